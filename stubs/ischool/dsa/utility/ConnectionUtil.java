// Stand-in for the service host's framework: closing, committing and rolling back JDBC work.
package ischool.dsa.utility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectionUtil
{

	public static void closeConnection(Connection connection)
	{
		try
		{
			if (connection != null)
				connection.close();
		}
		catch (SQLException ex)
		{
		}
	}

	public static void close(Statement statement, ResultSet resultSet)
	{
		try
		{
			if (resultSet != null)
				resultSet.close();
			if (statement != null)
				statement.close();
		}
		catch (SQLException ex)
		{
		}
	}

	public static void commit(Connection connection) throws SQLException
	{
		connection.commit();
	}

	public static void rollback(Connection connection)
	{
		try
		{
			connection.rollback();
		}
		catch (SQLException ex)
		{
		}
	}
}
