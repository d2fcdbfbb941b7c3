/*
 * Stand-in for the station framework: marks a component to be copied elsewhere in the tree under
 * a given name (a deep copy).
 */
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class Mark
{
  /** A name for a copy of the component: its own name, else its type name. */
  public static String makeName(BComponent c)
  {
    return c.getName() != null ? c.getName() : c.getType().getTypeName();
  }

  public Mark(BComponent c, String name)
  {
    this.c = c;
    this.name = name;
  }

  /** Adds a deep copy of the marked component to the parent under the mark's name. */
  public void copyTo(BComponent parent, Context cx)
  {
    parent.add(name, c.newCopy(), 0, null, cx);
  }

  private final BComponent c;
  private final String name;
}
