/*
 * Stand-in for the station framework: how an alarm source extension decides that its point's
 * value is offnormal; this base never finds it so.
 */
package javax.baja.alarm.ext;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOffnormalAlgorithm extends BStruct
{
  public boolean isOffnormal(BStatusValue out) { return false; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOffnormalAlgorithm.class);
}
