/*
 * Stand-in for the station framework: a widget of the workbench's user interface. Here it is a
 * plain component that keeps its state (enabled, visible, child widgets as child slots) and fires
 * its events to subscribers; nothing is laid out or drawn.
 */
package javax.baja.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BFocusEvent;

public class BWidget extends BComponent
{
  public static final Property enabled = newProperty(0, true);
  public static final Property visible = newProperty(0, true);
  public static final Topic focusGained = newTopic(0, null);
  public static final Topic focusLost = newTopic(0, null);

  public boolean isEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v); }
  public boolean isVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v); }

  /** Nothing is laid out here. */
  public void setBounds(double x, double y, double width, double height) {}

  public void fireFocusEvent(BFocusEvent event)
  {
    fire(event.getId() == BFocusEvent.FOCUS_GAINED ? focusGained : focusLost, event, null);
  }

  /** Puts the widget in the named child slot, in place of the one there. */
  protected void setChild(String name, BWidget child)
  {
    if (get(name) != null) remove(name);
    add(name, child);
  }

  public Type getType() { return Sys.loadType(getClass()); }
}
