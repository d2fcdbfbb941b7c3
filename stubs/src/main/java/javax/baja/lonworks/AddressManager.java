/*
 * Stand-in for the station framework: the keeper of LON addresses; its context marks a change of
 * device data that is not to be sent to the device.
 */
package javax.baja.lonworks;

import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class AddressManager
{
  public static final Context noDeviceChange = new BasicContext((BUser) null);
}
