/*
 * Stand-in for the station framework: encodes a value in the station file format that BogDecoder
 * reads, each property with its type (t), simples with their text (v), dynamic ones with their
 * flags (f).
 */
package javax.baja.io;

import java.io.IOException;
import java.io.Writer;

import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class BogEncoder
{
  public BogEncoder(Writer out) { this.out = out; }

  /** The value as a document of one root named by the name. */
  public void encodeDocument(String name, BValue v) throws Exception
  {
    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<bajaObjectGraph>\n");
    encode(name, v, 0, "");
    out.write("</bajaObjectGraph>\n");
    out.flush();
  }

  /** The value as the text of a document (see encodeDocument). */
  public static String encodeToString(BValue v) throws Exception
  {
    java.io.StringWriter w = new java.io.StringWriter();
    new BogEncoder(w).encodeDocument("value", v);
    return w.toString();
  }

  private void encode(String name, BValue v, int flags, String indent) throws Exception
  {
    out.write(indent + "<p n=\"" + esc(name) + "\" t=\"" + v.getType() + "\"" + (flags != 0 ? " f=\"" + flags + "\"" : ""));
    if (v instanceof BSimple)
    {
      out.write(" v=\"" + esc(((BSimple) v).encodeToString()) + "\"/>\n");
      return;
    }
    if (!(v instanceof BComplex)) throw new IOException("cannot encode " + v.getType());
    BComplex c = (BComplex) v;
    out.write(">\n");
    for (Property p : c.getPropertiesArray())
    {
      BValue pv = c.get(p);
      if (pv != null) encode(p.getName(), pv, p.isDynamic() ? c.getFlags(p) : 0, indent + "  ");
    }
    out.write(indent + "</p>\n");
  }

  private static String esc(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;").replace("\r", "&#13;");
  }

  private final Writer out;
}
