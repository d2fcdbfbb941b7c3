/*
 * Stand-in for the station framework: the service ("Drivers") that holds the device networks.
 */
package javax.baja.driver;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDriverContainer extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDriverContainer.class);
}
