/*
 * Stand-in for the station framework: the dimension of a unit, as the exponents of the SI base
 * units, written like "m3 s-1" ("" when dimensionless). Units of one dimension convert into each
 * other.
 */
package javax.baja.units;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnitDimension extends BSimple
{
  private static final String[] BASE = {"m", "kg", "s", "A", "K", "mol", "cd"};

  public static final BUnitDimension DEFAULT = new BUnitDimension(new int[BASE.length]);

  /** The dimension of a text such as "kg m-1 s-2"; a base unit without exponent counts once. */
  public static BUnitDimension make(String s)
  {
    int[] exp = new int[BASE.length];
    for (String part : s.trim().split("\\s+"))
    {
      if (part.isEmpty()) continue;
      int i = 0;
      while (i < part.length() && Character.isLetter(part.charAt(i))) i++;
      int base = java.util.Arrays.asList(BASE).indexOf(part.substring(0, i));
      if (base < 0) throw new IllegalArgumentException("no base unit in " + part);
      exp[base] += i == part.length() ? 1 : Integer.parseInt(part.substring(i));
    }
    return new BUnitDimension(exp);
  }

  private BUnitDimension(int[] exp) { this.exp = exp; }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < BASE.length; i++)
      if (exp[i] != 0) b.append(b.length() == 0 ? "" : " ").append(BASE[i]).append(exp[i] == 1 ? "" : String.valueOf(exp[i]));
    return b.toString();
  }

  public BSimple decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnitDimension.class);

  private final int[] exp;
}
