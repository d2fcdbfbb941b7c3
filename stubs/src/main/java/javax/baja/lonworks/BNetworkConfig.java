/*
 * Stand-in for the station framework: a configuration property of a LON node (see BLonComponent).
 */
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkConfig extends BLonComponent implements BINetworkVariable
{
  public static final Property ncProps = newProperty(0, new BNcProps(), null);

  public BNcProps getNcProps() { return (BNcProps) get(ncProps); }
  public int getSnvtType() { return getNcProps().getSnvtType(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkConfig.class);
}
