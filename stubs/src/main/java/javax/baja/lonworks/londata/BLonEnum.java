/*
 * Stand-in for the station framework: an enum field of a LON network variable, kept with its
 * range. Written as "tag@range", e.g. "hvoOff@hvoOff=0,hvoOpen=1".
 */
package javax.baja.lonworks.londata;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonEnum extends BLonPrimitive
{
  public static final BLonEnum DEFAULT = new BLonEnum(BDynamicEnum.DEFAULT);

  public static BLonEnum make(BEnum e) { return new BLonEnum(e); }

  private BLonEnum(BEnum e) { this.e = e; }

  public BEnum getEnum() { return e; }
  public double getDataAsDouble() { return e.getOrdinal(); }

  public String toString() { return e.getTag(); }
  public String encodeToString() { return e.getTag() + "@" + e.getRange(); }

  public BSimple decodeFromString(String s)
  {
    int at = s.indexOf('@');
    if (at < 0) return make(BDynamicEnum.make(Integer.parseInt(s.trim())));
    String[] pairs = s.substring(at + 1).split(",");
    int[] ordinals = new int[pairs.length];
    String[] tags = new String[pairs.length];
    for (int i = 0; i < pairs.length; i++)
    {
      tags[i] = pairs[i].substring(0, pairs[i].indexOf('=')).trim();
      ordinals[i] = Integer.parseInt(pairs[i].substring(pairs[i].indexOf('=') + 1).trim());
    }
    return make(BEnumRange.make(ordinals, tags).get(s.substring(0, at).trim()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonEnum.class);

  private final BEnum e;
}
