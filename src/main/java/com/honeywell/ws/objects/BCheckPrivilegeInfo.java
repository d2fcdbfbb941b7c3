/*
 * Niagara struct bundling a privilege id with a user id and group ids. Each is a String slot that
 * defaults to the empty string and is set without a context.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct naming a privilege together with the user and groups to check it for.
 */
public class BCheckPrivilegeInfo extends BStruct
{
  public String getPrivilegeId() { return getString(privilegeId); }
  public void setPrivilegeId(String id) { setString(privilegeId, id, null); }
  public static final Property privilegeId = newProperty(0, "", null);

  public String getUserId() { return getString(userId); }
  /**
   * The userId parameter hides the Property field, hence the class-qualified reference.
   */
  public void setUserId(String userId) { setString(BCheckPrivilegeInfo.userId, userId, null); }
  public static final Property userId = newProperty(0, "", null);

  /**
   * All group ids travel in this one String; this struct applies no splitting or format check to
   * it.
   */
  public String getGroupIds() { return getString(groupIds); }
  public void setGroupIds(String groups) { setString(groupIds, groups, null); }
  public static final Property groupIds = newProperty(0, "", null);

  // end properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckPrivilegeInfo.class);
}
