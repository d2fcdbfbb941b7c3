/*
 * Stand-in for the station framework: a component of the station tree. It adds the life cycle
 * (started, stationStarted, atSteadyState, changed, stopped while running), actions invoked by
 * reflection on do<Name>, topics, links between slots, and events to subscribers. Its access is
 * checked against user permissions (BIProtected).
 */
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import javax.baja.security.BIProtected;
import javax.baja.spy.SpyWriter;

public class BComponent extends BComplex implements BIProtected
{
////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started() throws Exception {}
  public void stationStarted() throws Exception {}
  public void stopped() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property p, Context cx) {}
  public void added(Property p, Context cx) {}
  public void removed(Property p, BValue old, Context cx) {}
  public void subscribed() {}
  public void unsubscribed() {}

  public boolean isRunning() { return running; }

  /** Writes this component's diagnostic page (nothing of its own here). */
  public void spy(SpyWriter out) throws Exception {}

  /**
   * Gives the one local space for every component, even one never added to a tree; in the station
   * framework a component that is not mounted in a space has none (null).
   */
  public BComponentSpace getComponentSpace() { return BComponentSpace.LOCAL; }

  /** Subscribes this component (and its descendants' events down to the depth) for a lease time, a minute. */
  public void lease() { lease(0); }
  public void lease(int depth)
  {
    Subscriber lease = new Subscriber();
    lease.subscribe(this, depth);
    Clock.TIMER.schedule(new TimerTask() { public void run() { lease.unsubscribeAll(); } }, 60000L);
  }

  /** Starts this component and its descendants, parents first. */
  public final void start()
  {
    if (running) return;
    running = true;
    try { started(); } catch (Throwable e) { failed("started", e); }
    if (this instanceof BAbstractService) ((BAbstractService) this).startService();
    else if (this instanceof BIService) Sys.register((BIService) this);
    for (BComponent c : childComponents()) c.start();
    for (BLink l : (BLink[]) getChildren(BLink.class)) l.activate();
  }

  /** Calls stationStarted() on this component and its descendants, parents first. */
  public final void fireStationStarted()
  {
    try { stationStarted(); } catch (Throwable e) { failed("stationStarted", e); }
    for (BComponent c : childComponents()) c.fireStationStarted();
  }

  /** Calls atSteadyState() on this component and its descendants, parents first. */
  public final void fireAtSteadyState()
  {
    try { atSteadyState(); } catch (Throwable e) { failed("atSteadyState", e); }
    for (BComponent c : childComponents()) c.fireAtSteadyState();
  }

  public final void stop()
  {
    if (!running) return;
    for (BComponent c : childComponents()) c.stop();
    for (BLink l : (BLink[]) getChildren(BLink.class)) l.deactivate();
    running = false;
    try { stopped(); } catch (Throwable e) { failed("stopped", e); }
    if (this instanceof BAbstractService) ((BAbstractService) this).stopService();
    else if (this instanceof BIService) Sys.unregister((BIService) this);
  }

  void failed(String what, Throwable e)
  {
    System.out.println("ERROR [sys] " + what + "() of " + this + " failed: " + e);
    e.printStackTrace(System.out);
  }

  public BComponent[] getChildComponents() { return (BComponent[]) getChildren(BComponent.class); }

  private BComponent[] childComponents() { return getChildComponents(); }

