/*
 * Tests NameServices, which answers from accesspoint joined with accesspoint_map, and DsnsCache as
 * renewCache fills it. The fixtures are alpha (active, two URLs), beta (inactive) and gamma
 * (active).
 */
package ischool.dsns;

import static ischool.dsns.TestDatabase.call;
import static ischool.dsns.TestDatabase.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ischool.dsa.exception.DSAServiceException;
import ischool.dsa.host.ServiceHost;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class NameServicesTest
{

	@Before
	public void setUp() throws Exception
	{
		// The ref_accesspoint_id values 1 to 3 hold only because reset restarts identities, so
		// alpha, beta and gamma get ids 1, 2 and 3.
		TestDatabase.reset(
				"insert into accesspoint (name, caption, catalog, memo, active) values ('alpha','Alpha','school','first',true),"
						+ "('beta','Beta','k12','needle too',false),('gamma','Gamma','search','has needle',true)",
				"insert into accesspoint_map (ref_accesspoint_id, url) values (1,'http://a1/'),(1,'http://a2/'),(2,'http://b/'),(3,'http://g/')");
	}

	@Test
	public void getAccessPointInfoAnswersActiveNamesOnly() throws Exception
	{
		assertEquals("<Response><Application Name=\"gamma\" PhysicalUrl=\"http://g/\"><![CDATA[has needle]]></Application></Response>",
				call("NameServices", "getAccessPointInfo", "<R>gamma</R>"));
		// An inactive name and an unknown name both give an empty Response.
		assertEquals("<Response/>", call("NameServices", "getAccessPointInfo", "<R>beta</R>"));
		assertEquals("<Response/>", call("NameServices", "getAccessPointInfo", "<R>nobody</R>"));
		assertEquals("001", error("NameServices", "getAccessPointInfo", null));
	}

	@Test
	public void getDoorwayURL() throws Exception
	{
		assertEquals("<DoorwayURL>http://g/</DoorwayURL>", call("NameServices", "getDoorwayURL", "<R>gamma</R>"));
		assertEquals("<DoorwayURL/>", call("NameServices", "getDoorwayURL", "<R>beta</R>"));
		assertEquals("001", error("NameServices", "getDoorwayURL", null));
	}

	@Test
	public void getTop10MatchesNameMemoOrCatalogOncePerName() throws Exception
	{
		// beta's memo also contains "needle", but beta is inactive, so only gamma is listed.
		assertEquals("<Response><Application Catalog=\"search\" Name=\"gamma\" PhysicalUrl=\"http://g/\"><![CDATA[has needle]]></Application></Response>",
				call("NameServices", "getTop10", "<R>needle</R>"));
		// "school" matches alpha's catalog. alpha has two URLs, so a row per URL would list it
		// twice; the split count expects it once.
		String rsp = call("NameServices", "getTop10", "<R>school</R>");
		assertEquals(1, rsp.split("Name=\"alpha\"").length - 1);
	}

	@Test
	public void deprecatedOperationsNameTheirReplacement() throws Exception
	{
		// Each of these operations must throw code 000, and its message must name an
		// "AccessPoint." replacement. continue skips the AssertionError, which is reached only if
		// an operation returns.
		for (String op : new String[] { "export", "importDSNS", "removeItem", "setDoorwayURL" })
		{
			try
			{
				ServiceHost.call("NameServices", op, "<R/>");
			}
			catch (DSAServiceException ex)
			{
				assertEquals("000", ex.getCode());
				assertTrue(ex.getMessage().contains("AccessPoint."));
				continue;
			}
			throw new AssertionError(op + " answered");
		}
	}

	@Test
	public void renewCacheLoadsDsnsCache() throws Exception
	{
		ServiceHost.call("NameServices", "renewCache", null);

		assertTrue(DsnsCache.isInitialized());
		assertEquals("http://g/", DsnsCache.getValue("gamma"));
		// A missing name gives null from getValue but "" from getCategory.
		assertNull(DsnsCache.getValue("nobody"));
		assertEquals("search", DsnsCache.getCategory("gamma"));
		assertEquals("", DsnsCache.getCategory("nobody"));
		// Only active names are listed, so beta is absent.
		assertEquals(Arrays.asList("alpha", "gamma"), DsnsCache.listNames());

		// An empty DsnsObject has url "" and is not enabled. delta is found with "" but not
		// listed, and gamma's removal leaves only alpha.
		DsnsCache.setValue("delta", new DsnsObject());
		DsnsCache.removeItem("gamma");
		assertEquals("", DsnsCache.getValue("delta"));
		assertEquals(Arrays.asList("alpha"), DsnsCache.listNames());
	}
}
