// Stand-in for the service host's framework: an access point read from and written to its XML form.
package ischool.dsa.client.accesspoint;

import ischool.dsa.utility.Converter;
import ischool.dsa.utility.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The XML form: &lt;AccessPoint Name Active&gt; with Caption, Catalog, Memo and RelativeURLs/URL
 * children. A missing Active attribute counts as active.
 */
public class AccessPoint implements IAccessPoint
{

	private String name;

	private String caption;

	private String catalog;

	private String memo;

	private boolean active;

	private List<String> relativeURLs = new ArrayList<String>();

	public static AccessPoint load(Element element)
	{
		AccessPoint ap = new AccessPoint();

		ap.name = element.getAttribute("Name");
		ap.active = Converter.toBoolean(element.getAttribute("Active"), true);
		ap.caption = XmlUtil.getElementText(element, "Caption");
		ap.catalog = XmlUtil.getElementText(element, "Catalog");
		ap.memo = XmlUtil.getElementText(element, "Memo");

		Element urls = XmlUtil.selectElement(element, "RelativeURLs");

		if (urls != null)
		{
			for (Element url : XmlUtil.selectElements(urls, "URL"))
				ap.relativeURLs.add(url.getTextContent());
		}

		return ap;
	}

	public static Element toRawXML(IAccessPoint ap)
	{
		Element e = XmlUtil.createElement("AccessPoint");

		e.setAttribute("Name", ap.getName());
		e.setAttribute("Active", ap.isActive() ? "true" : "false");

		XmlUtil.addElement(e, "Caption", ap.getCaption());
		XmlUtil.addElement(e, "Catalog", ap.getCatalog());
		XmlUtil.addCDATASection(e, "Memo", ap.getMemo());

		Element urls = XmlUtil.addElement(e, "RelativeURLs");

		for (String url : ap.getRelativeURLs())
			XmlUtil.addElement(urls, "URL", url);

		return e;
	}

	public String getName()
	{
		return this.name;
	}

	public String getCaption()
	{
		return this.caption;
	}

	public String getCatalog()
	{
		return this.catalog;
	}

	public String getMemo()
	{
		return this.memo;
	}

	public boolean isActive()
	{
		return this.active;
	}

	public List<String> getRelativeURLs()
	{
		return this.relativeURLs;
	}
}
