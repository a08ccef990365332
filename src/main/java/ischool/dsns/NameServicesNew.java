/*
 * Serves name lookups and bulk maintenance over a single name_map table. Lookup operations select
 * active rows (active='1') by exact name or by a LIKE search and return Application, AccessPoint
 * or DoorwayURL elements with plain and secured urls. export turns every row into a DSNS element
 * and importDSNS accepts that same shape back, replacing the table's whole contents inside one
 * transaction. Every method opens its own default connection and closes it in a finally block.
 */
package ischool.dsns;

import ischool.dsa.exception.DSAServiceException;
import ischool.dsa.interfaces.DocumentService;
import ischool.dsa.utility.ConnectionUtil;
import ischool.dsa.utility.XmlHelper;
import ischool.dsa.utility.XmlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.w3c.dom.Element;

public class NameServicesNew extends DocumentService {

	/**
	 * This operation is used to Get Physical URL
	 */
	public void getAccessPoint() {
		Element req = this.request.getContent();
		if (req == null)
			throw new DSAServiceException(this, "001", "Request content can not be null.");

		String text = req.getTextContent();

		Connection connection = newDefaultConnection();
		if (connection == null)
			throw new DSAServiceException(this, "002", "Default Connection can not be null.");

		Element rsp = XmlUtil.createElement("Response");
		// Only the first matching row is used; with no match the Response element stays empty.
		String sql = "select * from name_map where active='1' and name=?";
		try {
			PreparedStatement cmd = connection.prepareStatement(sql);
			cmd.setString(1, text);
			ResultSet result = cmd.executeQuery();
			if (result.next()) {
				Element temp = XmlUtil.addCDATASection(rsp, "Application", result.getString("memo"));
				temp.setAttribute("Name", result.getString("name"));
				temp.setAttribute("PhysicalUrl", result.getString("physical_url"));
				// SecuredPhysicalUrl is the only addition to the Application element compared with
				// the accesspoint-based lookup.
				temp.setAttribute("SecuredPhysicalUrl", result.getString("secured_physical_url"));
			}

			this.response.setContent(rsp);

		} catch (Exception ex) {
			throw new DSAServiceException(this, "003", ex.getMessage());
		} finally {
			ConnectionUtil.closeConnection(connection);
		}
	}

	/**
	 * This operation is used to get physical url from DSNS
	 */
	public synchronized void getAccessPointUrl() {
		Element req = this.request.getContent();
		if (req == null)
			throw new DSAServiceException(this, "001", "Request content can not be null.");

		String name = req.getTextContent();
		// getFromDB never returns null, so an unknown name still yields an AccessPoint element,
		// filled from a DsnsObject built without a row.
		DsnsObject dsnsInfo = getFromDB(name);
		Element rsp = XmlUtil.createElement("AccessPoint");
		rsp.setAttribute("Url", dsnsInfo.getUrl());
		rsp.setAttribute("SecuredUrl", dsnsInfo.getSecuredUrl());

		this.response.setContent(rsp);
	}

	/**
	 * This operation is used to get physical url from DSNS
	 */
	public synchronized void getDoorwayURL() {
		Element req = this.request.getContent();
		if (req == null)
			throw new DSAServiceException(this, "001", "Request content can not be null.");

		String txt = req.getTextContent();
		DsnsObject dsnsInfo = getFromDB(txt);

		Element rsp = XmlUtil.createElement("DoorwayURL");
		rsp.setTextContent(dsnsInfo.getUrl());
		rsp.setAttribute("SecuredUrl", dsnsInfo.getSecuredUrl());

		this.response.setContent(rsp);
	}

	/**
	 * 回傳Top 10 Name
	 */
	public synchronized void getTop10() {
		Element req = this.request.getContent();
		if (req == null)
			throw new DSAServiceException(this, "001", "Request content can not be null.");

		String text = req.getTextContent();

		Connection connection = newDefaultConnection();
		if (connection == null)
			throw new DSAServiceException(this, "002", "Default Connection can not be null.");

		Element rsp = XmlUtil.createElement("Response");

		// Unlike the accesspoint join, name_map is queried without distinct, so the limit of 10
		// counts rows directly.
		String sql = "select * from name_map where active='1' and (name like ? or catalog like ? or memo like ?) order by name asc limit 10";
		try {
			PreparedStatement ps = connection.prepareStatement(sql);
			ps.setString(1, "%" + text + "%");
			ps.setString(2, "%" + text + "%");
			ps.setString(3, "%" + text + "%");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Element elm = XmlUtil.addCDATASection(rsp, "Application", rs.getString("memo"));
				elm.setAttribute("Catalog", rs.getString("catalog"));
				elm.setAttribute("Catalog", rs.getString("catalog"));
				elm.setAttribute("PhysicalUrl", rs.getString("physical_url"));
				elm.setAttribute("Name", rs.getString("name"));

			}

			rs.close();
			ps.close();
		} catch (SQLException ex) {
			throw new DSAServiceException(this, "002", "getFromDB occured a SQLException.", ex);
		} finally {
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(rsp);
	}

