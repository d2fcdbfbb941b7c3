/*
 * Stand-in for the station framework: runs a query of the form
 *   select * | col[, col] from module:Type [where col like 'glob' | col = 'text' [and ...]]
 * over the descendants of a base component (the base itself excluded), in tree order. The columns
 * are slot names of the objects or name, displayName, navOrd, slotPath; "like" takes * and ?.
 */
package javax.baja.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBqlResult extends BObject implements BITable<BObject>, BIList
{
  /**
   * Only this narrow grammar parses here, and anything else throws IllegalArgumentException; the
   * framework's BQL also accepts or, comparison operators other than = and like, and expressions.
   */
  private static final Pattern SELECT = Pattern.compile("select\\s+(.+?)\\s+from\\s+(\\S+)(?:\\s+where\\s+(.+))?", Pattern.CASE_INSENSITIVE);
  private static final Pattern COND = Pattern.compile("(\\w+)\\s+(like|=)\\s+'([^']*)'", Pattern.CASE_INSENSITIVE);

  public static BBqlResult query(BComplex base, String bql)
  {
    Matcher m = SELECT.matcher(bql.trim());
    if (!m.matches()) throw new IllegalArgumentException("bad query: " + bql);
    BBqlResult r = new BBqlResult();
    r.columns = m.group(1).trim().equals("*") ? new String[0] : m.group(1).trim().split("\\s*,\\s*");
    Type type = Sys.getType(m.group(2));
    List<String[]> conds = new ArrayList<>();
    if (m.group(3) != null)
      for (String c : m.group(3).split("(?i)\\s+and\\s+"))
      {
        Matcher cm = COND.matcher(c.trim());
        if (!cm.matches()) throw new IllegalArgumentException("bad condition: " + c);
        conds.add(new String[] {cm.group(1), cm.group(2), cm.group(3)});
      }
    r.collect(base, type, conds);
    return r;
  }

  private void collect(BComplex c, Type type, List<String[]> conds)
  {
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v != null && v.getType().is(type) && matches(v, conds)) rows.add(v);
      if (v instanceof BComplex) collect((BComplex) v, type, conds);
    }
  }

  private static boolean matches(BValue v, List<String[]> conds)
  {
    for (String[] c : conds)
    {
      String s = String.valueOf(column(v, c[0]));
      if (c[1].equals("=") ? !s.equals(c[2]) : !s.matches(glob(c[2]))) return false;
    }
    return true;
  }

  private static String glob(String g)
  {
    StringBuilder b = new StringBuilder();
    for (String part : g.split("(?<=[*?])|(?=[*?])"))
      b.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
    return b.toString();
  }

  private static Object column(BValue v, String name)
  {
    BComplex c = v instanceof BComplex ? (BComplex) v : null;
    switch (name)
    {
      case "name": return c == null ? null : c.getName();
      case "displayName": return c == null ? null : c.getDisplayName(null);
      case "navOrd": return c == null ? null : c.getNavOrd();
      case "slotPath": return c == null ? null : c.getSlotPath();
      // A dotted column such as out.value, which the framework's BQL follows as a path, is passed
      // whole to get here rather than split.
      default: return c == null ? null : c.get(name);
    }
  }

  public BIList toList() { return this; }
  public int size() { return rows.size(); }

  public BObject[] list(BObject[] typeHint)
  {
    BObject[] a = (BObject[]) java.lang.reflect.Array.newInstance(typeHint.getClass().getComponentType(), rows.size());
    return rows.toArray(a);
  }

  public ColumnList getColumns()
  {
    String[] names = columns.length == 0 ? new String[] {"slotPath"} : columns;
    Column[] cs = new Column[names.length];
    for (int i = 0; i < cs.length; i++) cs[i] = new Column(names[i]);
    return new ColumnList(cs);
  }

  public TableCursor<BObject> cursor()
  {
    return new TableCursor<BObject>()
    {
      public boolean next() { return ++i < rows.size(); }
      public BObject get() { return rows.get(i); }
      public Object get(Column c) { return column(rows.get(i), c.getName()); }
      public void close() { }
      int i = -1;
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlResult.class);

  private String[] columns;
  private final List<BValue> rows = new ArrayList<>();
}
