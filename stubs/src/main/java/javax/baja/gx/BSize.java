/*
 * Stand-in for the station framework: a width and a height.
 */
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BSize extends BSimple
{
  public static BSize make(double width, double height) { return new BSize(width, height); }

  private BSize(double width, double height)
  {
    this.width = width;
    this.height = height;
  }

  public String toString() { return width + "," + height; }

  private final double width;
  private final double height;
}
