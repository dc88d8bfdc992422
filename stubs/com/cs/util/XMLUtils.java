// Stand-in for the XML helpers that the scripts call, on the JDK's DOM parser.
package com.cs.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLUtils
{
	public static Document readDocument(InputStream is) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
	}

	/** The empty string when the attribute is absent. */
	public static String getAttributeValue(Element el, String name)
	{
		return el.getAttribute(name);
	}

	/** The first element of that name below el, or null. */
	public static Element getElementByTagName(Element el, String name)
	{
		NodeList list = el.getElementsByTagName(name);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	/** The text of the first element of that name below el, or null. */
	public static String getChildNodeValue(Element el, String name)
	{
		Element child = getElementByTagName(el, name);
		return child == null ? null : child.getTextContent();
	}
}
