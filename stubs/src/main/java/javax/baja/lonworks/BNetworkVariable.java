/*
 * Stand-in for the station framework: a network variable of a LON node (see BLonComponent).
 */
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkVariable extends BLonComponent implements BINetworkVariable
{
  public static final Property nvProps = newProperty(0, new BNvProps(), null);
  public static final Property nvConfigData = newProperty(0, new BNvConfigData(), null);

  public BNvProps getNvProps() { return (BNvProps) get(nvProps); }
  public BNvConfigData getNvConfigData() { return (BNvConfigData) get(nvConfigData); }
  public int getSnvtType() { return getNvProps().getSnvtType(); }

  /** Reads the node's current value, as the poll does. */
  public void pollNv() { doForceRead(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkVariable.class);
}
