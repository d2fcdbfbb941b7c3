/*
 * Stand-in for the station framework: a functional object of a LON device, a group of its network
 * variables.
 */
package javax.baja.lonworks;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonObject extends BComponent implements BINvContainer
{
  public BINetworkVariable[] getNetworkVariables() { return (BINetworkVariable[]) getChildren(BINetworkVariable.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonObject.class);
}
