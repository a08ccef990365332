// Stand-in for the service host's framework: parsing XML text and writing it back.
package ischool.dsa.utility;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class XmlHelper
{

	/**
	 * Parses the text and gives its root element.
	 */
	public static Element parseXml(String xml)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		}
		catch (Exception ex)
		{
			throw new IllegalArgumentException("Not well-formed XML: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Writes the element as XML text, without an XML declaration.
	 */
	public static String convertToString(Element element)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(writer));
			return writer.toString();
		}
		catch (Exception ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
