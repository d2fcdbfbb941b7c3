package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Mirrors the applianceMode enum into three boolean flags, so at most one flag is true once
 * propogate has run. Each flag names the mode it stands for.
 */
public class BApplianceModeDispatcher extends BComponent
{
  /*-
  class BApplianceModeDispatcher
  {
    properties
    {
      applianceMode : BStatusEnum
      {  
        default = BApplianceMode.Standalone 
      }
      propogationDelay : int
      {
        default = 15 //seconds
      }
      
      Standalone : boolean 
      {
        default = false 
      }
      NetworkServer : boolean 
      {
        default = false 
      }
      NetworkNode : boolean 
      {
        default = false 
      }
    }
    
    actions
    {
      propogate() 
        flags = hidden;
    }
    

  }
  +*/

  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "applianceMode"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code applianceMode} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#getApplianceMode
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#setApplianceMode
   */
  public static final Property applianceMode = newProperty(0, new BStatusEnum(BApplianceMode.Standalone ), null);
  
  /**
   * Get the {@code applianceMode} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#applianceMode
   */
  public BStatusEnum getApplianceMode()  { return (BStatusEnum)get(applianceMode); }
  
  /**
   * Set the {@code applianceMode} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#applianceMode
   */
  public void setApplianceMode(BStatusEnum v)  { set(applianceMode, v, null); }

////////////////////////////////////////////////////////////////
// Property "propogationDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code propogationDelay} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#getPropogationDelay
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#setPropogationDelay
   */
  public static final Property propogationDelay = newProperty(0, 15, null);
  
  /**
   * Get the {@code propogationDelay} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#propogationDelay
   */
  public int getPropogationDelay()  { return getInt(propogationDelay); }
  
  /**
   * Set the {@code propogationDelay} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#propogationDelay
   */
  public void setPropogationDelay(int v)  { setInt(propogationDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "Standalone"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Standalone} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#getStandalone
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#setStandalone
   */
  public static final Property Standalone = newProperty(9, false, null);
  
  /**
   * Get the {@code Standalone} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#Standalone
   */
  public boolean getStandalone()  { return getBoolean(Standalone); }
  
  /**
   * Set the {@code Standalone} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#Standalone
   */
  public void setStandalone(boolean v)  { setBoolean(Standalone, v, null); }

////////////////////////////////////////////////////////////////
// Property "NetworkServer"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code NetworkServer} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#getNetworkServer
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#setNetworkServer
   */
  public static final Property NetworkServer = newProperty(9, false, null);
  
  /**
   * Get the {@code NetworkServer} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#NetworkServer
   */
  public boolean getNetworkServer()  { return getBoolean(NetworkServer); }
  
  /**
   * Set the {@code NetworkServer} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#NetworkServer
   */
  public void setNetworkServer(boolean v)  { setBoolean(NetworkServer, v, null); }

////////////////////////////////////////////////////////////////
// Property "NetworkNode"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code NetworkNode} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#getNetworkNode
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#setNetworkNode
   */
  public static final Property NetworkNode = newProperty(9, false, null);
  
  /**
   * Get the {@code NetworkNode} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#NetworkNode
   */
  public boolean getNetworkNode()  { return getBoolean(NetworkNode); }
  
  /**
   * Set the {@code NetworkNode} property.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#NetworkNode
   */
  public void setNetworkNode(boolean v)  { setBoolean(NetworkNode, v, null); }

////////////////////////////////////////////////////////////////
// Action "propogate"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code propogate} action.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#propogate()
   */
  public static final Action propogate = newAction(4, null);
  
  /**
   * Invoke the {@code propogate} action.
   * @see com.honeywell.ws.common.BApplianceModeDispatcher#propogate
   */
  public void propogate() { invoke(propogate, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BApplianceModeDispatcher.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public void doPropogate()
  {
    // Clear all three first, so the flag for the previous mode never stays set next to the new
    // one.
    setStandalone(false);
    setNetworkServer(false);
    setNetworkNode(false);
    
    // Maps by ordinal, not by tag, so it depends on the ordinal order of BApplianceMode. With no
    // default branch, any other ordinal leaves all three flags false.
    switch (getApplianceMode().getEnum().getOrdinal())
    {
      case BApplianceMode.NETWORK_NODE:
        setNetworkNode(true);
        break;
      case BApplianceMode.NETWORK_SERVER:
        setNetworkServer(true);
        break;
      case BApplianceMode.STANDALONE:
        setStandalone(true);
        break;
    }
  }
  
  /**
   * Sets the flags once at start with no delay. changed() ignores edits made before the component
   * is running.
   */
  public void stationStarted() throws Exception
  {
    doPropogate();
  }
  
  /**
   * Only applianceMode edits made while running trigger propagation. Edits to the flags or to the
   * delay do not.
   */
  public void changed(Property prop, Context cx)
  {
    if (!isRunning()) return;
    if (!prop.equals(applianceMode)) return;
    // Each change schedules its own one-shot propogate after propogationDelay seconds, 15 by
    // default. doPropogate reads the mode when it fires, so each pending run applies the latest
    // value. A later delay change affects only runs scheduled after it.
    Clock.schedule(this, BRelTime.makeSeconds(getPropogationDelay()), propogate, null);
  }
  
}
