/*
 * Tests NameServicesNew, which answers from name_map. Each test starts with three rows: n1 is
 * active, with a secured URL and a plain memo; n2 is inactive, with the catalog "needle"; n3 is
 * active, with "needle" inside a StructMemo memo. Active rows are answered, and inactive ones give
 * empty answers, not errors.
 */
package ischool.dsns;

import static ischool.dsns.TestDatabase.call;
import static ischool.dsns.TestDatabase.error;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class NameServicesNewTest
{

	@Before
	public void setUp() throws Exception
	{
		// The active value for n1 is given as the string '1', not as a number.
		TestDatabase.reset("insert into name_map values ('n1','http://n1/','https://n1/','cat','1','0','plain'),"
				+ "('n2','http://n2/','','needle',0,0,'m2'),('n3','http://n3/','','web',1,1,'<StructMemo><Memo>a needle</Memo></StructMemo>')");
	}

	@Test
	public void getAccessPointAnswersActiveRowsOnly() throws Exception
	{
		// An active name answers with both URLs and its memo in CDATA. The inactive n2 gives an
		// empty Response, and a missing request gives 001.
		assertEquals("<Response><Application Name=\"n1\" PhysicalUrl=\"http://n1/\" SecuredPhysicalUrl=\"https://n1/\"><![CDATA[plain]]></Application></Response>",
				call("NameServicesNew", "getAccessPoint", "<R>n1</R>"));
		assertEquals("<Response/>", call("NameServicesNew", "getAccessPoint", "<R>n2</R>"));
		assertEquals("001", error("NameServicesNew", "getAccessPoint", null));
	}

	@Test
	public void getAccessPointUrl() throws Exception
	{
		assertEquals("<AccessPoint SecuredUrl=\"https://n1/\" Url=\"http://n1/\"/>", call("NameServicesNew", "getAccessPointUrl", "<R>n1</R>"));
		// For the inactive n2 both URL attributes are empty strings, not absent.
		assertEquals("<AccessPoint SecuredUrl=\"\" Url=\"\"/>", call("NameServicesNew", "getAccessPointUrl", "<R>n2</R>"));
		assertEquals("001", error("NameServicesNew", "getAccessPointUrl", null));
	}

	@Test
	public void getDoorwayURL() throws Exception
	{
		// The plain URL is the element text, and the secured one is an attribute.
		assertEquals("<DoorwayURL SecuredUrl=\"https://n1/\">http://n1/</DoorwayURL>", call("NameServicesNew", "getDoorwayURL", "<R>n1</R>"));
	}

	@Test
	public void getTop10MatchesActiveRows() throws Exception
	{
		// "needle" finds n3 through its memo. n2 has "needle" as its catalog but is inactive, so
		// it is left out.
		assertEquals("<Response><Application Catalog=\"web\" Name=\"n3\" PhysicalUrl=\"http://n3/\"><![CDATA[<StructMemo><Memo>a needle</Memo></StructMemo>]]></Application></Response>",
				call("NameServicesNew", "getTop10", "<R>needle</R>"));
	}

	@Test
	public void exportImportsBackUnchanged() throws Exception
	{
		String exported = call("NameServicesNew", "export", null);
		// The database is reset to a different row before the import. The second export can only
		// match the first if the import restores name_map exactly.
		TestDatabase.reset("insert into name_map values ('other','http://o/','','',1,0,'')");

		assertEquals("<Succeed/>", call("NameServicesNew", "importDSNS", exported));
		assertEquals(exported, call("NameServicesNew", "export", null));
	}

	@Test
	public void exportWrapsPlainMemoAsText() throws Exception
	{
		// A plain memo is wrapped as StructMemo/Memo with &, < and > escaped. A null memo gives an
		// empty Memo.
		TestDatabase.reset("insert into name_map values ('a','http://a/','','',1,0,'x & y < z'),('b','http://b/','','',1,0,null)");
		assertEquals("<Response><DSNS Active=\"1\" Catalog=\"\" IsPublic=\"0\" Name=\"a\" SecuredURL=\"\" URL=\"http://a/\"><StructMemo><Memo>x &amp; y &lt; z</Memo></StructMemo></DSNS>"
				+ "<DSNS Active=\"1\" Catalog=\"\" IsPublic=\"0\" Name=\"b\" SecuredURL=\"\" URL=\"http://b/\"><StructMemo><Memo/></StructMemo></DSNS></Response>",
				call("NameServicesNew", "export", null));
	}

	@Test
	public void importDSNSDefaultsAndRefusal() throws Exception
	{
		// This DSNS element has no Active, IsPublic or memo child. The export shows Active 1,
		// IsPublic 0 and an empty StructMemo.
		call("NameServicesNew", "importDSNS", "<R><DSNS Name=\"d\" URL=\"http://d/\" SecuredURL=\"\" Catalog=\"c\"/></R>");
		assertEquals("<Response><DSNS Active=\"1\" Catalog=\"c\" IsPublic=\"0\" Name=\"d\" SecuredURL=\"\" URL=\"http://d/\"><StructMemo/></DSNS></Response>",
				call("NameServicesNew", "export", null));

		// An Active value of "yes" is refused with 002. d still resolves afterwards, so the
		// refused import left the earlier rows in place.
		assertEquals("002", error("NameServicesNew", "importDSNS", "<R><DSNS Name=\"e\" Active=\"yes\"/></R>"));
		assertEquals("<AccessPoint SecuredUrl=\"\" Url=\"http://d/\"/>", call("NameServicesNew", "getAccessPointUrl", "<R>d</R>"));
	}
}
