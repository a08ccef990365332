package ischool.dsns;

import static ischool.dsns.TestDatabase.call;
import static ischool.dsns.TestDatabase.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AccessPointServicesTest
{

	/**
	 * setUp stores this entry, and importing it twice makes the refused-import case. replace is
	 * case-sensitive, so only Name="school" becomes "School" and "Big School" is left as it is.
	 */
	private static final String SCHOOL = "<AccessPoint Name=\"school\"><Caption>Big School</Caption><Memo>m</Memo>"
			+ "<RelativeURLs><URL>http://s1/</URL><URL>http://s2/</URL></RelativeURLs></AccessPoint>";

	@Before
	public void setUp() throws Exception
	{
		TestDatabase.reset();
		assertEquals("<Succeed/>", call("AccessPointServices", "addAccessPoint", "<R>" + SCHOOL.replace("school", "School")
				+ "<AccessPoint Name=\"old\" Active=\"false\"><Caption>Old One</Caption><RelativeURLs><URL>http://s1/</URL></RelativeURLs></AccessPoint></R>"));
	}

	@Test
	public void addAccessPointNeedsName() throws Exception
	{
		// An entry without a Name attribute is refused with code 405.
		assertEquals("405", error("AccessPointServices", "addAccessPoint", "<R><AccessPoint><Caption>x</Caption></AccessPoint></R>"));
	}

	@Test
	public void getAccessPointInAnyCase() throws Exception
	{
		// The memo was sent as plain text but is expected back inside CDATA. The expected form
		// carries no Active attribute and no Catalog element.
		assertEquals("<AccessPoint Name=\"school\"><Caption>Big School</Caption><Memo><![CDATA[m]]></Memo>"
				+ "<RelativeURLs><URL>http://s1/</URL><URL>http://s2/</URL></RelativeURLs></AccessPoint>",
				call("AccessPointServices", "getAccessPoint", "<R>SCHOOL</R>"));
		// Errors differ by case: an unknown name gives 404, the inactive "old" gives 402, and an
		// empty request gives 401.
		assertEquals("404", error("AccessPointServices", "getAccessPoint", "<R>nobody</R>"));
		assertEquals("402", error("AccessPointServices", "getAccessPoint", "<R>old</R>"));
		assertEquals("401", error("AccessPointServices", "getAccessPoint", "<R/>"));
	}

	@Test
	public void updateAccessPointReplacesByName() throws Exception
	{
		call("AccessPointServices", "updateAccessPoint", "<R><AccessPoint Name=\"school\"><Caption>New</Caption><RelativeURLs><URL>http://n/</URL></RelativeURLs></AccessPoint></R>");
		assertEquals("<AccessPoint Name=\"school\"><Caption>New</Caption><Memo/><RelativeURLs><URL>http://n/</URL></RelativeURLs></AccessPoint>",
				call("AccessPointServices", "getAccessPoint", "<R>school</R>"));
	}

	@Test
	public void removeAccessPointInAnyCase() throws Exception
	{
		// The name is sent in mixed case inside an AccessPoint element.
		call("AccessPointServices", "removeAccessPoint", "<R><AccessPoint>ScHoOl</AccessPoint></R>");
		assertEquals("404", error("AccessPointServices", "getAccessPoint", "<R>school</R>"));
		assertEquals("<Response><AccessPoint>old</AccessPoint></Response>", call("AccessPointServices", "lookupAccessPoint", "<R><URL>http://s1/</URL></R>"));
		assertEquals("401", error("AccessPointServices", "removeAccessPoint", "<R><AccessPoint/></R>"));
	}

	@Test
	public void lookupAccessPointByUrl() throws Exception
	{
		// Without Detail, only names are listed. With Detail set to true, each full entry is
		// given, caption included.
		assertEquals("<Response><AccessPoint>school</AccessPoint></Response>", call("AccessPointServices", "lookupAccessPoint", "<R><URL>http://s2/</URL></R>"));
		String detail = call("AccessPointServices", "lookupAccessPoint", "<R><URL>http://s2/</URL><Detail>true</Detail></R>");
		assertTrue(detail, detail.contains("<Caption>Big School</Caption>"));
		assertEquals("401", error("AccessPointServices", "lookupAccessPoint", "<R><URL/></R>"));
	}

	@Test
	public void lookupAccessPointByExpressHonoursLimit() throws Exception
	{
		// Express is read as a pattern. "^O.d" selects only the "old" entry, whose caption is "Old
		// One". The answer element is spelt Accesspoint.
		assertEquals("<Response><Accesspoint><Caption>Old One</Caption><Name>old</Name></Accesspoint></Response>",
				call("AccessPointServices", "lookupAccessPointByExpress", "<R><Express>^O.d</Express></R>"));
		// The test counts <Name> tags by splitting the answer: n tags give n+1 pieces. So with
		// Limit 1 it expects exactly one entry.
		assertEquals(1, call("AccessPointServices", "lookupAccessPointByExpress", "<R><Express>O</Express><Limit>1</Limit></R>").split("<Name>").length - 1);
		assertEquals("401", error("AccessPointServices", "lookupAccessPointByExpress", "<R/>"));
	}

	@Test
	public void getTop10MatchesPrefixInAnyCase() throws Exception
	{
		// The prefix "SCH" finds "school" in a different case.
		assertEquals("<Response><AccessPoint>school</AccessPoint></Response>", call("AccessPointServices", "getTop10", "<R>SCH</R>"));
	}

	@Test
	public void exportImportsBackAndRefusedImportKeepsRows() throws Exception
	{
		String exported = call("AccessPointServices", "exportDSNS", null);
		call("AccessPointServices", "addAccessPoint", "<R><AccessPoint Name=\"extra\"><RelativeURLs><URL>http://e/</URL></RelativeURLs></AccessPoint></R>");

		// The import replaces every row. "extra", added after the export, is gone, and a fresh
		// export equals the first one.
		assertEquals("<Succeed/>", call("AccessPointServices", "importDSNS", exported));
		assertEquals(exported, call("AccessPointServices", "exportDSNS", null));

		// Two entries with the same name make the import fail with 403. The export that follows
		// shows the rows from before the attempt are still there.
		assertEquals("403", error("AccessPointServices", "importDSNS", "<R>" + SCHOOL + SCHOOL + "</R>"));
		assertEquals(exported, call("AccessPointServices", "exportDSNS", null));
	}

	@Test
	public void migrateCopiesNameMap() throws Exception
	{
		// This reset also clears setUp's entries. name_map gets "Mig" as active and "off" as
		// inactive.
		TestDatabase.reset("insert into name_map values ('Mig','http://m/','','c',1,0,'memo'),('off','http://f/','','c',0,0,'')");
		call("AccessPointServices", "migrate", null);

		// The migrated name comes back lowercased as "mig", with an empty Caption and the memo
		// copied over.
		assertEquals("<AccessPoint Name=\"mig\"><Caption/><Memo><![CDATA[memo]]></Memo><RelativeURLs><URL>http://m/</URL></RelativeURLs></AccessPoint>",
				call("AccessPointServices", "getAccessPoint", "<R>mig</R>"));
		// The inactive row is copied but stays inactive, so it gives 402.
		assertEquals("402", error("AccessPointServices", "getAccessPoint", "<R>off</R>"));
	}

	@Test
	public void publicKeysOnePerTarget() throws Exception
	{
		// The application key depends only on the part before "/", so "a.app" and "a.app/c" give
		// the same key. The contract key for "a.app/c" is a different one. A missing
		// ApplicationName gives 405 for both operations.
		String a = call("AccessPointServices", "getApplicationPublicKey", "<R><ApplicationName>a.app</ApplicationName></R>");
		assertEquals(a, call("AccessPointServices", "getApplicationPublicKey", "<R><ApplicationName>a.app/c</ApplicationName></R>"));
		assertNotEquals(a, call("AccessPointServices", "getApplicationPublicKey", "<R><ApplicationName>b.app</ApplicationName></R>"));
		assertNotEquals(a, call("AccessPointServices", "getContractPublicKey", "<R><ApplicationName>a.app/c</ApplicationName></R>"));
		assertEquals("405", error("AccessPointServices", "getContractPublicKey", "<R/>"));
		assertEquals("405", error("AccessPointServices", "getApplicationPublicKey", "<R/>"));
	}
}
