/*
 * Stand-in for the station framework's XML element: a read-only element tree built by XParser on
 * the JDK's XML parser.
 */
package javax.baja.xml;

import java.util.ArrayList;
import java.util.List;

public class XElem
{
  XElem(String name)
  {
    this.name = name;
  }

  public String name() { return name; }

  /** The element's text content, trimmed. */
  public String string() { return text.toString().trim(); }

  /** The attribute's value, or null when absent. */
  public String get(String attr)
  {
    int i = attrIndex(attr);
    return i < 0 ? null : attrValues.get(i);
  }

  public String get(String attr, String def)
  {
    String v = get(attr);
    return v == null ? def : v;
  }

  public int attrSize() { return attrNames.size(); }
  public String attrName(int i) { return attrNames.get(i); }
  public String attrValue(int i) { return attrValues.get(i); }
  public int attrIndex(String attr) { return attrNames.indexOf(attr); }

  public XElem[] elems() { return children.toArray(new XElem[0]); }

  public XElem[] elems(String name)
  {
    List<XElem> list = new ArrayList<>();
    for (XElem e : children) if (e.name.equals(name)) list.add(e);
    return list.toArray(new XElem[0]);
  }

  /** The first child element of that name, or null. */
  public XElem elem(String name)
  {
    for (XElem e : children) if (e.name.equals(name)) return e;
    return null;
  }

  public String toString() { return "<" + name + ">"; }

  final String name;
  final List<String> attrNames = new ArrayList<>();
  final List<String> attrValues = new ArrayList<>();
  final List<XElem> children = new ArrayList<>();
  final StringBuilder text = new StringBuilder();
}
