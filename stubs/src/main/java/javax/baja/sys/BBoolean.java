/*
 * Stand-in for the station framework: an immutable boolean value; as in the host, an enum
 * (ordinal 0 false, 1 true).
 */
package javax.baja.sys;

public final class BBoolean extends BEnum implements BIBoolean
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }
  public static BBoolean make(String s) { return make(Boolean.parseBoolean(s.trim())); }

  private BBoolean(boolean b) { this.b = b; }

  public boolean getBoolean() { return b; }
  public int getOrdinal() { return b ? 1 : 0; }
  public BEnumRange getRange() { return RANGE; }
  public BSimple decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private static final BEnumRange RANGE = BEnumRange.make(new int[] {0, 1}, new String[] {"false", "true"});
  private final boolean b;
}
