/*
 * Stand-in for the station framework: a forward-only iteration.
 */
package javax.baja.sys;

public interface Cursor
{
  boolean next();

  Object get();
}
