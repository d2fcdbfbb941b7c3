/*
 * Stand-in for the station framework: a value paired with its status, as a struct of properties
 * "status" and (in each kind) "value".
 */
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class BStatusValue extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus) get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public abstract BValue getValueValue();
  public abstract void setValueValue(BValue v);
}
