/*
 * Stand-in for the station framework: a network of field devices under the driver container. It
 * can be enabled or disabled and has a ping monitor; its devices are its BDevice children.
 */
package javax.baja.driver;

import javax.baja.driver.ping.BPingMonitor;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceNetwork extends BComponent
{
  public static final Property status = newProperty(1, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property monitor = newProperty(0, new BPingMonitor(), null);

  public BStatus getStatus() { return (BStatus) get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BPingMonitor getMonitor() { return (BPingMonitor) get(monitor); }

  public BDevice[] getDevices() { return (BDevice[]) getChildren(BDevice.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
}
