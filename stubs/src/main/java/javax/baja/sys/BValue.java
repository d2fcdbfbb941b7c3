/*
 * Stand-in for the station framework: a value that can be held by a property.
 */
package javax.baja.sys;

public abstract class BValue extends BObject
{
  /** A deep copy; simples are immutable and return themselves. */
  public BValue newCopy() { return newCopy(false); }

  public BValue newCopy(boolean exact) { return this; }
}
