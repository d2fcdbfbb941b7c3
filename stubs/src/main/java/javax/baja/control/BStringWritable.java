/*
 * Stand-in for the station framework: a writable String point; set() commands its fallback.
 */
package javax.baja.control;

import javax.baja.status.BStatusString;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringWritable extends BStringPoint
{
  public static final Property fallback = newProperty(0, nullInput(new BStatusString()), null);

  public BStatusString getFallback() { return (BStatusString) get(fallback); }

  public void set(BString v) { setFallback(new BStatusString(v.getString())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringWritable.class);
}
