/*
 * Carries one change to a user group: a kind code from 1 to 4, the group's id, and a copy of the
 * group. For renames it also carries the previous id and group. The static factories are the
 * intended way to build each kind. The added, deleted and modified factories leave oldGroupId
 * empty and oldGroup as a fresh empty group. Only the rename factory fills both old fields.
 */
package com.honeywell.ws.usermgmt;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUserGroupEvent extends BComponent
{
  ////////////////////////////////////////////////////////////////  
  // eventId
  ////////////////////////////////////////////////////////////////  
  public final int getEventId() { return getInt(eventId); } 
  public final void setEventId(int v) { setInt(eventId, v, null); }
  /**
   * A newly constructed event defaults to GROUP_ADDED until a factory or setter changes it.
   */
  public static final Property eventId = newProperty(0, BUserGroupEvent.GROUP_ADDED, null);

  ////////////////////////////////////////////////////////////////  
  // groupId
  ////////////////////////////////////////////////////////////////  
  public final String getGroupId() { return getString(groupId); } 
  public final void setGroupId(String v) { setString(groupId, v, null); }
  public static final Property groupId = newProperty(0, "", null);

  ////////////////////////////////////////////////////////////////  
  // group
  ////////////////////////////////////////////////////////////////  
  public final BUserGroup getGroup() { return (BUserGroup)get(group); } 
  public final void setGroup(BUserGroup v) { set(group, v, null); }
  public static final Property group = newProperty(0, new BUserGroup(), null);
  
  ////////////////////////////////////////////////////////////////  
  // oldGroupId
  ////////////////////////////////////////////////////////////////  
  public final String getOldGroupId() { return getString(oldGroupId); } 
  public final void setOldGroupId(String v) { setString(oldGroupId, v, null); }
  public static final Property oldGroupId = newProperty(0, "", null);

  ////////////////////////////////////////////////////////////////  
  // oldGroup
  ////////////////////////////////////////////////////////////////  
  public final BUserGroup getOldGroup() { return (BUserGroup)get(oldGroup); } 
  public final void setOldGroup(BUserGroup v) { set(oldGroup, v, null); }
  public static final Property oldGroup = newProperty(0, new BUserGroup(), null);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserGroupEvent.class);

  ////////////////////////////////////////////////////////////////
  //  Attributes
  ////////////////////////////////////////////////////////////////

  public static final int GROUP_ADDED = 1;
  /**
   * These codes are the values stored in eventId; receivers compare against them to choose the
   * action.
   */
  public static final int GROUP_DELETED = 2;
  public static final int GROUP_MODIFIED = 3;
  public static final int GROUP_RENAMED = 4;

  ////////////////////////////////////////////////////////////////  
  // Static Methods
  ////////////////////////////////////////////////////////////////  

  public static final BUserGroupEvent makeGroupAddedEvent(BUserGroup s)
  {
    BUserGroupEvent e = new BUserGroupEvent();

    e.setEventId(GROUP_ADDED);
    // The id is the group's slot name at the time the event is made.
    e.setGroupId(s.getName());
    // The event holds a copy, so later edits to the live group do not change an event already
    // sent.
    e.setGroup((BUserGroup)s.newCopy());
    return e;
  }
  
  public static final BUserGroupEvent makeGroupDeletedEvent(BUserGroup s)
  {
    BUserGroupEvent e = new BUserGroupEvent();

    e.setEventId(GROUP_DELETED);
    e.setGroupId(s.getName());
    e.setGroup((BUserGroup)s.newCopy());
    return e;
  }

  public static final BUserGroupEvent makeGroupModifiedEvent(BUserGroup s)
  {
    BUserGroupEvent e = new BUserGroupEvent();

    e.setEventId(GROUP_MODIFIED);
    e.setGroupId(s.getName());
    e.setGroup((BUserGroup)s.newCopy());
    return e;
  }

  /**
   * A rename event sets groupId, oldGroupId, group and oldGroup.
   */
  public static final BUserGroupEvent makeGroupRenamedEvent(BUserGroup g,
    BUserGroup oldG)
  {
    BUserGroupEvent e = new BUserGroupEvent();

    e.setEventId(GROUP_RENAMED);
    // When group "Ops" is renamed to "Operators", g is named "Operators" and oldG is named "Ops".
    // So groupId becomes "Operators" and oldGroupId becomes "Ops".
    e.setGroupId(g.getName());
    e.setGroup((BUserGroup)g.newCopy());
    e.setOldGroupId(oldG.getName());
    // Unlike the new group, oldG is passed to the setter as given, without a newCopy call.
    e.setOldGroup(oldG);
    return e;

  }
  
}
