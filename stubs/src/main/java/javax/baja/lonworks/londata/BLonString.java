/*
 * Stand-in for the station framework: a text field of a LON network variable.
 */
package javax.baja.lonworks.londata;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonString extends BLonPrimitive
{
  public static final BLonString DEFAULT = new BLonString("");

  public static BLonString make(String s) { return new BLonString(s); }

  private BLonString(String s) { this.s = s; }

  public String getString() { return s; }
  public double getDataAsDouble() { return 0; }

  public String encodeToString() { return s; }
  public BSimple decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonString.class);

  private final String s;
}
