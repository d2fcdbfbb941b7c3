/*
 * Stand-in for the station framework: how a network variable is configured on its node: its
 * direction.
 */
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvConfigData extends BStruct
{
  public static final Property direction = newProperty(0, BLonNvDirection.input, null);

  public BLonNvDirection getDirection() { return (BLonNvDirection) get(direction); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNvConfigData.class);
}
