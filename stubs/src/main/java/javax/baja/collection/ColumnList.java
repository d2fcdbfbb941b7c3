/*
 * Stand-in for the station framework: the columns of a table.
 */
package javax.baja.collection;

public class ColumnList
{
  public ColumnList(Column[] columns) { this.columns = columns; }

  public Column get(int i) { return columns[i]; }
  public int size() { return columns.length; }

  private final Column[] columns;
}
