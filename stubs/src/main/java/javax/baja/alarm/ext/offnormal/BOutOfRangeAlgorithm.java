/*
 * Stand-in for the station framework: a numeric point is offnormal while its value is above the
 * high limit or below the low limit, each limit where it is enabled.
 */
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutOfRangeAlgorithm extends BOffnormalAlgorithm
{
  public static final Property highLimit = newProperty(0, 100.0, null);
  public static final Property lowLimit = newProperty(0, 0.0, null);
  public static final Property limitEnable = newProperty(0, new BLimitEnable(), null);

  public double getHighLimit() { return getDouble(highLimit); }
  public void setHighLimit(double v) { setDouble(highLimit, v, null); }
  public double getLowLimit() { return getDouble(lowLimit); }
  public void setLowLimit(double v) { setDouble(lowLimit, v, null); }
  public BLimitEnable getLimitEnable() { return (BLimitEnable) get(limitEnable); }

  public boolean isOffnormal(BStatusValue out)
  {
    BValue v = out.getValueValue();
    if (!(v instanceof BNumber)) return false;
    double d = ((BNumber) v).getDouble();
    BLimitEnable e = getLimitEnable();
    return e.getHighLimitEnable() && d > getHighLimit() || e.getLowLimitEnable() && d < getLowLimit();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeAlgorithm.class);
}
