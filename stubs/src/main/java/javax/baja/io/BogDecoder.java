/*
 * Stand-in for the station framework: decodes the station file format, kept plain here:
 *   <bajaObjectGraph><p n="name" t="module:TypeName" v="value" f="flags">children</p></bajaObjectGraph>
 * A <p> without t sets the parent's existing (frozen) property of that name; with t it makes a value
 * of that type (a simple decoded from v, a complex filled from its children) and sets it into the
 * parent's property of that name, or adds it as a dynamic property with the flags f (an int) and
 * the slot facets x (in the text form of BFacets).
 */
package javax.baja.io;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class BogDecoder
{
  public BogDecoder(BIFile file) throws IOException { this(file.getInputStream()); }

  public BogDecoder(InputStream in) { this.in = in; }

  /** The root value of a document given as text (see BogEncoder.encodeToString). */
  public static BValue decodeFromString(String doc) throws Exception
  {
    return new BogDecoder(new java.io.ByteArrayInputStream(doc.getBytes(java.nio.charset.StandardCharsets.UTF_8))).decodeDocument();
  }

  /** The root value of the document. */
  public BValue decodeDocument() throws Exception { return decodeDocument(true); }

  public BValue decodeDocument(boolean close) throws Exception
  {
    XElem root = XParser.make(in).parse(close);
    XElem[] ps = root.elems("p");
    if (ps.length != 1) throw new IOException("bajaObjectGraph must hold one root <p>");
    return decode(ps[0], null);
  }

  private BValue decode(XElem p, BValue existing) throws Exception
  {
    String t = p.get("t");
    if (t == null && existing == null) throw new IOException("<p n=\"" + p.get("n") + "\"> has no type");
    Type type = t == null ? existing.getType() : Sys.getType(t);
    if (type.isSimple()) return ((BSimple) type.getInstance()).decodeFromString(p.get("v", ""));
    BComplex c = (BComplex) (t == null ? existing : type.getInstance());
    for (XElem child : p.elems("p"))
    {
      String n = child.get("n");
      Property prop = c.getProperty(n);
      BValue v = decode(child, prop == null || child.get("t") != null ? null : c.get(prop));
      if (prop != null) c.set(prop, v);
      else c.add(n, v, Integer.parseInt(child.get("f", "0")), (BFacets) BFacets.DEFAULT.decodeFromString(child.get("x", "")));
    }
    return c;
  }

  private final InputStream in;
}
