/*
 * Stand-in for the station framework: the station's own node on the LON network; its address is
 * the network's.
 */
package javax.baja.lonworks;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalLonDevice extends BLonDevice
{
  public void checkState() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalLonDevice.class);
}
