/*
 * Stand-in for the station framework: the unit conversion in force (none, metric, english); it
 * names the unit each unit's values are shown in, as the unit database lists it.
 */
package javax.baja.units;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnitConversion extends BFrozenEnum
{
  public static final BUnitConversion none = new BUnitConversion(0);
  public static final BUnitConversion metric = new BUnitConversion(1);
  public static final BUnitConversion english = new BUnitConversion(2);

  public static BUnitConversion make(int ordinal) { return (BUnitConversion) none.getRange().get(ordinal, false); }

  /** The unit a value of the given unit is shown in under this conversion. */
  public BUnit getDesiredUnit(BUnit unit) { return UnitDatabase.getDefault().getDesiredUnit(unit, getTag()); }

  private BUnitConversion(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnitConversion.class);
}
