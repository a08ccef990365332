package ischool.dsns;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * One name's entry: where it points, its catalog and whether it is enabled.
 */
public class DsnsObject
{

	private String url = "";

	private String securedUrl = "";

	private String catalog = "";

	private boolean enabled = false;

	/**
	 * An empty entry, for a name that is not found.
	 */
	public DsnsObject()
	{

	}

	/**
	 * Reads the current row of either table shape: accesspoint joined with accesspoint_map, where
	 * the address is in url, or name_map, where it is in physical_url and secured_physical_url.
	 */
	public DsnsObject(ResultSet rs) throws SQLException
	{
		ResultSetMetaData md = rs.getMetaData();

		for (int i = 1; i <= md.getColumnCount(); i++)
		{
			String colName = md.getColumnName(i);

			if (colName.equals("url") || colName.equals("physical_url"))
			{
				this.url = rs.getString(i);
			}
			else if (colName.equals("secured_physical_url"))
			{
				this.securedUrl = rs.getString(i);
			}
		}

		this.catalog = rs.getString("catalog");
		this.enabled = rs.getBoolean("active");
	}

	public String getUrl()
	{
		return this.url;
	}

	public String getSecuredUrl()
	{
		return this.securedUrl;
	}

	public String getCatalog()
	{
		return this.catalog;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}
}
