package com.honeywell.ws.common;

import com.tridium.nd.BNiagaraStation;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Describes an appliance being added, removed or renamed. id holds one of the APPLIANCE_
 * constants, and the station travels alongside it.
 */
public class BWsApplianceEvent
  extends BComponent
{
  /*-
  class BWsApplianceEvent
  {
    public final static int APPLIANCE_ADDED = 0;
    public final static int APPLIANCE_REMOVED = 1;
    public final static int APPLIANCE_RENAMED = 2;
  
    properties {  
      id : int 
      {
      }
      applianceName : String 
      {
      }
    }
    
  }
    +*/
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
 // Constants
 ////////////////////////////////////////////////////////////////
  
  public static final int APPLIANCE_ADDED = 0;
  /**
   * The values are compared as plain ints, so existing ones must not be renumbered.
   */
  public static final int APPLIANCE_REMOVED = 1;
  public static final int APPLIANCE_RENAMED = 2;


////////////////////////////////////////////////////////////////
 // Property "id"
 ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code id} property.
   * @see com.honeywell.ws.common.BWsApplianceEvent#getId
   * @see com.honeywell.ws.common.BWsApplianceEvent#setId
   */
  public static final Property id = newProperty(0, 0, null);
  
  /**
   * Get the {@code id} property.
   * @see com.honeywell.ws.common.BWsApplianceEvent#id
   */
  public int getId()  { return getInt(id); }
  
  /**
   * Set the {@code id} property.
   * @see com.honeywell.ws.common.BWsApplianceEvent#id
   */
  public void setId(int v)  { setInt(id, v, null); }

////////////////////////////////////////////////////////////////
 // Property "applianceName"
 ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code applianceName} property.
   * @see com.honeywell.ws.common.BWsApplianceEvent#getApplianceName
   * @see com.honeywell.ws.common.BWsApplianceEvent#setApplianceName
   */
  public static final Property applianceName = newProperty(0, "", null);
  
  /**
   * Get the {@code applianceName} property.
   * @see com.honeywell.ws.common.BWsApplianceEvent#applianceName
   */
  public String getApplianceName()  { return getString(applianceName); }
  
  /**
   * Set the {@code applianceName} property.
   * @see com.honeywell.ws.common.BWsApplianceEvent#applianceName
   */
  public void setApplianceName(String v)  { setString(applianceName, v, null); }

 ////////////////////////////////////////////////////////////////
 // Type
 ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsApplianceEvent.class);

   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
 
  /**
   * @return the appliance
   */
  public BNiagaraStation getAppliance()
  {
    // Returns the fresh station set at construction unless setAppliance replaced it. After
    // setAppliance(null) this returns null.
    return appliance;
  }

  /**
   * @param appliance the appliance to set
   */
  public void setAppliance(BNiagaraStation appliance)
  {
    this.appliance = appliance;
  }
  
  /**
   * id is stored as given. Any int is accepted, not only the three constants.
   */
  public static BWsApplianceEvent make(String applName, int id, BNiagaraStation station)
  {
    BWsApplianceEvent event = new BWsApplianceEvent();
    event.setApplianceName(applName);
    // The station is kept in a plain field, not a property slot, so it is not part of the
    // component's properties.
    event.setAppliance(station);
    event.setId(id);
    return event;
  }
  
  /**
   * Convenience factories that differ only in the id constant they pass to make.
   */
  public static BWsApplianceEvent makeAdded(String applName, BNiagaraStation station)
  {
    return make(applName, APPLIANCE_ADDED, station);
  }
  
  public static BWsApplianceEvent makeRemoved(String applName, BNiagaraStation station)
  {
    return make(applName, APPLIANCE_REMOVED, station);
  }
   
  public static BWsApplianceEvent makeRenamed(String applName, BNiagaraStation station)
  {
    return make(applName, APPLIANCE_RENAMED, station);
  }
  
  /**
   * Starts as a new station rather than null, so events built without make still return a station.
   */
  private BNiagaraStation appliance = new BNiagaraStation();
}
