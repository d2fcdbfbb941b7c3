/*
 * Stand-in for the station framework: a LON device whose network variables are described by the
 * device itself or by an interface file.
 */
package javax.baja.lonworks;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDynamicDevice extends BLonDevice
{
  public static final Property xmlFile = newProperty(0, BOrd.NULL, null);

  public BOrd getXmlFile() { return (BOrd) get(xmlFile); }
  public void setXmlFile(BOrd v) { set(xmlFile, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicDevice.class);
}
