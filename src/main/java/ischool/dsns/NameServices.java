/*
 * Answers name-lookup requests against the accesspoint table joined to accesspoint_map: each
 * public operation reads a name or search text from the request content, queries through a fresh
 * default connection, closes it in a finally block, and writes an XML element to the response.
 * getDoorwayURL goes through the private getFromDB helper, while getAccessPointInfo and getTop10
 * build their responses straight from the result set. renewCache reads every joined row and
 * replaces DsnsCache's contents in one reload call. The remaining operations only throw, pointing
 * callers at AccessPoint operations.
 */
package ischool.dsns;

import ischool.dsa.exception.DSAServiceException;
import ischool.dsa.interfaces.DocumentService;
import ischool.dsa.utility.ConnectionUtil;
import ischool.dsa.utility.XmlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.w3c.dom.Element;

public class NameServices extends DocumentService
{

	/**
	 * Looks up one active access point by the exact name given as the request's text and returns a
	 * Response holding an Application element with the memo as CDATA and Name and PhysicalUrl
	 * attributes; with no match the Response is empty.
	 */
	public void getAccessPointInfo(){
		Element req = this.request.getContent();
		if( req == null) throw new DSAServiceException(this, "001", "Request content can not be null.");
		
		String text = req.getTextContent();
		
		Connection connection = newDefaultConnection();
		if(connection == null) throw new DSAServiceException(this, "002", "Default Connection can not be null.");
		
		Element rsp = XmlUtil.createElement("Response");
		String sql="select * from accesspoint inner join accesspoint_map as am on accesspoint.id=am.ref_accesspoint_id where accesspoint.active=true and accesspoint.name=?";
		try
		{
			PreparedStatement cmd = connection.prepareStatement(sql);
			cmd.setString(1,text);
		    ResultSet result=cmd.executeQuery();
		    // Only the first joined row is used, so a name with several accesspoint_map rows
		    // yields a single Application element.
		    if(result.next()){
		    	Element temp=XmlUtil.addCDATASection(rsp, "Application", result.getString("memo"));
		    	temp.setAttribute("Name", result.getString("name"));
				temp.setAttribute("PhysicalUrl", result.getString("url"));
		    }
		    
		    // The response is set inside the try, so it is only filled when the query and element
		    // building succeed.
		    this.response.setContent(rsp);
			
		}
		catch(Exception ex)
		{
			// Any failure, not just SQLException, is rethrown as error 003 carrying only the
			// original message.
			throw new DSAServiceException(this, "003", ex.getMessage());
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}
	}
	/**
	 * This operation is used to get physical url from DSNS
	 */
	public synchronized void getDoorwayURL()
	{
		Element req = this.request.getContent();
		if( req == null) throw new DSAServiceException(this, "001", "Request content can not be null.");
		
		String txt = req.getTextContent();
		String url = getFromDB(txt);
		
		Element rsp = XmlUtil.createElement("DoorwayURL");
		rsp.setTextContent(url);
		
		this.response.setContent(rsp);
	}
	/**
	 * 回傳Top 10 Name
	 */
	public synchronized void getTop10()
	{
		Element req = this.request.getContent();
		if( req == null) throw new DSAServiceException(this, "001", "Request content can not be null.");
		
		String text = req.getTextContent();
		
		Connection connection = newDefaultConnection();
		if(connection == null) throw new DSAServiceException(this, "002", "Default Connection can not be null.");
		
		Element rsp = XmlUtil.createElement("Response");
		
		// distinct on(a.name) keeps one row per name, so several map rows for one access point do
		// not use up the ten slots; ordering by name makes the result alphabetical.
		String sql = "select distinct on(a.name) name,a.memo,a.catalog,a.caption,b.url from accesspoint as a inner join accesspoint_map as b on a.id=b.ref_accesspoint_id where a.active=true and (a.name like ? or a.memo like ? or a.catalog like ?) order by a.name asc limit 10";
		try
		{
			PreparedStatement ps = connection.prepareStatement(sql);
			// The same text is wrapped in percent signs for all three LIKE parameters, so "lib"
			// becomes "%lib%" and matches it anywhere in name, memo or catalog; a % or _ typed by
			// the caller also acts as a wildcard.
			ps.setString(1, "%" + text + "%");
			ps.setString(2, "%" + text + "%");
			ps.setString(3, "%" + text + "%");
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Element elm = XmlUtil.addCDATASection(rsp, "Application", rs.getString("memo"));
				elm.setAttribute("Catalog", rs.getString("catalog"));
				elm.setAttribute("Catalog", rs.getString("catalog"));
				elm.setAttribute("PhysicalUrl", rs.getString("url"));
				elm.setAttribute("Name", rs.getString("name"));

			}
			
			rs.close();
			ps.close();
		}
		catch(SQLException ex)
		{
			throw new DSAServiceException(this, "002", "getFromDB occured a SQLException.", ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}
		
		// Set after the finally block, so an exception leaves the response unset.
		this.response.setContent(rsp);
	}
	/**
	 * this operation is depracated. please use AccessPoint.Export
	 */
	public synchronized void export(){
		// This and the next three operations always throw error 000 and do no work.
		throw new DSAServiceException("export", "000", "This service is no longer used. Please use the other service : AccessPoint.Export");
	}
	/**
	 * this operation is depracated. pleas use AccessPoint.Import
	 */
	public synchronized void importDSNS(){
		throw new DSAServiceException("export", "000", "This service is no longer used. Please use the other service : AccessPoint.Import");
	}
	/**
	 * this operation is depracated. pleas use AccessPoint.Remove
	 */
	public synchronized void removeItem(){
		throw new DSAServiceException("export", "000", "This service is no longer used. Please use the other service : AccessPoint.Remove");		
	}
	/**
	 * this operation is depracated. pleas use AccessPoint.Set
	 */
	public synchronized void setDoorwayURL(){
		throw new DSAServiceException("export", "000", "This service is no longer used. Please use the other service : AccessPoint.Set");
	}
	
