/*
 * Writes a DynamicBean as XML text and parses it back. marshal recurses through write, emitting a
 * DynamicBean element per bean and an e element per leaf, with the name in attribute n. unmarshal
 * parses with a DOM builder and recurses through read, rebuilding the beans in document order.
 * Leaf values are written as their text, so numbers and booleans come back as strings.
 */
package com.honeywell.niagara;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.dynamicbean.IDynamicBeanMarshaler;

import java.io.StringReader;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The DynamicBean wire format of the web UI, XML with every name kept as data:
 * <pre>
 * &lt;DynamicBean&gt;
 *   &lt;e n="UserId"&gt;admin&lt;/e&gt;              a text leaf (numbers and booleans as their text)
 *   &lt;e n="Filter" null="true"/&gt;           a null leaf
 *   &lt;DynamicBean n="channel"&gt;...&lt;/DynamicBean&gt;   a nested bean
 * &lt;/DynamicBean&gt;
 * </pre>
 * Leaves come back as text; the bean's getters parse them.
 */
public class NiagaraDynamicBeanMarshaler implements IDynamicBeanMarshaler
{
	public String marshal(DynamicBean bean)
	{
		StringBuffer buf = new StringBuffer();
		// The root is written without a name attribute; only nested beans carry n.
		write(buf, null, bean);
		return buf.toString();
	}

	public DynamicBean unmarshal(String text)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// DOCTYPE declarations make the parse fail. Any checked parse failure becomes the
			// IllegalArgumentException below.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
			return read(root);
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException("Invalid DynamicBean XML: " + e.getMessage(), e);
		}
	}

	private void write(StringBuffer buf, String name, DynamicBean bean)
	{
		buf.append("<DynamicBean");
		if(name != null)
			buf.append(" n=\"").append(escape(name)).append('"');
		buf.append('>');

		Iterator it = bean.getNames().iterator();
		while(it.hasNext())
		{
			String child = (String) it.next();
			// Nested beans recurse. A leaf is written through getString, so a null leaf gets
			// null="true" and any other leaf its escaped text.
			if(bean.isDynamicBean(child))
				write(buf, child, bean.getDynamicBean(child));
			else
			{
				String value = bean.getString(child);
				buf.append("<e n=\"").append(escape(child)).append('"');
				if(value == null)
					buf.append(" null=\"true\"/>");
				else
					buf.append('>').append(escape(value)).append("</e>");
			}
		}
		buf.append("</DynamicBean>");
	}

	private DynamicBean read(Element elem)
	{
		// Every element read here, the root included, must be DynamicBean; e elements are handled
		// by the caller.
		if(!elem.getTagName().equals("DynamicBean"))
			throw new IllegalArgumentException("Invalid DynamicBean XML: <" + elem.getTagName() + "> found");

		DynamicBean bean = new DynamicBean();
		for(Node node = elem.getFirstChild(); node != null; node = node.getNextSibling())
		{
			// Skips white-space text, comments and other nodes that are not elements.
			if(!(node instanceof Element))
				continue;

			Element child = (Element) node;
			if(!child.hasAttribute("n"))
				throw new IllegalArgumentException("Invalid DynamicBean XML: <" + child.getTagName() + "> has no name");

			String name = child.getAttribute("n");
			// Any tag other than e is read as a nested bean, and read then rejects it unless it is
			// DynamicBean. An e without null="true" keeps its text content, an empty string when
			// it has none.
			if(child.getTagName().equals("e"))
				bean.add(name, "true".equals(child.getAttribute("null")) ? null : child.getTextContent());
			else
				bean.add(name, read(child));
		}
		return bean;
	}

	/**
	 * Escapes the XML markup characters, and the white space a parser would normalise.
	 */
	private static String escape(String text)
	{
		StringBuffer buf = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				// Line breaks and tabs become character references because XML attribute-value
				// normalisation would turn them into spaces inside the n attribute.
				case '\r': buf.append("&#13;"); break;
				case '\n': buf.append("&#10;"); break;
				case '\t': buf.append("&#9;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
