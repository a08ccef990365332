/*
 * Serves lookups and edits of access point records kept in two tables: accesspoint holds one row
 * per name, and accesspoint_map holds its URLs, each row pointing back by ref_accesspoint_id. Each
 * public operation reads its input from this.request, opens a connection with
 * newDefaultConnection, closes it in finally and sets this.response. SQL errors become
 * DSAServiceException code 403, and bad input becomes 401 or 405. Write operations turn off
 * auto-commit and roll back on SQLException. The private helpers lowercase names before storing or
 * matching them, and lookupDB builds the AccessPoint element shared by lookups and updates.
 */
package ischool.dsns;

import ischool.dsa.client.ContractConnection;
import ischool.dsa.client.accesspoint.AccessPoint;
import ischool.dsa.client.accesspoint.IAccessPoint;
import ischool.dsa.exception.DSAServiceException;
import ischool.dsa.interfaces.DocumentService;
import ischool.dsa.utility.ConnectionUtil;
import ischool.dsa.utility.Converter;
import ischool.dsa.utility.XmlUtil;
import ischool.dsa.utility.dad.DADName;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * 提供與「端點名稱服務」有關的服務。
 */
public class AccessPointServices extends DocumentService
{

	public AccessPointServices()
	{

	}

	/**
	 * Reverse lookup that finds every access point name mapped to the given URL. With Detail true,
	 * each name is expanded to its full element through lookupDB; otherwise only AccessPoint
	 * elements holding the name are returned.
	 */
	public void lookupAccessPoint()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException("lookupAccessPoint", "401", "Request content can not be null.");
		}

		String url = XmlUtil.getElementText(req, "URL");
		boolean detail = Converter.toBoolean(XmlUtil.getElementText(req, "Detail"));

		if (url.isEmpty())
		{
			throw new DSAServiceException("lookupAccessPoint", "401", "URL can not be null.");
		}

		Connection connection = this.newDefaultConnection();

		Element rsp = XmlUtil.createElement("Response");

		try
		{

			// The join yields one row per mapping, so a name mapped to the same URL twice is
			// listed twice in the response.
			String sql = "select name from accesspoint_map as am inner join accesspoint on accesspoint.id=am.ref_accesspoint_id where url=?";

			PreparedStatement ps = connection.prepareStatement(sql);
			ps.setString(1, url);

			ResultSet rs = ps.executeQuery();

			ArrayList<String> names = new ArrayList<String>();

			while (rs.next())
			{
				String name = rs.getString("name");
				// Null names become "" so the loop below can skip them with a single isEmpty
				// check.
				name = (name == null) ? "" : name;

				names.add(name);
			}

			// The result set and statement are closed before lookupDB runs its own query on the
			// same connection.
			rs.close();
			ps.close();

			for (String name : names)
			{
				if (name.isEmpty())
				{
					continue;
				}

				if (detail)
				{
					Element apElement = this.lookupDB(connection, name);

					XmlUtil.appendElement(rsp, apElement);
				}
				else
				{
					XmlUtil.addElement(rsp, "AccessPoint", name);
				}
			}

		}
		catch (SQLException ex)
		{
			throw new DSAServiceException("lookupAccessPoint", "403", ex.getMessage(), ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(rsp);
	}

	/**
	 * Matches captions against Express and returns Caption/Name pairs, at most Limit of them, 10
	 * when Limit is absent.
	 */
	public void lookupAccessPointByExpress()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException("lookupAccessPointByExpress", "401", "Request content can not be null.");
		}

		String express = XmlUtil.getElementText(req, "Express");

		if (express.isEmpty())
		{
			throw new DSAServiceException("lookupAccessPointByExpress", "401", "Express can not be null or empty.");
		}

		int limit = 10;

		String limitString = XmlUtil.getElementText(req, "Limit");

		if (!limitString.isEmpty())
		{
			// A Limit that does not convert falls back to 10, the same as an absent one.
			limit = Converter.toInteger(limitString, 10);
		}

		// In PostgreSQL the ~ operator is a case-sensitive regular expression match, so Express is
		// read as a pattern, not as literal text.
		String sql = "select caption,name from accesspoint where caption~? limit ?";

		Connection connection = this.newDefaultConnection();

		PreparedStatement ps = null;
		ResultSet rs = null;

		Element rsp = XmlUtil.createElement("Response");

		try
		{

			ps = connection.prepareStatement(sql);
			ps.setString(1, express);
			ps.setInt(2, limit);

			rs = ps.executeQuery();

			while (rs.next())
			{
				Element ap = XmlUtil.addElement(rsp, "Accesspoint");

				XmlUtil.addElement(ap, "Caption", rs.getString("caption"));
				XmlUtil.addElement(ap, "Name", rs.getString("name"));
			}

			rs.close();
			ps.close();

		}
		catch (SQLException ex)
		{
			throw new DSAServiceException("lookupAccessPointByExpress", "403", ex.getMessage());
		}
		finally
		{
			// Closing here covers the path where prepareStatement or executeQuery throws before
			// the explicit closes run.
			ConnectionUtil.close(ps, rs);

			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(rsp);
	}

	/**
	 * 用來取得與指定字串符合的前 10 個端點名稱。
	 */
	public void getTop10()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException("getTop10", "401", "Request content can not be null.");
		}

		Element rsp = XmlUtil.createElement("Response");

		// The key is the whole text content of the request element, not a named child.
		String key = req.getTextContent();

		Connection connection = this.newDefaultConnection();

		String sql = "select name from accesspoint where name ilike ? order by name asc limit 10";

		try
		{

			PreparedStatement ps = connection.prepareStatement(sql);

			// The appended % makes this a prefix match, and ilike ignores case. For example, key
			// "ab" matches "abc" and "ABx". A % or _ inside the key also acts as a wildcard.
			ps.setString(1, key + "%");
			ResultSet rs = ps.executeQuery();

			while (rs.next())
			{
				XmlUtil.addElement(rsp, "AccessPoint", rs.getString("name"));
			}

			rs.close();
			ps.close();

		}
		catch (SQLException ex)
		{
			throw new DSAServiceException("getTop10", "403", ex.getMessage(), ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(rsp);
	}

	/**
	 * 取得指定端點名稱的內容。 如果不存在則回傳 Error，名稱為 404 的 Error 也表示該端點不存在。
	 */
	public void getAccessPoint()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException("getAccessPoint", "401", "Request content can not be null.");
		}

		String apName = req.getTextContent();

		if (apName.isEmpty())
		{
			throw new DSAServiceException("getAccessPoint", "401", "AccessPointName can not be empty.");
		}

		Element content = null;

		Connection connection = this.newDefaultConnection();

		try
		{
			// lookupDB lowercases apName, so the match ignores the case of the request.
			content = this.lookupDB(connection, apName);
		}
		catch (SQLException ex)
		{
			throw new DSAServiceException("getAccessPoint", "403", ex.getMessage(), ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		if (content == null)
		{
			throw new DSAServiceException("getAccessPoint", "404", "Accesspoint name is not found : " + apName);
		}

		// An element with no Active attribute counts as enabled, because true is passed as the
		// default.
		boolean enabled = Converter.toBoolean(content.getAttribute("Active"), true);

		if (!enabled)
		{
			throw new DSAServiceException("getAccessPoint", "402", "Accesspoint was diabled.");
		}

		// Active is only used for the check above and is removed before the element is returned.
		content.removeAttribute("Active");

		this.response.setContent(content);
	}

	/**
	 * 取得指定應用服務端點的公開金鑰，供未來使用契約通訊時會用到。
	 */
	public void getContractPublicKey()
	{
		Element req = this.request.getContent();

		String fullname = XmlUtil.getElementText(req, "ApplicationName");

		if (fullname.isEmpty())
		{
			throw new DSAServiceException("getContractPublicKey", "405", "Missing ApplicationName");
		}

		// DADName parses the full name, and its application and contract parts select the target
		// of the ContractConnection.
		DADName dad = new DADName(fullname);

		ContractConnection cc = new ContractConnection(dad.getApplicationName(), dad.getContractName());

		Element e = cc.getTargetContractPublicKeyElement();

		this.response.setContent(e);
	}

	/**
	 * 取得指定應用服務端點的公開金鑰，供未來使用契約通訊時會用到。
	 */
	public void getApplicationPublicKey()
	{
		Element req = this.request.getContent();

		String fullname = XmlUtil.getElementText(req, "ApplicationName");

		if (fullname.isEmpty())
		{
			throw new DSAServiceException("getApplicationPublicKey", "405", "Missing ApplicationName");
		}

		DADName dad = new DADName(fullname);

		ContractConnection cc = new ContractConnection(dad.getApplicationName(), dad.getContractName());

		// Unlike getContractPublicKey, this returns the target application's key rather than the
		// contract's.
		Element e = cc.getTargetApplicationPublicKeyElement();

		this.response.setContent(e);
	}

	/**
	 * 將原始 DSNS 資料紀錄來源之 AccessPoint 全部移除，並且以新的內容取代。
	 */
	public void importDSNS()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException(this, "401", "Request content can not be null.");
		}

		ArrayList<IAccessPoint> aps = new ArrayList<IAccessPoint>();

		Connection connection = this.newDefaultConnection();

		try
		{
			// With auto-commit off, the delete-all and every insert commit together, so a failed
			// insert rolls back to the old data.
			connection.setAutoCommit(false);

			this.removeAccessPointFromDB(connection);

			for (Element apElement : XmlUtil.selectElements(req, "AccessPoint"))
			{
				IAccessPoint ap = AccessPoint.load(apElement);

				this.addAccessPointToDB(connection, ap);

				aps.add(ap);
			}

			ConnectionUtil.commit(connection);

		}
		catch (SQLException ex)
		{
			ConnectionUtil.rollback(connection);

			// The next exception in the chain is attached as the cause when one exists, while the
			// message comes from the outer exception.
			SQLException inner = ex.getNextException();

			if (inner == null)
			{
				inner = ex;
			}

			throw new DSAServiceException("importDSNS", "403", ex.getMessage(), inner);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(XmlUtil.createElement("Succeed"));
	}

	/**
	 * 取得目前的所有 DSNS 資料。
	 */
	public void exportDSNS()
	{
		Connection connection = this.newDefaultConnection();

		List<IAccessPoint> aps = new ArrayList<IAccessPoint>();

		try
		{
			// The list is turned into raw XML only after the connection is closed, so the
			// conversion needs no database access.
			aps = this.loadAccessPointsFromDB(connection);
		}
		catch (SQLException ex)
		{
			throw new DSAServiceException("exportDSNS", "403", ex.getMessage(), ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		Element rsp = XmlUtil.createElement("Response");

		for (IAccessPoint ap : aps)
		{
			Element apElement = AccessPoint.toRawXML(ap);

			XmlUtil.appendElement(rsp, apElement);
		}

		this.response.setContent(rsp);
	}

	/**
	 * 新增指定的端點。
	 */
	public void addAccessPoint()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException(this, "401", "Request content can not be null.");
		}

		ArrayList<IAccessPoint> aps = new ArrayList<IAccessPoint>();

		Connection connection = this.newDefaultConnection();

		try
		{
			connection.setAutoCommit(false);

			for (Element accElement : XmlUtil.selectElements(req, "AccessPoint"))
			{
				// Each element must carry a non-empty Name attribute before it is loaded. A
				// missing Name throws DSAServiceException, which the SQLException handler does not
				// catch.
				if (accElement.getAttribute("Name").isEmpty())
				{
					throw new DSAServiceException("addAccessPoint", "405", "Missing attribute : Name");
				}

				IAccessPoint accesspoint = AccessPoint.load(accElement);

				aps.add(accesspoint);

				this.addAccessPointToDB(connection, accesspoint);

				// The commit runs after each element, so elements added earlier stay committed
				// when a later one fails. The rollback undoes only the element in progress.
				connection.commit();
			}
		}
		catch (SQLException ex)
		{
			ConnectionUtil.rollback(connection);

			SQLException inner = ex.getNextException();

			if (inner == null)
			{
				inner = ex;
			}

			throw new DSAServiceException("lookupDB", "403", ex.getMessage(), inner);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(XmlUtil.createElement("Succeed"));
	}

	/**
	 * 移除指定名稱的端點。
	 */
	public void removeAccessPoint()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException(this, "401", "Request content can not be null.");
		}

		Connection connection = this.newDefaultConnection();

		ArrayList<String> apn = new ArrayList<String>();

		try
		{
			connection.setAutoCommit(false);

			for (Element accElement : XmlUtil.selectElements(req, "AccessPoint"))
			{
				String apName = accElement.getTextContent();

				if (apName.isEmpty())
				{
					throw new DSAServiceException(this, "401", "AccessPoint name can not be empty.");
				}

				// Lowercasing matches how addAccessPointToDB stores names, so "Foo" removes the
				// row stored as "foo".
				apName = apName.toLowerCase();

				apn.add(apName);

				this.removeAccessPointFromDB(connection, apName);
			}

			// A single commit after the loop means any SQL failure rolls back every removal in the
			// request.
			connection.commit();
		}
		catch (SQLException ex)
		{
			ConnectionUtil.rollback(connection);

			SQLException inner = ex.getNextException();

			if (inner == null)
			{
				inner = ex;
			}

			throw new DSAServiceException("removeAccessPoint", "403", ex.getMessage(), inner);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(XmlUtil.createElement("Succeed"));
	}

	/**
	 * 更新指定的端點資料內容。 更新時則以指定的內容直接覆蓋既有的，以 Name 為唯一識別。
	 */
	public void updateAccessPoint()
	{
		Element req = this.request.getContent();

		if (req == null)
		{
			throw new DSAServiceException("updateAccessPoint", "401", "Request content can not be null.");
		}

		Connection connection = this.newDefaultConnection();

		ArrayList<IAccessPoint> aps = new ArrayList<IAccessPoint>();

		try
		{
			connection.setAutoCommit(false);

			for (Element accElement : XmlUtil.selectElements(req, "AccessPoint"))
			{
				IAccessPoint accesspoint = AccessPoint.load(accElement);

				aps.add(accesspoint);

				// Each element fully replaces any stored access point with the same name, URL list
				// included.
				this.updateAccessPointToDB(connection, accesspoint);

			}

			connection.commit();
		}
		catch (SQLException ex)
		{
			ConnectionUtil.rollback(connection);

			SQLException inner = ex.getNextException();

			if (inner == null)
			{
				inner = ex;
			}

			throw new DSAServiceException("updateAccessPoint", "403", ex.getMessage(), inner);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(XmlUtil.createElement("Succeed"));
	}

	/**
	 * Copies every row of name_map into accesspoint and accesspoint_map inside a single
	 * transaction.
	 */
	public void migrate()
	{
		Connection connection = this.newDefaultConnection();

		// The parentheses only group name, so DISTINCT applies to the whole selected row. A name
		// with two different URLs yields two rows.
		String sql = "select distinct(name),physical_url,memo,catalog,active from name_map ";

		try
		{

			connection.setAutoCommit(false);

			PreparedStatement ps = connection.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();

			ArrayList<Properties> ap = new ArrayList<Properties>();

			while (rs.next())
			{
				Properties p = new Properties();

				// Column names from the metadata become the property keys: name, physical_url,
				// memo, catalog and active.
				ResultSetMetaData md = rs.getMetaData();

				for (int i = 1; i <= md.getColumnCount(); i++)
				{
					String colName = md.getColumnName(i);

					String value = rs.getString(i);

					value = (value == null) ? "" : value;

					p.setProperty(colName, value);
				}

				ap.add(p);
			}

			rs.close();
			ps.close();

			sql = "insert into accesspoint (name,memo,caption,catalog, active) values (?,?,?,?,?)";

			ps = connection.prepareStatement(sql);

			for (Properties p : ap)
			{
				ps.setString(1, p.getProperty("name").toLowerCase());
				ps.setString(2, p.getProperty("memo", ""));
				// caption is not among the selected columns, so this always falls back to "".
				ps.setString(3, p.getProperty("caption", ""));
				ps.setString(4, p.getProperty("catalog", ""));

				String activeString = p.getProperty("active");

				// Only "1", case-insensitively, gives true. Any other value, including the "" that
				// replaced a null, gives false.
				boolean active = activeString.equalsIgnoreCase("1");
				ps.setBoolean(5, active);

				ps.addBatch();
			}

			ps.executeBatch();
			ps.close();

			// The subquery finds the new row's id by name, so the accesspoint batch above has to
			// run before this one.
			sql = "insert into accesspoint_map (ref_accesspoint_id,url) values((select id from accesspoint where name=?),?)";

			ps = connection.prepareStatement(sql);

			for (Properties p : ap)
			{
				ps.setString(1, p.getProperty("name").toLowerCase());
				ps.setString(2, p.getProperty("physical_url", ""));
				ps.addBatch();
			}

			ps.executeBatch();
			ps.close();

			connection.commit();

		}
		catch (SQLException ex)
		{
			ConnectionUtil.rollback(connection);

			SQLException e = ex.getNextException();

			if (e == null)
			{
				e = ex;
			}

			throw new DSAServiceException("migrate", "403", ex.getMessage(), e);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(XmlUtil.createElement("Succeed"));
	}

	/**
	 * Deletes every accesspoint row, and importDSNS relies on it to clear the table before
	 * reloading.
	 */
	private void removeAccessPointFromDB(Connection connection) throws SQLException
	{
		String sql = "delete from accesspoint";

		PreparedStatement ps = connection.prepareStatement(sql);

		ps.executeUpdate();

		ps.close();
	}

	private void updateAccessPointToDB(Connection connection, IAccessPoint accesspoint) throws SQLException
	{
		String apName = accesspoint.getName();

		// lookupDB returns null when no accesspoint_map row joins, so a name that has no URLs is
		// not deleted here before the insert.
		Element e = this.lookupDB(connection, apName);

		if (e != null)
		{
			this.removeAccessPointFromDB(connection, apName);
		}

		this.addAccessPointToDB(connection, accesspoint);
	}

	private void removeAccessPointFromDB(Connection connection, String apName) throws SQLException
	{
		apName = apName.toLowerCase();

		String sql = "delete from accesspoint where name=?";

		PreparedStatement ps = connection.prepareStatement(sql);

		ps.setString(1, apName);

		ps.executeUpdate();

		ps.close();
	}

	/**
	 * Groups the joined rows into one AccessPoint per accesspoint id. Because of the ORDER BY,
	 * each id's rows are consecutive. Rows with ids (1,u1), (1,u2), (2,u3) give two access points,
	 * the first holding u1 and u2.
	 */
	private ArrayList<IAccessPoint> loadAccessPointsFromDB(Connection connection) throws SQLException
	{
		ArrayList<IAccessPoint> aps = new ArrayList<IAccessPoint>();

		// The inner join leaves out access points that have no URL rows.
		String sql = "select * from accesspoint inner join accesspoint_map as am on accesspoint.id=am.ref_accesspoint_id order by accesspoint.id,am.id";

		PreparedStatement ps = connection.prepareStatement(sql);

		ResultSet rs = ps.executeQuery();

		// -1 marks that no group has started yet, so the first row always opens a new element.
		int currentid = -1;

		Element apElement = null;
		Element ruElement = null;

		while (rs.next())
		{
			int apid = rs.getInt("ref_accesspoint_id");

			if (apid != currentid)
			{
				// The previous group is complete once the id changes, so it is loaded and stored
				// before the new element replaces it.
				if (apElement != null)
				{
					IAccessPoint ap = AccessPoint.load(apElement);
					aps.add(ap);
				}

				currentid = apid;

				apElement = XmlUtil.createElement("AccessPoint");

				apElement.setAttribute("Name", rs.getString("name"));
				apElement.setAttribute("Active", rs.getBoolean("active") ? "true" : "false");

				XmlUtil.addElement(apElement, "Caption", rs.getString("caption"));
				XmlUtil.addElement(apElement, "Catalog", rs.getString("catalog"));
				XmlUtil.addCDATASection(apElement, "Memo", rs.getString("memo"));

				ruElement = XmlUtil.addElement(apElement, "RelativeURLs");
			}

			XmlUtil.addElement(ruElement, "URL", rs.getString("url"));
		}

		// The last group is never followed by an id change, so it is flushed here. An empty result
		// leaves apElement null and returns an empty list.
		if (apElement != null)
		{
			IAccessPoint ap = AccessPoint.load(apElement);
			aps.add(ap);
		}

		rs.close();
		ps.close();

		return aps;
	}

	/**
	 * 將端點名稱加入資料庫
	 * 
	 * @param accesspoint
	 * @throws SQLException
	 */
	private void addAccessPointToDB(Connection connection, IAccessPoint accesspoint) throws SQLException
	{
		String sql = "insert into accesspoint (\"name\",caption,catalog,memo,active) values (?,?,?,?,?);";

		PreparedStatement ps = connection.prepareStatement(sql);

		// Names are stored lowercased, which is what every lookup and delete in this class matches
		// against.
		ps.setString(1, accesspoint.getName().toLowerCase());
		ps.setString(2, accesspoint.getCaption());
		ps.setString(3, accesspoint.getCatalog());
		ps.setString(4, accesspoint.getMemo());
		ps.setBoolean(5, accesspoint.isActive());

		ps.executeUpdate();

		ps.close();

		// The scalar subquery takes the id from the row just inserted, and it needs exactly one
		// accesspoint row with that lowercased name.
		sql = "insert into accesspoint_map (ref_accesspoint_id, url) values ((select id from accesspoint where name=?),?);";

		ps = connection.prepareStatement(sql);

		for (String url : accesspoint.getRelativeURLs())
		{
			ps.setString(1, accesspoint.getName().toLowerCase());
			ps.setString(2, url);
			ps.addBatch();
		}

		ps.executeBatch();

		ps.close();
	}

	/**
	 * 取得指定端點名稱的內容，不存在時回傳 null。
	 */
	private Element lookupDB(Connection connection, String name) throws SQLException
	{
		name = name.toLowerCase();

		Element e = XmlUtil.createElement("AccessPoint");

		e.setAttribute("Name", name);

		String sql = "select * from accesspoint inner join accesspoint_map as am on accesspoint.id=am.ref_accesspoint_id where accesspoint.name=?";

		PreparedStatement ps = connection.prepareStatement(sql);

		ps.setString(1, name);

		ResultSet rs = ps.executeQuery();

		boolean found = false;

		Element ruElement = null;

		while (rs.next())
		{
			// Columns from accesspoint repeat on every joined row, so they are read only from the
			// first row. Later rows add just their URL.
			if (found == false)
			{
				found = true;

				e.setAttribute("Active", rs.getBoolean("active") ? "true" : "false");

				XmlUtil.addElement(e, "Caption", rs.getString("caption"));
				XmlUtil.addCDATASection(e, "Memo", rs.getString("memo"));

				ruElement = XmlUtil.addElement(e, "RelativeURLs");
			}

			XmlUtil.addElement(ruElement, "URL", rs.getString("url"));
		}

		rs.close();
		ps.close();

		// found stays false when the name is unknown or has no accesspoint_map rows, because the
		// query uses an inner join.
		if (!found)
		{
			return null;
		}

		return e;
	}
}
