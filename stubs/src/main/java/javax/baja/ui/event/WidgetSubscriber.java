/*
 * Stand-in for the station framework: a subscriber to widgets that hands each event fired on a
 * widget topic to the method of the topic's name.
 */
package javax.baja.ui.event;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class WidgetSubscriber extends Subscriber
{
  public void actionPerformed(BWidgetEvent event) {}
  public void focusGained(BFocusEvent event) {}
  public void focusLost(BFocusEvent event) {}

  public void event(BComponentEvent event)
  {
    if (event.getId() != BComponentEvent.TOPIC_FIRED) return;
    switch (event.getSlotName())
    {
      case "actionPerformed": actionPerformed((BWidgetEvent) event.getValue()); break;
      case "focusGained": focusGained((BFocusEvent) event.getValue()); break;
      case "focusLost": focusLost((BFocusEvent) event.getValue()); break;
      default: break;
    }
  }
}
