/*
 * Stand-in for the station framework: one tuning policy (kept, not applied here).
 */
package javax.baja.driver.util;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTuningPolicy extends BStruct
{
  /**
   * The framework's tuning policy also holds min write time and poll frequency.
   */
  public static final Property staleTime = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property maxWriteTime = newProperty(0, BRelTime.DEFAULT, null);

  public void setStaleTime(BRelTime v) { set(staleTime, v, null); }
  public void setMaxWriteTime(BRelTime v) { set(maxWriteTime, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTuningPolicy.class);
}
