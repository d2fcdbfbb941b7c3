/*
 * Stand-in for the station framework: a control point whose out is an enum with a status.
 */
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumPoint extends BControlPoint
{
  public static final Property out = newProperty(1, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum) get(out); }

  public javax.baja.sys.BEnum getEnum() { return getOut().getEnum(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
