/*
 * Niagara struct linking one group id to one user id, each stored as a String slot with an empty
 * default.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct naming a group-user combination.
 */
public class BGroupAssignmentInfo extends BStruct
{
  // the group and the user
  public String getGroupId() { return getString(groupId); }
  public void setGroupId(String id) { setString(groupId, id, null); }
  public static final Property groupId = newProperty(0, "", null);

  public String getUserId() { return getString(userId); }
  /**
   * The parameter named userId shadows the Property, so BGroupAssignmentInfo.userId is spelled out
   * to reach the slot.
   */
  public void setUserId(String userId) { setString(BGroupAssignmentInfo.userId, userId, null); }
  public static final Property userId = newProperty(0, "", null);

  // end properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGroupAssignmentInfo.class);
}
