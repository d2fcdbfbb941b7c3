/*
 * Stand-in for the station framework: an event of a component told to its subscribers.
 */
package javax.baja.sys;

public class BComponentEvent extends BObject
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;
  public static final int TOPIC_FIRED = 5;

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value, String oldName, Context cx)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
    this.oldName = oldName;
    this.cx = cx;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot == null ? null : slot.getName(); }
  public Property getProperty() { return slot instanceof Property ? (Property) slot : null; }
  public Topic getTopic() { return slot instanceof Topic ? (Topic) slot : null; }
  /** The new value; for a removed property the old one; for a fired topic the event. */
  public BValue getValue() { return value; }
  public String getOldName() { return oldName; }
  public Context getContext() { return cx; }
  public String toString() { return "event " + id + " " + getSlotName() + " on " + source; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
  private final String oldName;
  private final Context cx;
}
