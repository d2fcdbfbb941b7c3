/*
 * Stand-in for the station framework: how the station's LON interface talks (retries, wait).
 */
package javax.baja.lonworks;

import javax.baja.lonworks.enums.BLonReceiveTimer;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds LON retries, 3 by default, and a receive timer.
 */
public class BLonCommConfig extends BStruct
{
  public static final Property retryCount = newProperty(0, 3, null);
  public static final Property receiveTimer = newProperty(0, BLonReceiveTimer.milliSec512, null);

  public void setRetryCount(int v) { setInt(retryCount, v, null); }
  public void setReceiveTimer(BLonReceiveTimer v) { set(receiveTimer, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonCommConfig.class);
}
