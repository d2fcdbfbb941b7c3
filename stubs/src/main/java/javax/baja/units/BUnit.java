/*
 * Stand-in for the station framework: a unit of measure, known by its name, with a symbol, a
 * dimension and the scale and offset that take a value to the dimension's base unit
 * (base = value * scale + offset). Units come from the unit database (UnitDatabase).
 */
package javax.baja.units;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnit extends BSimple
{
  /** The null unit: no symbol, dimensionless. */
  public static final BUnit DEFAULT = new BUnit("null", "", BUnitDimension.DEFAULT, 1, 0);

  /** The unit of that name in the unit database. */
  public static BUnit getUnit(String name) { return UnitDatabase.getUnit(name); }

  /** The database unit of that name and dimension, or else a base unit of the dimension under that name. */
  public static BUnit make(String name, BUnitDimension dim)
  {
    BUnit u = UnitDatabase.getDefault().find(name);
    return u != null && u.dim.equals(dim) ? u : new BUnit(name, name, dim, 1, 0);
  }

  BUnit(String name, String symbol, BUnitDimension dim, double scale, double offset)
  {
    this.name = name;
    this.symbol = symbol;
    this.dim = dim;
    this.scale = scale;
    this.offset = offset;
  }

  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public BUnitDimension getDimension() { return dim; }

  public boolean isConvertible(BUnit to) { return dim.equals(to.dim); }

  /** The value in this unit expressed in the other unit, which must be of the same dimension. */
  public double convertTo(BUnit to, double value)
  {
    if (!isConvertible(to)) throw new IllegalArgumentException("cannot convert " + name + " to " + to.name);
    return (value * scale + offset - to.offset) / to.scale;
  }

  public String toString() { return name; }
  public BSimple decodeFromString(String s) { return getUnit(s.trim()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
  private final String symbol;
  private final BUnitDimension dim;
  private final double scale;
  private final double offset;
}
