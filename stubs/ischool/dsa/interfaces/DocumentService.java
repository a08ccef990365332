// Stand-in for the service host's framework: the base class of a document service.
package ischool.dsa.interfaces;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.w3c.dom.Element;

/**
 * The host hands the request's content in through request and reads the answer from response.
 */
public abstract class DocumentService
{

	public final Content request = new Content();

	public final Content response = new Content();

	/**
	 * Opens a new connection to the database named by DSNS_DATABASE_URL, or to the test database on
	 * localhost when it is not set. Gives null when no connection can be opened.
	 */
	public Connection newDefaultConnection()
	{
		String url = System.getenv("DSNS_DATABASE_URL");

		if (url == null || url.isEmpty())
		{
			url = "jdbc:postgresql://localhost:5432/test?user=postgres";
		}

		try
		{
			return DriverManager.getConnection(url);
		}
		catch (SQLException ex)
		{
			return null;
		}
	}

	/**
	 * The XML content of a request or a response; null when there is none.
	 */
	public static class Content
	{
		private Element content;

		public Element getContent()
		{
			return this.content;
		}

		public void setContent(Element content)
		{
			this.content = content;
		}
	}
}
