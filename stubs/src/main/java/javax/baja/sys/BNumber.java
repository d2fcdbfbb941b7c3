/*
 * Stand-in for the station framework: the base of the numeric values.
 */
package javax.baja.sys;

public abstract class BNumber extends BSimple implements BINumeric
{
  public abstract double getDouble();
  public int getInt() { return (int) getDouble(); }
  public long getLong() { return (long) getDouble(); }
  public float getFloat() { return (float) getDouble(); }
  public double getNumeric() { return getDouble(); }
  public String toString(Context cx) { return toString(); }
}
