/*
 * Stand-in for the station framework: an enum point is offnormal while its ordinal is one of the
 * alarm values.
 */
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumChangeOfStateAlgorithm extends BOffnormalAlgorithm
{
  public static final Property alarmValues = newProperty(0, BEnumRange.DEFAULT, null);

  public BEnumRange getAlarmValues() { return (BEnumRange) get(alarmValues); }
  public void setAlarmValues(BEnumRange v) { set(alarmValues, v, null); }

  public boolean isOffnormal(BStatusValue out)
  {
    BValue v = out.getValueValue();
    return v instanceof BEnum && getAlarmValues().isOrdinal(((BEnum) v).getOrdinal());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumChangeOfStateAlgorithm.class);
}
