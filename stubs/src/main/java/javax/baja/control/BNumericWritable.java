/*
 * Stand-in for the station framework: a writable Numeric point; set() commands its fallback.
 */
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable extends BNumericPoint
{
  public static final Property fallback = newProperty(0, nullInput(new BStatusNumeric()), null);

  public BStatusNumeric getFallback() { return (BStatusNumeric) get(fallback); }

  public void set(BDouble v) { setFallback(new BStatusNumeric(v.getDouble())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
}
