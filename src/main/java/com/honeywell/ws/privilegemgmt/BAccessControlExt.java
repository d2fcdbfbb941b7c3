package com.honeywell.ws.privilegemgmt;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BAccessControlExt. A privilege extension that protects the component it is
 *  attached to and registers itself with the privilege service.
 */
public class BAccessControlExt
  extends BPrivilege
{
/*-
class BAccessControlExt
  extends BPrivilege
  {
  properties
    childrenInherit : boolean = true  
  }
-*/

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  // slot property
  public static final Property childrenInherit = newProperty(0,true,null);

  // accessor methods
  public boolean getChildrenInherit() { return getBoolean(childrenInherit); }
  public void    setChildrenInherit(boolean v) { setBoolean(childrenInherit,v,null); }

////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BAccessControlExt.class);

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Privileged APIs
////////////////////////////////////////////////////////////////
  
  public void stationStarted() throws Exception { 
    // Runs the inherited station-start handling before registering with the privilege service.
    super.stationStarted();
    // register with the privilege service
    BWsPrivilegeService svc = (BWsPrivilegeService)Sys.getService(BWsPrivilegeService.TYPE);
    // Needs a BWsPrivilegeService running in the station. The cast assumes the service found for
    // that TYPE is that class.
    svc.registerAccessControlExt(this);

  }
  
  /**
   * During station boot the framework calls stationStarted later, so registration happens there.
   * An ext started after boot would otherwise never register.
   */
  public void started() throws Exception {
    // Lands in BPrivilege.started, which starts the user and group id sets before any
    // registration.
    super.started();
    // register now only if the station is already running
    if(!Sys.isStationStarted()) return;
    
    // Calling stationStarted here also repeats super.stationStarted, not just the registration.
    stationStarted();
  }
  
////////////////////////////////////////////////////////////////
// util 
////////////////////////////////////////////////////////////////
  
  public static String ACCESS_CONTROL_EXT_SLOT_NAME = "wsAccessControlExt";
  /**
   * True only when the component holds a BAccessControlExt under the exact slot name
   * ACCESS_CONTROL_EXT_SLOT_NAME. An extension under any other slot name does not count.
   */
  public static boolean isProtectedByExt(BComponent c) {
    BValue v = c.get(ACCESS_CONTROL_EXT_SLOT_NAME);
    if(v==null || !(v instanceof BAccessControlExt)) return false;
    return true;
  }
  
  /**
   * Returns the nearest ancestor protected by an ext, or null if there is none. The component
   * passed in is never tested itself.
   */
  public static BComponent getProtectedParent(BComponent c) {
    boolean found=false;
    BValue v=c;
    do {
      // Parents that are not components are skipped, but the walk continues upward through them
      // until the root.
      v = ((BComplex)v).getParent();
      if(v!=null && v instanceof BComponent) {
        if(isProtectedByExt((BComponent)v)) { found=true;  break; }
      }
    } while(v!=null);
    if(!found) v=null;
    return (BComponent)v;
  }
  
}
