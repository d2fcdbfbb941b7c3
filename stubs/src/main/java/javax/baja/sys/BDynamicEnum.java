/*
 * Stand-in for the station framework: an enum value with its own range.
 */
package javax.baja.sys;

public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }
  public static BDynamicEnum make(BEnum e) { return new BDynamicEnum(e.getOrdinal(), e.getRange()); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }
  public String encodeToString() { return String.valueOf(ordinal); }
  /** An ordinal, or "ordinal@range" (a range as BEnumRange writes it). */
  public BSimple decodeFromString(String s)
  {
    int at = s.indexOf('@');
    return at < 0 ? make(Integer.parseInt(s.trim())) : make(Integer.parseInt(s.substring(0, at).trim()), (BEnumRange) BEnumRange.DEFAULT.decodeFromString(s.substring(at + 1)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;
}
