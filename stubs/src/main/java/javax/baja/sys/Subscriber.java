/*
 * Stand-in for the station framework: receives the events of the components it subscribes to, and
 * of their descendants down to the given depth.
 */
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public class Subscriber
{
  public void event(BComponentEvent event) {}

  public void subscribe(BComponent c) { subscribe(c, 0); }

  public synchronized void subscribe(BComponent c, int depth)
  {
    c.addSubscriber(this, depth);
    if (!subscribed.contains(c)) subscribed.add(c);
  }

  public void subscribe(BComponent[] cs)
  {
    for (BComponent c : cs) subscribe(c);
  }

  public synchronized void unsubscribe(BComponent c)
  {
    c.removeSubscriber(this);
    subscribed.remove(c);
  }

  public synchronized void unsubscribeAll()
  {
    for (BComponent c : subscribed) c.removeSubscriber(this);
    subscribed.clear();
  }

  public synchronized BComponent[] getComponents() { return subscribed.toArray(new BComponent[0]); }

  private final List<BComponent> subscribed = new ArrayList<>();
}