	/**
	 * Loads every access point, active or not, with its url into DsnsCache.
	 */
	public synchronized void renewCache() {
		Connection connection = newDefaultConnection();
		if(connection == null) throw new DSAServiceException(this, "002", "Default Connection can not be null.");

		String sql = "select * from accesspoint inner join accesspoint_map as am on accesspoint.id=am.ref_accesspoint_id";
		// Keyed by name, so when several joined rows share a name the row read last overwrites the
		// earlier ones.
		HashMap<String, DsnsObject> nameList = new HashMap<String, DsnsObject>();
		try
		{
			PreparedStatement ps = connection.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				nameList.put(rs.getString("name"), new DsnsObject(rs));
			}
			
			rs.close();
			ps.close();
		}
		catch(SQLException ex) 
		{
			throw new DSAServiceException(this, "002", "renewCache occured a SQLException.", ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}
		// Reload happens only after the whole query succeeded and the connection is closed; an
		// SQLException leaves the cache as it was.
		DsnsCache.reload(nameList);
	}	

	/**
	 * Returns the url of the first active joined row whose name matches exactly, or null when
	 * there is none, which getDoorwayURL then writes as the DoorwayURL text.
	 */
	private synchronized String getFromDB(String name)
	{
		Connection connection = newDefaultConnection();
		if(connection == null) throw new DSAServiceException(this, "002", "Default Connection can not be null.");

		String sql = "select * from accesspoint inner join accesspoint_map as am on accesspoint.id=am.ref_accesspoint_id where accesspoint.active=true and accesspoint.name=?";
		String returnValue = null;
		try
		{
			PreparedStatement ps = connection.prepareStatement(sql);
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// Without a matching row returnValue stays null.
			if(rs.next())
			{
				DsnsObject dsnsObj = new DsnsObject(rs);
				returnValue = dsnsObj.getUrl();
			}
			
			rs.close();
			ps.close();
		}
		catch(SQLException ex) 
		{
			throw new DSAServiceException(this, "002", "getFromDB occured a SQLException.", ex);
		}
		finally
		{
			ConnectionUtil.closeConnection(connection);
		}
		return returnValue;
	}

}
