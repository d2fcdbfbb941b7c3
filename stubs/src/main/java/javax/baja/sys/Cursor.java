/*
 * Stand-in for the station framework: a forward-only iteration.
 */
package javax.baja.sys;

public interface Cursor
{
  boolean next();

  /** Moves to the next entry that is an instance of the class. */
  boolean next(Class c);

  Object get();
}
