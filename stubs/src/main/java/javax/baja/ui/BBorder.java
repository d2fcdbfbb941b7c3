/*
 * Stand-in for the station framework: the style of a widget's border (nothing is drawn).
 */
package javax.baja.ui;

import javax.baja.sys.BSimple;

public final class BBorder extends BSimple
{
  public static final BBorder solid = new BBorder("solid");

  private BBorder(String style) { this.style = style; }

  public String toString() { return style; }

  private final String style;
}
