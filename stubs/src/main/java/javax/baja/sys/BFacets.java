/*
 * Stand-in for the station framework: an immutable, ordered map of named values (facets).
 */
package javax.baja.sys;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple
{
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String RANGE = "range";
  public static final String SHOW_TIME_ZONE = "showTimeZone";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;

  public static BFacets make(Map map)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (Object o : map.entrySet())
    {
      Map.Entry e = (Map.Entry) o;
      m.put((String) e.getKey(), toValue(e.getValue()));
    }
    return new BFacets(m);
  }

  public static BFacets make(String key, BObject value) { return make(NULL, key, value); }

  public static BFacets make(String key, String value) { return make(NULL, key, BString.make(value)); }

  public static BFacets make(String key, int value) { return make(NULL, key, BInteger.make(value)); }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2) { return make(make(k1, v1), k2, v2); }

  public static BFacets make(String[] keys, BObject[] values)
  {
    BFacets f = NULL;
    for (int i = 0; i < keys.length; i++) f = make(f, keys[i], values[i]);
    return f;
  }

  public static BFacets make(BFacets base, String key, BObject value)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(base == null ? NULL.map : base.map);
    m.put(key, value);
    return new BFacets(m);
  }

  /** The union of both; the second wins where both hold a key. */
  public static BFacets make(BFacets a, BFacets b)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(a == null ? NULL.map : a.map);
    if (b != null) m.putAll(b.map);
    return new BFacets(m);
  }

  public static BFacets makeRemove(BFacets base, String key)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(base.map);
    m.remove(key);
    return new BFacets(m);
  }

  private static BObject toValue(Object o)
  {
    if (o instanceof BObject) return (BObject) o;
    if (o instanceof Boolean) return BBoolean.make((Boolean) o);
    if (o instanceof Integer) return BInteger.make((Integer) o);
    if (o instanceof Double) return BDouble.make((Double) o);
    return BString.make(String.valueOf(o));
  }

  private BFacets(LinkedHashMap<String, BObject> map) { this.map = map; }

  public BObject get(String key) { return map.get(key); }

  public BObject get(String key, BObject def)
  {
    BObject v = map.get(key);
    return v == null ? def : v;
  }

  /** The value's text, or the default when absent. */
  public String gets(String key, String def)
  {
    BObject v = map.get(key);
    return v == null ? def : v.toString();
  }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BNumber ? ((BNumber) v).getInt() : v == null ? def : Integer.parseInt(v.toString());
  }

  public boolean getb(String key, boolean def)
  {
    BObject v = map.get(key);
    return v == null ? def : Boolean.parseBoolean(v.toString());
  }

  public String[] list() { return map.keySet().toArray(new String[0]); }
  public int size() { return map.size(); }
  public boolean isNull() { return map.isEmpty(); }
  public Map toMap() { return new LinkedHashMap<>(map); }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (Iterator<Map.Entry<String, BObject>> it = map.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry<String, BObject> e = it.next();
      b.append(e.getKey()).append('=').append(e.getValue()).append(it.hasNext() ? "," : "");
    }
    return b.toString();
  }

  /** key=module:Type:value per entry, separated by ';' (key and value URL-encoded). */
  public String encodeToString()
  {
    // The framework instead separates entries with '|' and tags each value with a short type code,
    // as in "min=d:-inf|max=d:+inf"; text in the form written here is read back only by this
    // stub's decodeFromString.
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
      b.append(b.length() == 0 ? "" : ";").append(enc(e.getKey())).append('=').append(e.getValue().getType()).append(':').append(enc(e.getValue() instanceof BSimple ? ((BSimple) e.getValue()).encodeToString() : String.valueOf(e.getValue())));
    return b.toString();
  }

  public BSimple decodeFromString(String s) throws Exception
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (String entry : s.isEmpty() ? new String[0] : s.split(";"))
    {
      String[] kv = entry.split("=", 2), tv = kv[1].split(":", 3);
      BSimple def = (BSimple) Sys.getType(tv[0] + ":" + tv[1]).getInstance();
      m.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), def.decodeFromString(java.net.URLDecoder.decode(tv[2], "UTF-8")));
    }
    return new BFacets(m);
  }

  private static String enc(String s) { return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final LinkedHashMap<String, BObject> map;
}
