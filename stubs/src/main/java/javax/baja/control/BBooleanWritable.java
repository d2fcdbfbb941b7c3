/*
 * Stand-in for the station framework: a writable Boolean point with the input in10 (the one the
 * device templates link) over its fallback; set() commands its fallback.
 */
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable extends BBooleanPoint
{
  public static final Property in10 = newProperty(0, nullInput(new BStatusBoolean()), null);
  public static final Property fallback = newProperty(0, nullInput(new BStatusBoolean()), null);

  public BStatusBoolean getFallback() { return (BStatusBoolean) get(fallback); }

  public void set(BBoolean v) { setFallback(new BStatusBoolean(v.getBoolean())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
}
