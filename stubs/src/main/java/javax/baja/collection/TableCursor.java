/*
 * Stand-in for the station framework: walks the rows of a table.
 */
package javax.baja.collection;

public interface TableCursor<T>
{
  boolean next();

  /** The row's object. */
  T get();

  /** The row's value in the column. */
  Object get(Column c);

  /** Releases the cursor. */
  void close();
}
