/*
 * Stand-in for the station framework's XML parser: reads a document with the JDK's parser into an
 * XElem tree.
 */
package javax.baja.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XParser
{
  public static XParser make(InputStream in)
  {
    return new XParser(in);
  }

  public static XParser make(java.io.File f) throws java.io.IOException
  {
    return new XParser(new java.io.FileInputStream(f));
  }

  private XParser(InputStream in)
  {
    this.in = in;
  }

  public XElem parse() throws Exception
  {
    return parse(true);
  }

  /** Parses the whole document and returns its root element; closes the stream if asked. */
  public XElem parse(boolean close) throws Exception
  {
    try
    {
      return toElem(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }
    finally
    {
      if (close) in.close();
    }
  }

  private static XElem toElem(Element e)
  {
    XElem x = new XElem(e.getTagName());
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      x.attrNames.add(attrs.item(i).getNodeName());
      x.attrValues.add(attrs.item(i).getNodeValue());
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element) x.children.add(toElem((Element) n));
      else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) x.text.append(n.getNodeValue());
    }
    return x;
  }

  private final InputStream in;
}
