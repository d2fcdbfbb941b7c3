/*
 * Stand-in for the station framework: a color as red, green and blue.
 */
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BColor extends BSimple
{
  public static final BColor lightGrey = new BColor(0xD3D3D3);

  private BColor(int rgb) { this.rgb = rgb; }

  public String toString() { return String.format("#%06x", rgb); }

  private final int rgb;
}
