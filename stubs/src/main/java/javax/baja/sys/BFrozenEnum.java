/*
 * Stand-in for the station framework: an enum whose values are the public static fields of its class; a value's tag is its field's name.
 */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return rangeOf(getClass()); }

  public BSimple decodeFromString(String s) { return (BSimple) getRange().get(s.trim()); }

  /** The range of the class: its public static fields of its own type, in declaration order. */
  public static BEnumRange rangeOf(Class c)
  {
    BEnumRange r = RANGES.get(c);
    if (r != null) return r;
    List<Integer> ordinals = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    List<BEnum> values = new ArrayList<>();
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Modifier.isPublic(f.getModifiers()) || f.getType() != c) continue;
      try
      {
        BFrozenEnum e = (BFrozenEnum) f.get(null);
        if (e == null) return new BEnumRange(new int[0], new String[0], null);
        ordinals.add(e.ordinal);
        tags.add(f.getName());
        values.add(e);
      }
      catch (IllegalAccessException ex)
      {
        throw new IllegalStateException(ex);
      }
    }
    int[] o = new int[ordinals.size()];
    for (int i = 0; i < o.length; i++) o[i] = ordinals.get(i);
    r = new BEnumRange(o, tags.toArray(new String[0]), values.toArray(new BEnum[0]));
    RANGES.put(c, r);
    return r;
  }

  private static final Map<Class, BEnumRange> RANGES = new ConcurrentHashMap<>();

  private final int ordinal;
}
