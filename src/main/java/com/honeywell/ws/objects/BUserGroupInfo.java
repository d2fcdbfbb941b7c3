/*
 * Niagara struct holding a user group id and its description, two String slots that start empty.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding a group id and its description.
 */
public class BUserGroupInfo extends BStruct
{
    
  public String getGroupId() { return getString(groupId); }
  /**
   * The parameters id and desc differ from the Property names, so neither setter needs a
   * class-qualified slot reference.
   */
  public void setGroupId(String id) { setString(groupId, id, null); }
  public static final Property groupId = newProperty(0, "", null);
    
  public String getDescription() { return getString(description); }
  public void setDescription(String desc) { setString(description, desc, null); }
  public static final Property description = newProperty(0, "", null);
    
    // end Properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserGroupInfo.class);
}
