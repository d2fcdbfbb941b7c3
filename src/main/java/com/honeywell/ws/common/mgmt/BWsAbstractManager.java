/*
 * Base component for managers that carry a configuration version, a BCfgVersion struct holding a
 * counter and the time of the last change. Subclasses call updateCfgVersion after a change.
 * Callers read the version either directly or through the getConfigurationVersion action, which
 * Niagara dispatches to doGetConfigurationVersion.
 */
package com.honeywell.ws.common.mgmt;

import com.honeywell.ws.common.objects.BCfgVersion;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWsAbstractManager.
 * 
 * <p>This is the base class of the manager objects, keeping a configuration version.
 */
public class BWsAbstractManager extends BComponent {
    
  public BCfgVersion getCfgVersion()
  {
    return (BCfgVersion) get(cfgVersion);
  }
  
  public void setCfgVersion(BCfgVersion version)
  {
    set(cfgVersion, version, null);
  }

  public BCfgVersion getConfigurationVersion()
  {
    // Invoking the action slot runs doGetConfigurationVersion, which returns the struct held in
    // cfgVersion.
    return (BCfgVersion) invoke(getConfigurationVersion, null, null);
  }
  
  public Type getType() { return TYPE; }
  
  public BIcon getIcon()
  {
    return BIcon.make(BOrd.make("module://wsCommon/resources/images/WS_icon.gif"));
  }
  
  ///////////////////////////////////////////////////////////////
  // Public Functions
  ///////////////////////////////////////////////////////////////

  protected synchronized void updateCfgVersion()
  {
    // The method is synchronized, so concurrent updates cannot lose an increment. For example, a
    // version of 3 becomes 4 and the modified time is set to now.
    getCfgVersion().setCfgVersion(getCfgVersion().getCfgVersion() + 1);
    getCfgVersion().setCfgLastModifiedTime(BAbsTime.now());
  }


  public BCfgVersion doGetConfigurationVersion()
  {
    return getCfgVersion();
  }
  
  ///////////////////////////////////////////////////////////////
  // Slots
  ///////////////////////////////////////////////////////////////
  
  public static final Property cfgVersion = newProperty(0, new BCfgVersion(), null);
  public static final Action getConfigurationVersion = newAction(0, null);
  // Loaded after the slots so the type sees them.
  public static final Type TYPE = Sys.loadType(BWsAbstractManager.class);
}
