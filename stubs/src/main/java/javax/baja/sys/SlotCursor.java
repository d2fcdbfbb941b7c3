/*
 * Stand-in for the station framework: walks the slots of a complex.
 */
package javax.baja.sys;

public class SlotCursor implements Cursor
{
  SlotCursor(BComplex owner, Slot[] slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next()
  {
    return ++i < slots.length;
  }

  /** Moves to the next property whose value is an instance of the class. */
  public boolean next(Class c)
  {
    while (next())
      if (slots[i] instanceof Property && c.isInstance(owner.get((Property) slots[i]))) return true;
    return false;
  }

  public Slot slot() { return slots[i]; }
  public Property property() { return (Property) slots[i]; }
  public Action action() { return (Action) slots[i]; }
  /** The current property's value as text. */
  public String getString() { return String.valueOf(get()); }

  public BValue get() { return slots[i] instanceof Property ? owner.get((Property) slots[i]) : null; }

  private final BComplex owner;
  private final Slot[] slots;
  private int i = -1;
}