////////////////////////////////////////////////////////////////
// Property events
////////////////////////////////////////////////////////////////

  void propertyChanged(Property p, Context cx)
  {
    if (running) changed(p, cx);
    BValue v = get(p);
    fireEvent(new BComponentEvent(BComponentEvent.PROPERTY_CHANGED, this, p, v, null, cx));
    propagate(p, v, cx);
  }

  void valueReplaced(BValue old, BValue v)
  {
    if (!running) return;
    if (old instanceof BComponent) ((BComponent) old).stop();
    if (v instanceof BComponent) ((BComponent) v).start();
  }

  void propertyAdded(Property p, Context cx)
  {
    BValue v = get(p);
    if (running)
    {
      if (v instanceof BComponent) ((BComponent) v).start();
      else if (v instanceof BLink) ((BLink) v).activate();
      added(p, cx);
    }
    fireEvent(new BComponentEvent(BComponentEvent.PROPERTY_ADDED, this, p, v, null, cx));
  }

  void propertyRemoved(Property p, BValue old, Context cx)
  {
    if (old instanceof BComponent) ((BComponent) old).stop();
    if (old instanceof BLink) ((BLink) old).deactivate();
    if (running) removed(p, old, cx);
    fireEvent(new BComponentEvent(BComponentEvent.PROPERTY_REMOVED, this, p, old, null, cx));
  }

  void propertyRenamed(Property p, String oldName, Context cx)
  {
    fireEvent(new BComponentEvent(BComponentEvent.PROPERTY_RENAMED, this, p, get(p), oldName, cx));
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action a, BValue arg) { return invoke(a, arg, null); }

  /**
   * Calls this component's public do<Name> method for the action, with the argument and/or the
   * context where it takes them. What it throws comes out as an ActionInvokeException.
   */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    String name = "do" + Character.toUpperCase(a.getName().charAt(0)) + a.getName().substring(1);
    Method m = null;
    for (Method c : getClass().getMethods())
      if (c.getName().equals(name) && (m == null || c.getParameterCount() > m.getParameterCount())) m = c;
    if (m == null) throw new ActionInvokeException(new NoSuchMethodException(getType() + "." + name));
    Class[] types = m.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) args[i] = Context.class.isAssignableFrom(types[i]) ? cx : arg;
    try
    {
      m.setAccessible(true);
      Object r = m.invoke(this, args);
      BValue result = r == null || r instanceof BValue ? (BValue) r : wrap(r);
      propagate(a, result == null ? arg : result, cx);
      return result;
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof ActionInvokeException ? (ActionInvokeException) e.getCause() : new ActionInvokeException(e.getCause());
    }
    catch (IllegalAccessException | IllegalArgumentException e)
    {
      throw new ActionInvokeException(e);
    }
  }

  private static BValue wrap(Object r)
  {
    if (r instanceof Boolean) return BBoolean.make((Boolean) r);
    if (r instanceof Integer) return BInteger.make((Integer) r);
    if (r instanceof Double) return BDouble.make((Double) r);
    return BString.make(String.valueOf(r));
  }

  /**
   * Starts a new daemon thread for each call and returns nothing, so posted actions may run at
   * once and in any order, and their results and exceptions never reach the caller; the station
   * framework's post returns a future for the result instead.
   */
  public void post(Action a, BValue arg, Context cx)
  {
    Thread t = new Thread(() -> invoke(a, arg, cx), "post:" + a.getName());
    t.setDaemon(true);
    t.start();
  }

  /** Tells the event to the topic's subscribers and along the links from it. */
  public void fire(Topic t, BValue event, Context cx)
  {
    fireEvent(new BComponentEvent(BComponentEvent.TOPIC_FIRED, this, t, event, null, cx));
    propagate(t, event, cx);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    BLink link = new BLink(source.getSlotPathOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    link.source = source;
    return link;
  }

  /** The links into this component. */
  public BLink[] getLinks() { return (BLink[]) getChildren(BLink.class); }

  /** The links into the slot of this component. */
  public BLink[] getLinks(Slot s)
  {
    List<BLink> list = new ArrayList<>();
    for (BLink l : getLinks()) if (l.getTargetSlotName().equals(s.getName())) list.add(l);
    return list.toArray(new BLink[0]);
  }

  /** The active links out of this component. */
  public synchronized BLink[] getKnobs() { return knobs.toArray(new BLink[0]); }

  synchronized void addKnob(BLink l) { if (!knobs.contains(l)) knobs.add(l); }
  synchronized void removeKnob(BLink l) { knobs.remove(l); }

  private void propagate(Slot from, BValue value, Context cx)
  {
    for (BLink l : getKnobs())
      if (l.getSourceSlotName().equals(from.getName()) && l.getEnabled()) l.propagate(value, cx);
  }

////////////////////////////////////////////////////////////////
// Subscribers
////////////////////////////////////////////////////////////////

  synchronized void addSubscriber(Subscriber s, int depth)
  {
    boolean first = subscribers.isEmpty();
    subscribers.put(s, depth);
    if (first) subscribed();
  }

  synchronized void removeSubscriber(Subscriber s)
  {
    if (subscribers.remove(s) != null && subscribers.isEmpty()) unsubscribed();
  }

  public synchronized boolean isSubscribed() { return !subscribers.isEmpty(); }

  public synchronized Subscriber[] getSubscribers() { return subscribers.keySet().toArray(new Subscriber[0]); }

  /** Tells the event to the subscribers of this component and of its ancestors within their depth. */
  void fireEvent(BComponentEvent e)
  {
    int level = 0;
    for (BComplex c = this; c != null; c = c.getParent())
    {
      if (c instanceof BComponent)
      {
        List<Subscriber> list = new ArrayList<>();
        synchronized (c)
        {
          for (Map.Entry<Subscriber, Integer> en : ((BComponent) c).subscribers.entrySet())
            if (en.getValue() >= level) list.add(en.getKey());
        }
        for (Subscriber s : list)
        {
          try { s.event(e); } catch (Throwable t) { failed("event", t); }
        }
        level++;
      }
    }
  }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BComponent.class);

  private volatile boolean running;
  private final Map<Subscriber, Integer> subscribers = new LinkedHashMap<>();
  private final List<BLink> knobs = new ArrayList<>();
}
