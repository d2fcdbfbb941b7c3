/*
 * A caller subscribes first, then blocks in waitForEvent while the event callback, run by the
 * framework on another thread, sets the flag and wakes it under the same monitor. The flag is
 * never cleared, so once the value has been seen every later wait returns at once.
 */
package com.honeywell.ws.common;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;

/**
 * Waits until a property of a component takes an expected value.
 */
public class ComponentEventSubscriber extends Subscriber
{
  private final BComponent source;
  private final Property property;
  private final BValue expected;
  private boolean reached;

  public ComponentEventSubscriber(BComponent source, Property property, BValue expected)
  {
    this.source = source;
    this.property = property;
    this.expected = expected;
  }

  public void subscribe() { subscribe(source); }

  public synchronized void event(BComponentEvent e)
  {
    // The value is read back from the source, so a change of that property to any other value
    // leaves the waiter blocked.
    if (e.getId() == BComponentEvent.PROPERTY_CHANGED && e.getSourceComponent() == source
        && property.getName().equals(e.getSlotName()) && expected.equals(source.get(property)))
    {
      reached = true;
      notifyAll();
    }
  }

  /** Blocks until the value is reached or the time (ms) is up. */
  public synchronized void waitForEvent(long timeout)
  {
    long end = System.currentTimeMillis() + timeout;
    try
    {
      // The remaining time is recomputed after each wake so early wakeups do not stretch the wait;
      // a timeout of 0 or less skips waiting, since wait(0) would block forever.
      for (long left = timeout; !reached && left > 0; left = end - System.currentTimeMillis()) wait(left);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
}
