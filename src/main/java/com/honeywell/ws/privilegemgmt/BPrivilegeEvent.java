/*
 * Builds change notifications for privileges. Each event pairs an event code (added, removed or
 * modified) with the privilege's slot path relative to BWsPrivilegeService and a copy of the
 * privilege. The three factories differ only in the code they set. Each one copies the source,
 * then calls started() on the copy so its id sets are prepared before the event is returned.
 */
package com.honeywell.ws.privilegemgmt;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPrivilegeEvent
  extends BComponent
{
/*-
class BPrivilegeEvent
  extends BComponent
  {
  properties
    eventId : int = PRIVILEGE_ADDED  
    
    privilegeId : String = ""

    privilege : BPrivilege
  }
  
-*/
  public static final int PRIVILEGE_ADDED=         1;
  /**
   * The codes 1, 2 and 3 are the only values the factories assign to eventId, which defaults to
   * the added code.
   */
  public static final int PRIVILEGE_REMOVED=       2;
  public static final int PRIVILEGE_MODIFIED=      3;

////////////////////////////////////////////////////////////////
// Properties 
////////////////////////////////////////////////////////////////

  public static final Property eventId               = newProperty(0,PRIVILEGE_ADDED, null);  
  public static final Property privilegeId        = newProperty(0,"", null);  
  /**
   * The default value is a fresh empty BPrivilege, which each factory replaces with a copy of the
   * source.
   */
  public static final Property privilege          = newProperty(0,new BPrivilege(), null);
  
  // eventId
  public int  getEventId() { return getInt(eventId); }
  public void    setEventId(int  v) { setInt(eventId,v,null); }
  
  // privilegeId
  public String  getPrivilegeId() { return getString(privilegeId); }
  public void    setPrivilegeId(String  v) { setString(privilegeId,v,null); }


  // privilege
  public BPrivilege  getPrivilege() { return (BPrivilege)get(privilege); }
  public void setPrivilege(BPrivilege privilege) { set(BPrivilegeEvent.privilege,privilege,null); }

////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////
  
  /**
   * Type for this class.
   */
  public static final Type TYPE =Sys.loadType(BPrivilegeEvent.class);
  public Type getType() { return TYPE; }
      
////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
  
  public static BPrivilegeEvent makePrivilegeAddedEvent(final BPrivilege priv) {
    BPrivilegeEvent e = new BPrivilegeEvent();
    e.setEventId(PRIVILEGE_ADDED);
    e.setPrivilegeId(getPrivilegeId(priv));
    // The event holds a copy made by newCopy, not the live privilege, so later edits to the source
    // do not change an event already built.
    e.setPrivilege((BPrivilege)priv.newCopy());
    try {
      // Starting the copy runs BPrivilege.started, which starts its user and group sets.
      e.getPrivilege().started();
    } catch (Exception e1) {
      // A failure while starting is only printed, and the event is still returned with the copy
      // unstarted.
      e1.printStackTrace();
    }
    return e;
  }
  
  public static BPrivilegeEvent makePrivilegeRemovedEvent(final BPrivilege priv) {
    BPrivilegeEvent e = new BPrivilegeEvent();
    e.setEventId(PRIVILEGE_REMOVED);
    e.setPrivilegeId(getPrivilegeId(priv));
    e.setPrivilege((BPrivilege)priv.newCopy());
    try {
      e.getPrivilege().started();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  return e;
  }
  
  public static BPrivilegeEvent makePrivilegeModifiedEvent(final BPrivilege priv) {
    BPrivilegeEvent e = new BPrivilegeEvent();
    e.setEventId(PRIVILEGE_MODIFIED);
    e.setPrivilegeId(getPrivilegeId(priv));
    e.setPrivilege((BPrivilege)priv.newCopy());
    try {
      e.getPrivilege().started();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  return e;
  }
  
  /**
   * Looks up the privilege service on every call and compares slot paths as plain strings. For
   * example, with the service at slot:/Services/WsPrivilegeService and the privilege at
   * slot:/Services/WsPrivilegeService/p1, the result is /p1. A privilege whose path does not start
   * with the service path keeps its full path.
   */
  private final static String getPrivilegeId(BPrivilege privilege) {
    String prvPath = privilege.getSlotPath().toString();
    BWsPrivilegeService srv = (BWsPrivilegeService)Sys.getService(BWsPrivilegeService.TYPE);
    String svPath = srv.getSlotPath().toString();
    String ret = prvPath;
    if(ret.startsWith(svPath))
      ret = prvPath.substring(svPath.length());
    return ret;
  }

}