	/**
	 * Writes every row, active or not, as a DSNS element whose attribute names match the ones
	 * importDSNS reads, so an export can be fed back as an import.
	 */
	public synchronized void export() {
		Connection connection = newDefaultConnection();
		if (connection == null)
			throw new DSAServiceException(this, "002", "Default Connection can not be null.");

		Element rsp = XmlUtil.createElement("Response");

		String sql = "select * from name_map";
		try {
			PreparedStatement ps = connection.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Element dsns = XmlUtil.addElement(rsp, "DSNS");
				dsns.setAttribute("Name", rs.getString("name"));
				dsns.setAttribute("URL", rs.getString("physical_url"));
				dsns.setAttribute("SecuredURL", rs.getString("secured_physical_url"));
				dsns.setAttribute("Catalog", rs.getString("catalog"));
				dsns.setAttribute("Active", rs.getString("active"));
				dsns.setAttribute("IsPublic", rs.getString("public"));
				String memo = rs.getString("memo");
				// A memo starting with "<" is taken as stored XML and parsed as-is. Any other memo
				// is wrapped as StructMemo/Memo text (a null memo as an empty Memo), so each DSNS
				// element carries a StructMemo child that importDSNS reads back.
				if(memo != null && memo.startsWith("<"))
					XmlUtil.appendElement(dsns, XmlHelper.parseXml(rs.getString("memo")));
				else
					XmlUtil.addElement(XmlUtil.addElement(dsns, "StructMemo"), "Memo", memo);

			}

			rs.close();
			ps.close();
		} catch (SQLException ex) {
			throw new DSAServiceException(this, "002", "getFromDB occured a SQLException.", ex);
		} finally {
			ConnectionUtil.closeConnection(connection);
		}

		this.response.setContent(rsp);
	}

	/**
	 * Replaces the whole name_map table with the DSNS elements of the request, using the attribute
	 * names export writes.
	 */
	public synchronized void importDSNS() {

		Element content = this.request.getContent();
		String sql = "delete from name_map";
		Connection connection = newDefaultConnection();
		try {
			// With auto-commit off, the delete and all inserts commit together at the end, so a
			// failure part way leaves the old rows in place.
			connection.setAutoCommit(false);

			// 刪除舊的資料
			PreparedStatement ps = connection.prepareStatement(sql);
			// Every existing row is removed before any insert, so names absent from the request
			// disappear from the table.
			ps.executeUpdate();
			ps.close();

			// insert 新的資料
			String insert_template = "insert into name_map (name, physical_url,secured_physical_url,catalog,active,memo,public) values(?,?,?,?,?,?,?)";
			PreparedStatement cmd = connection.prepareStatement(insert_template);

			for (Element dsns : XmlUtil.selectElements(content, "DSNS")) {
				String name = dsns.getAttribute("Name");
				String url = dsns.getAttribute("URL");
				String secured_url = dsns.getAttribute("SecuredURL");
				String catalog = dsns.getAttribute("Catalog");
				String active = dsns.getAttribute("Active");
				String pub = dsns.getAttribute("IsPublic");
				// DOM getAttribute returns an empty string for a missing attribute, so an element
				// without Active is stored as active "1" and one without IsPublic as public "0".
				if (active.equalsIgnoreCase(""))
					active = "1";
				if (pub.equalsIgnoreCase(""))
					pub = "0";

				Element structMemo =XmlUtil.selectElement(dsns, "StructMemo");
				// The StructMemo child is stored serialized as the memo; with no StructMemo the
				// memo becomes an empty StructMemo element.
				String memo = (structMemo == null) ? "<StructMemo/>" : XmlHelper.convertToString(structMemo);
				cmd.setString(1, name);
				cmd.setString(2, url);
				cmd.setString(3, secured_url);
				cmd.setString(4, catalog);
				// Types.OTHER hands the string to the driver untyped, letting the database convert
				// it to the column's own type.
				cmd.setObject(5, active, Types.OTHER);
				cmd.setString(6, memo);
				cmd.setObject(7, pub, Types.OTHER);
				cmd.executeUpdate();
			}
			cmd.close();

			connection.commit();
		} catch (SQLException ex) {
			try {
				// A rollback failure is ignored so the original SQLException is what gets
				// reported.
				connection.rollback();
			} catch (Exception e) {
			}
			throw new DSAServiceException("Import", "002", "匯入時發生資料庫處理錯誤", ex);
		} finally {
			ConnectionUtil.closeConnection(connection);
		}

		Element rsp = XmlUtil.createElement("Succeed");
		this.response.setContent(rsp);

	}

	/**
	 * Doubles each single quote for use inside a quoted SQL literal, so O'Neil becomes O''Neil.
	 */
	private String PreventInjection(String value) {
		return value.replace("'", "''");

	}

	/**
	 * Looks up the first active row with the exact name and wraps it in a DsnsObject; when nothing
	 * matches it returns a DsnsObject built without a row instead of null.
	 */
	private synchronized DsnsObject getFromDB(String name) {
		Connection connection = newDefaultConnection();
		if (connection == null)
			throw new DSAServiceException(this, "002", "Default Connection can not be null.");

		String sql = "select * from name_map where active='1' and name=?";
		try {
			PreparedStatement ps = connection.prepareStatement(sql);
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// The early return still runs the finally block, so the connection is closed before
			// the caller gets the object.
			if (rs.next())
				return new DsnsObject(rs);

			rs.close();
			ps.close();
		} catch (SQLException ex) {
			throw new DSAServiceException(this, "002", "getFromDB occured a SQLException.", ex);
		} finally {
			ConnectionUtil.closeConnection(connection);
		}

		return new DsnsObject();
	}
}
