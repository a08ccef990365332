/*
 * Brings the configured database to a known state before a test and runs service operations as the
 * host does, reducing each result to XML text or an error code.
 */
package ischool.dsns;

import ischool.dsa.exception.DSAServiceException;
import ischool.dsa.host.ServiceHost;
import ischool.dsa.utility.XmlHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Assert;

/**
 * Applies the schema to the configured database, empties its tables, and calls operations the way
 * the host does.
 */
public class TestDatabase
{

	public static void reset(String... sqls) throws Exception
	{
		// The whole schema file is run as one statement on every reset, so it must allow being run
		// again. restart identity makes generated ids start at 1, and the given SQL then runs in
		// order.
		try (InputStream in = TestDatabase.class.getResourceAsStream("/schema.sql");
				Connection connection = new NameServices().newDefaultConnection();
				Statement st = connection.createStatement())
		{
			st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			st.execute("truncate accesspoint, accesspoint_map, name_map restart identity");
			for (String sql : sqls)
				st.execute(sql);
		}
	}

	public static String call(String service, String operation, String request) throws Exception
	{
		return XmlHelper.convertToString(ServiceHost.call(service, operation, request));
	}

	public static String error(String service, String operation, String request) throws Exception
	{
		try
		{
			// ServiceHost.call rethrows a RuntimeException from the operation itself, so a
			// DSAServiceException lands here. Any other exception passes through to the test.
			ServiceHost.call(service, operation, request);
		}
		catch (DSAServiceException ex)
		{
			return ex.getCode();
		}
		// fail throws, so the null after it is never returned.
		Assert.fail(operation + " answered without an error");
		return null;
	}
}
