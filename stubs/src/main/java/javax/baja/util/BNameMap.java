/*
 * Stand-in for the station framework: an immutable map of names to display texts (formats).
 */
package javax.baja.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNameMap extends BSimple
{
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;

  /** From a map of names to texts or formats. */
  public static BNameMap make(Map map)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>();
    for (Object o : map.entrySet())
    {
      Map.Entry e = (Map.Entry) o;
      m.put((String) e.getKey(), e.getValue() instanceof BFormat ? (BFormat) e.getValue() : BFormat.make(String.valueOf(e.getValue())));
    }
    return new BNameMap(m);
  }

  public static BNameMap make(BNameMap base, String name, String text) { return make(base, name, BFormat.make(text)); }

  public static BNameMap make(BNameMap base, String name, BFormat text)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>(base.map);
    m.put(name, text);
    return new BNameMap(m);
  }

  public static BNameMap remove(BNameMap base, String name)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>(base.map);
    m.remove(name);
    return new BNameMap(m);
  }

  private BNameMap(LinkedHashMap<String, BFormat> map) { this.map = map; }

  public BFormat get(String name) { return map.get(name); }

  public String[] list() { return map.keySet().toArray(new String[0]); }

  public boolean isNull() { return map.isEmpty(); }

  /** name=text pairs separated by ';', with '\' escaping '=', ';' and '\'. */
  public String encodeToString()
  {
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, BFormat> e : map.entrySet())
      b.append(b.length() == 0 ? "" : ";").append(esc(e.getKey())).append('=').append(esc(e.getValue().getFormat()));
    return b.toString();
  }

  private static String esc(String s) { return s.replace("\\", "\\\\").replace("=", "\\=").replace(";", "\\;"); }

  public BSimple decodeFromString(String s)
  {
    LinkedHashMap<String, BFormat> m = new LinkedHashMap<>();
    StringBuilder cur = new StringBuilder();
    String key = null;
    for (int i = 0; i <= s.length(); i++)
    {
      char c = i < s.length() ? s.charAt(i) : ';';
      if (c == '\\' && i + 1 < s.length()) cur.append(s.charAt(++i));
      else if (c == '=' && key == null) { key = cur.toString(); cur.setLength(0); }
      else if (c == ';') { if (key != null) m.put(key, BFormat.make(cur.toString())); key = null; cur.setLength(0); }
      else cur.append(c);
    }
    return new BNameMap(m);
  }

  public String toString() { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNameMap.class);

  private final LinkedHashMap<String, BFormat> map;
}
