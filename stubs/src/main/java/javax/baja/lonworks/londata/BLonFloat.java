/*
 * Stand-in for the station framework: a float field of a LON network variable. Written without a
 * fraction when it is whole ("0", "10805", "12.5", "NaN").
 */
package javax.baja.lonworks.londata;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonFloat extends BLonPrimitive
{
  public static final BLonFloat DEFAULT = new BLonFloat(0f);

  public static BLonFloat make(float v) { return new BLonFloat(v); }

  private BLonFloat(float v) { this.v = v; }

  public float getFloat() { return v; }
  public int getInt() { return (int) v; }
  public double getDataAsDouble() { return v; }

  public String encodeToString() { return v == Math.rint(v) && !Float.isInfinite(v) ? String.valueOf((long) v) : String.valueOf(v); }
  public BSimple decodeFromString(String s) { return make(Float.parseFloat(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonFloat.class);

  private final float v;
}
