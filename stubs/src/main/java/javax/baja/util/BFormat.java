/*
 * Stand-in for the station framework: a text pattern; "%slotName%" is replaced by the value of
 * that slot of the object it formats.
 */
package javax.baja.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFormat extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");

  public static BFormat make(String pattern) { return new BFormat(pattern); }

  private BFormat(String pattern) { this.pattern = pattern; }

  public String getFormat() { return pattern; }

  public String format(Object obj) { return format(obj, null); }

  public String format(Object obj, Context cx)
  {
    StringBuilder b = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int s = pattern.indexOf('%', i);
      int e = s < 0 ? -1 : pattern.indexOf('%', s + 1);
      if (e < 0) { b.append(pattern.substring(i)); break; }
      b.append(pattern, i, s);
      String name = pattern.substring(s + 1, e);
      if (name.isEmpty()) b.append('%');
      else
      {
        // The name is read as one slot of obj, so a dotted path such as parent.name stays
        // unreplaced, unlike the station framework, which follows the path.
        BValue v = obj instanceof BComplex ? ((BComplex) obj).get(name) : null;
        b.append(v != null ? v.toString() : "%" + name + "%");
      }
      i = e + 1;
    }
    return b.toString();
  }

  public String toString() { return pattern; }
  public String encodeToString() { return pattern; }
  public BSimple decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String pattern;
}
