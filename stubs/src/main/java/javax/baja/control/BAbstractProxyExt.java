/*
 * Stand-in for the station framework: the extension that ties a control point to a field value;
 * the driver's subclass reads the value into the point and writes what the point commands, and
 * may offer the actions of the remote component it stands for.
 */
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractProxyExt extends BComponent
{
  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint) getParent() : null; }

  /** Writes the point's commanded value to the field. */
  public void write(BStatusValue out) {}

  /** The action of that name of what the point stands for, when it has one (none here). */
  public Action getProxyAction(String name) { return null; }

  /** Invokes an action got from getProxyAction. */
  public BValue invokeProxyAction(Action a, BValue arg) { throw new NoSuchSlotException(a.getName()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
}
