/*
 * Stand-in for the station framework: the look of the user interface; only the widget theme's
 * window background is asked for.
 */
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;

public class Theme
{
  public static Theme widget() { return WIDGET; }

  public BBrush getWindowBackground() { return BBrush.makeSolid(BColor.lightGrey); }

  private static final Theme WIDGET = new Theme();
}
