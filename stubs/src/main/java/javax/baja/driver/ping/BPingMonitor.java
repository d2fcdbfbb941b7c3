/*
 * Stand-in for the station framework: the monitor that pings a network's devices: whether it pings
 * and how often (a network that pings its devices reads these).
 */
package javax.baja.driver.ping;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingMonitor extends BStruct
{
  public static final Property pingEnabled = newProperty(0, true, null);
  public static final Property pingFrequency = newProperty(0, BRelTime.makeSeconds(5), null);

  public boolean getPingEnabled() { return getBoolean(pingEnabled); }
  public BRelTime getPingFrequency() { return (BRelTime) get(pingFrequency); }
  public void enable() { setBoolean(pingEnabled, true, null); }
  public void disable() { setBoolean(pingEnabled, false, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingMonitor.class);
}
