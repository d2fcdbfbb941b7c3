/*
 * Stand-in for the station framework: an immutable value with a text encoding, as stored in the
 * station file.
 */
package javax.baja.sys;

public abstract class BSimple extends BValue
{
  /** The text form; like the framework's it may throw an IOException (E is the subclass's checked exception). */
  public <E extends Exception> String encodeToString() throws E { return String.valueOf(this); }

  /** A value of this simple's type decoded from text; called on the type's default instance. */
  public BSimple decodeFromString(String s) throws Exception
  {
    throw new UnsupportedOperationException("cannot decode " + getType());
  }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && encodeToString().equals(((BSimple) o).encodeToString());
  }

  public int hashCode() { return encodeToString().hashCode(); }

  public String toString(Context cx) { return toString(); }
}
