/*
 * Stand-in for the station framework: the space kept inside a widget's edges, here only the
 * default of none.
 */
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BInsets extends BSimple
{
  public static final BInsets DEFAULT = new BInsets();

  private BInsets() {}

  public String toString() { return "0 0 0 0"; }
}
