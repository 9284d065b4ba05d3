/*
 * Parses an XML string into a DOM Document with a default factory, which is not namespace aware.
 * Parse errors are thrown to the caller.
 */
package com.lorrera.VastParser.adsplay.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlTools {
	public static Document stringToDocument(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
}
