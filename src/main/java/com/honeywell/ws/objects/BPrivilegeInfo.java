/*
 * Niagara struct holding a privilege id and its description as two String slots, each empty by
 * default and written without a context; getType reports the TYPE loaded for this class.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding a privilege id and its description
 */
public class BPrivilegeInfo extends BStruct
{
  // properties
  public String getPrivilegeId() { return getString(privilegeId); }
  public void setPrivilegeId(String id) { setString(privilegeId, id, null); }
  public static final Property privilegeId = newProperty(0, "", null);

  public String getDescription() { return getString(description); }
  /**
   * Here the parameter is named desc, so the description Property needs no class qualifier.
   */
  public void setDescription(String desc) { setString(description, desc, null); }
  public static final Property description = newProperty(0, "", null);

  // end properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPrivilegeInfo.class);
}
