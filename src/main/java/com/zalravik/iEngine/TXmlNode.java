/*
 * Reads XML through the platform DOM parser into nodes that hold a name, trimmed text, ordered
 * attributes and ordered children, and writes them back as text. Parsing appends the document's
 * top element as a child, so parsing twice into one node leaves two tops. GetChild finds the first
 * child by name, while ResetChildren and GetNextChild form a cursor over the children that each
 * node keeps for itself. AsString writes attributes in insertion order and escapes text and
 * values.
 */
package com.zalravik.iEngine;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small XML tree. A new TXmlNode is an unnamed root: AsString() writes its children inside
 * <xml>...</xml>, and parsing a file puts the file's top element under the root, so the text read
 * back is found with GetChild("xml").
 */
public class TXmlNode
{
	private String name = null;
	private String text = "";
	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private final ArrayList<TXmlNode> children = new ArrayList<TXmlNode>();
	/**
	 * Cursor for GetNextChild; only ResetChildren moves it back.
	 */
	private int nextChild = 0;

	/** Reads a private file of the game, as written through Context.openFileOutput. */
	public boolean ParseGameFile(String fileName)
	{
		// Any failure, such as a missing file or bad XML, gives false and adds nothing to the
		// node.
		try (InputStream in = AppView.GetInstance().getContext().openFileInput(fileName))
		{
			return Parse(in);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** Reads a file from the assets. */
	public boolean ParseFile(String fileName)
	{
		try (InputStream in = AppView.GetInstance().getContext().getAssets().open(fileName))
		{
			return Parse(in);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private boolean Parse(InputStream in) throws Exception
	{
		// The whole file is parsed before anything is added, so a parse error leaves the node as
		// it was.
		Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		children.add(FromElement(top));
		return true;
	}

	private static TXmlNode FromElement(Element element)
	{
		TXmlNode node = new TXmlNode();
		node.name = element.getTagName();
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++)
			node.attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
		NodeList list = element.getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node child = list.item(i);
			// Comments and processing instructions are dropped; text pieces around child elements
			// join into the node's own text, so <a>x<b/>y</a> gives "xy".
			if (child instanceof Element) node.children.add(FromElement((Element)child));
			else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				node.text += child.getNodeValue();
		}
		// Trimming removes the indentation and line breaks around the children.
		node.text = node.text.trim();
		return node;
	}

	public TXmlNode GetChild(String childName)
	{
		for (TXmlNode child : children)
			if (child.name != null && child.name.equals(childName)) return child;
		return null;
	}

	public void ResetChildren()
	{
		nextChild = 0;
	}

	public TXmlNode GetNextChild()
	{
		// Past the end this gives null and the cursor stays put; ResetChildren starts the walk
		// again.
		return nextChild < children.size() ? children.get(nextChild++) : null;
	}

	public boolean HasChildren()
	{
		return !children.isEmpty();
	}

	public String GetName()
	{
		return name;
	}

	/** The attribute's text, or null where there is none. */
	public String GetAttribute(String attributeName)
	{
		return attributes.get(attributeName);
	}

	/** The text inside the element. */
	public String GetText()
	{
		return text;
	}

	public TXmlNode CreateChild(String childName)
	{
		TXmlNode child = new TXmlNode();
		child.name = childName;
		children.add(child);
		return child;
	}

	public void SetAttribute(String attributeName, String value)
	{
		attributes.put(attributeName, value);
	}

	public String AsString()
	{
		StringBuilder out = new StringBuilder();
		Write(out);
		return out.toString();
	}

	private void Write(StringBuilder out)
	{
		// An unnamed node, such as the root, is written as <xml>.
		String tag = name == null ? "xml" : name;
		out.append('<').append(tag);
		for (Map.Entry<String, String> a : attributes.entrySet())
			out.append(' ').append(a.getKey()).append("=\"").append(Escape(a.getValue())).append('"');
		// A node's text is written before its children, so mixed text comes back first when read.
		out.append('>').append(Escape(text));
		for (TXmlNode child : children) child.Write(out);
		// The newline after each closing tag becomes whitespace text of the parent when read back,
		// and the trim removes it.
		out.append("</").append(tag).append(">\n");
	}

	private static String Escape(String value)
	{
		// A null value is written as empty.
		if (value == null) return "";
		// & is replaced first, so the entities made by the later replacements are not escaped
		// twice: "<" becomes "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
