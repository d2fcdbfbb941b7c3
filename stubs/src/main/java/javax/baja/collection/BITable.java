/*
 * Stand-in for the station framework: a collection with named columns.
 */
package javax.baja.collection;

public interface BITable<T> extends BICollection
{
  ColumnList getColumns();

  TableCursor<T> cursor();
}
