/*
 * Stand-in for the station framework: a widget gained (id 1004) or lost the keyboard focus.
 */
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BFocusEvent extends BWidgetEvent
{
  public static final int FOCUS_GAINED = 1004;

  public BFocusEvent(int id, BWidget widget, boolean temporary) { super(id, widget); }
}
