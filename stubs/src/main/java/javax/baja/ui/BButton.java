/*
 * Stand-in for the station framework: a push button with a text. press() does what a click does:
 * an enabled, visible button fires actionPerformed to its subscribers.
 */
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Topic;
import javax.baja.ui.event.BWidgetEvent;

public class BButton extends BWidget
{
  public static final Property text = newProperty(0, "");
  public static final Topic actionPerformed = newTopic(0, null);

  public BButton(String s) { setText(s); }

  public String getText() { return getString(text); }
  public void setText(String s) { setString(text, s); }

  /** Returns false, with nothing fired, when the button is disabled or hidden. */
  public boolean press()
  {
    if (!isEnabled() || !isVisible()) return false;
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this), null);
    return true;
  }
}
