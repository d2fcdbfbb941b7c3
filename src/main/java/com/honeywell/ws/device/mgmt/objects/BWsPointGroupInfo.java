/*
 * Carries the internal name and the display name of a point group as two string slots in a struct,
 * both empty by default. BWsPointGroup stores this struct in its info slot.
 */
package com.honeywell.ws.device.mgmt.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsPointGroupInfo extends BStruct
{

  // Properties
  public String getPointGroupName() { return getString(pointGroupName); }
  public void setPointGroupName(String v) { setString(pointGroupName, v, null); }
  public static final Property pointGroupName = newProperty(0, "", null);

  public String getPointGroupDisplayName() { return getString(pointGroupDisplayName); }
  public void setPointGroupDisplayName(String v) { setString(pointGroupDisplayName, v, null); }
  /**
   * The display name is stored apart from pointGroupName, so the two can differ.
   */
  public static final Property pointGroupDisplayName = newProperty(0, "", null);


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsPointGroupInfo.class);

}
