/*
 * Niagara struct pairing a privilege id with the id of its assignee. Both are String slots, empty
 * until set, and the setters pass no context.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct naming a privilege and the assignee it belongs to.
 */
public class BPrivilegeAssignmentInfo extends BStruct
{
    
    public String getPrivilegeId() { return getString(privilegeId); }
    public void setPrivilegeId(String id) { setString(privilegeId, id, null); }
    public static final Property privilegeId = newProperty(0, "", null);
    
    // id of the assignee
  public String getAssignee() { return getString(assignee); }
  /**
   * Qualified with the class name because the assignee parameter hides the static Property of the
   * same name.
   */
  public void setAssignee(String assignee) { setString(BPrivilegeAssignmentInfo.assignee, assignee, null); }
  public static final Property assignee = newProperty(0, "", null);
    
    
    // end properties
    
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPrivilegeAssignmentInfo.class);
  
}
