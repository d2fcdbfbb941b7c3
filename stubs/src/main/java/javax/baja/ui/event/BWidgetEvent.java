/*
 * Stand-in for the station framework: an event of a widget, fired on one of its topics.
 */
package javax.baja.ui.event;

import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;

public class BWidgetEvent extends BValue
{
  public static final int ACTION_PERFORMED = 1001;

  public BWidgetEvent(int id, BWidget widget)
  {
    this.id = id;
    this.widget = widget;
  }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }

  private final int id;
  private final BWidget widget;
}
