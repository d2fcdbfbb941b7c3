/*
 * Stand-in for the station framework: the extension that ties a control point to a field value;
 * the driver's subclass reads the value into the point and writes what the point commands.
 */
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractProxyExt extends BComponent
{
  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint) getParent() : null; }

  /** Writes the point's commanded value to the field. */
  public void write(BStatusValue out) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
}
