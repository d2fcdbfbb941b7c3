/*
 * Holds the internal name and the display name of a point as two string slots in a struct, both
 * empty by default. The setters write with a null context, and the getters return the stored
 * strings.
 */
package com.honeywell.ws.device.mgmt.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsLinkablePoint extends BStruct
{

  // Properties
  public String getPointName() { return getString(pointName); }
  public void setPointName(String v) { setString(pointName, v, null); }
  public static final Property pointName = newProperty(0, "", null);

  public String getPointDisplayName() { return getString(pointDisplayName); }
  public void setPointDisplayName(String v) { setString(pointDisplayName, v, null); }
  /**
   * The display name is kept apart from pointName, so changing one leaves the other as it was.
   */
  public static final Property pointDisplayName = newProperty(0, "", null);


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsLinkablePoint.class);

}
