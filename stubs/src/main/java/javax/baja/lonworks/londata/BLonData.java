/*
 * Stand-in for the station framework: the data of a LON network variable, its fields by name (the
 * form in which it travels to and from the device).
 */
package javax.baja.lonworks.londata;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonData extends BStruct
{
  /** The fields' values, space separated. */
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (Property p : getPropertiesArray()) b.append(b.length() == 0 ? "" : " ").append(get(p));
    return b.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonData.class);
}
