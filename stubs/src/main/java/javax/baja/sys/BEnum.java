/*
 * Stand-in for the station framework: an enumerated value: an ordinal with a tag from its range.
 */
package javax.baja.sys;

public abstract class BEnum extends BSimple
{
  public abstract int getOrdinal();
  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }
  public String getDisplayTag(Context cx) { return getTag(); }
  public boolean isActive() { return getOrdinal() != 0; }
  public boolean is(String tag) { return getTag().equals(tag); }
  public boolean is(int ordinal) { return getOrdinal() == ordinal; }
  public String toString() { return getTag(); }
  public String toString(Context cx) { return getTag(); }
  public String encodeToString() { return getTag(); }
}
