// Stand-in for the service host's framework: building and reading XML elements with the JDK's DOM.
package ischool.dsa.utility;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlUtil
{

	/**
	 * Creates the root element of a new document.
	 */
	public static Element createElement(String name)
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element e = doc.createElement(name);
			doc.appendChild(e);
			return e;
		}
		catch (ParserConfigurationException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	public static Element addElement(Element parent, String name)
	{
		Element e = parent.getOwnerDocument().createElement(name);
		parent.appendChild(e);
		return e;
	}

	public static Element addElement(Element parent, String name, String text)
	{
		Element e = addElement(parent, name);
		e.setTextContent(text);
		return e;
	}

	/**
	 * Adds a child element whose text is kept in a CDATA section.
	 */
	public static Element addCDATASection(Element parent, String name, String text)
	{
		Element e = addElement(parent, name);
		e.appendChild(parent.getOwnerDocument().createCDATASection(text));
		return e;
	}

	/**
	 * Appends a copy of an element that may belong to another document.
	 */
	public static void appendElement(Element parent, Element element)
	{
		parent.appendChild(parent.getOwnerDocument().importNode(element, true));
	}

	/**
	 * The child elements with this name, in document order.
	 */
	public static List<Element> selectElements(Element parent, String name)
	{
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && n.getNodeName().equals(name))
				list.add((Element) n);
		}
		return list;
	}

	/**
	 * The first child element with this name, or null.
	 */
	public static Element selectElement(Element parent, String name)
	{
		List<Element> list = selectElements(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The text of the first child element with this name, or "" when there is none.
	 */
	public static String getElementText(Element parent, String name)
	{
		Element e = selectElement(parent, name);
		return (e == null) ? "" : e.getTextContent();
	}
}
