/*
 * Stores a user group as a description plus a set of user ids. A group whose slot name is
 * "AllUsers" is treated as containing everyone. For that group, add and remove requests are
 * ignored and every membership check returns true. The group's start and stop are forwarded to the
 * id set, and spy prints the members as an HTML table.
 */
package com.honeywell.ws.usermgmt;

import com.honeywell.ws.util.BStringSet;

import javax.baja.spy.SpyWriter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * User and group association.
 *
 */
public class BUserGroup extends BComponent 
{
  

/**
    Description of this group.
   */
  public   String getDescription() { return getString(description); } 
  public   void setDescription(String v) { setString(description, v, null); }
  public static final Property description = newProperty(0, "", null);
    
  /**
   * User ID Set in this user group.
   */
  public BStringSet getUserIdSet() { return (BStringSet)get(userIdSet); }  
  public void setUserIdSet(BStringSet v) { set(userIdSet, v, null); }  
  public static final Property userIdSet = newProperty(5, new BStringSet(), null);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public BUserGroup()
  {
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserGroup.class);

  public final static String ALL_USERS_GROUP_ID = 
      "AllUsers";
  
  public BIcon getIcon()
  {
    return BIcon.make("module://icons/x16/bullet.png");
  }

  ////////////////////////////////////////////////////////////////
  // User ID API
  ////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    // Keeps the id set's lifecycle in step with the group's, so it must be mirrored in stopped.
    getUserIdSet().started();
  }

  public void stopped()
    throws Exception
  {
    getUserIdSet().stopped();
  }

  public void addUserId(String id)
  {
    if (isAllUsersGroup())
    {
      return;
    }
    // Ordinary groups defer duplicate and missing-id handling to BStringSet's add and delete.
    getUserIdSet().add(id);
  }

  public void removeUserId(String id)
  {
    if (isAllUsersGroup())
    {
      return;
    }
    getUserIdSet().delete(id);
  }

  public boolean containsUserId(String id)
  {
    if (isAllUsersGroup())
    {
      return true;
    }
    return getUserIdSet().hasValue(id);
  }

  private final boolean isAllUsersGroup()
  {
    boolean isAllUsersGroup = false;
    // The check uses the slot name, so a group counts as AllUsers only while it is mounted under
    // that exact name; the description plays no part.
    String gname = this.getName();
    if((gname != null && 
        ALL_USERS_GROUP_ID.equals(gname)))
    {
      isAllUsersGroup = true;
    }
    return isAllUsersGroup; 
  }
  
  ////////////////////////////////////////////////////////////////
  // BObject
  ////////////////////////////////////////////////////////////////

  public void spy(SpyWriter out) 
    throws Exception
  {
    out.w("<table>\n");

    out.w("<tr><th nowrap='true' colspan='2' bgcolor='#d0d0d0'>User Group Information</th></tr>\n");

    String[] assigneeIds = getUserIdSet().toStringArray();
    int size = assigneeIds.length;
    out.w("<tr><th align='left' nowrap='true'");
    out.w(">User Set</th><td align='left' nowrap='true'>\n");
    for (int i = 0; i < size; i++)
    {
      // Every id is followed by a comma, including the last one, so ids "a" and "b" print as
      // "a,b,".
      out.w(assigneeIds[i] + ',');
    }
    out.w("</td></tr>\n");
    super.spy(out);
  }
  
}
