package com.evnefen.crm.util;

import java.io.StringReader;
import java.net.URL;
import java.util.List;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * XML text to and from JDOM documents.
 */
public class JDomUtil {

	/** Returns null when the text is not well-formed XML. */
	public static Document buildFromXMLString(String xml) {
		try {
			return new SAXBuilder().build(new StringReader(xml));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Returns null when the resource is missing or not well-formed XML. */
	public static Document buildFromFile(URL url) {
		try {
			return new SAXBuilder().build(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Raw format: text values are written exactly as held. */
	public static String outputToString(Document doc, String encoding) {
		return new XMLOutputter(Format.getRawFormat().setEncoding(encoding)).outputString(doc);
	}

	/** The given nodes one after another, without an XML declaration. */
	public static String outputToString(List content, String encoding) {
		return new XMLOutputter(Format.getRawFormat().setEncoding(encoding)).outputString(content);
	}
}
