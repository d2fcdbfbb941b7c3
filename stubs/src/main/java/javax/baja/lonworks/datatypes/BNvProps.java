/*
 * Stand-in for the station framework: the description of a network variable: its standard type
 * number (SNVT id).
 */
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvProps extends BStruct
{
  public static final Property snvtType = newProperty(0, 0, null);

  public int getSnvtType() { return getInt(snvtType); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNvProps.class);
}
