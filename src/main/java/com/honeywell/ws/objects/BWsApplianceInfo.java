package com.honeywell.ws.objects;

import com.tridium.nd.BNiagaraStation;

import javax.baja.naming.BOrd;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Type information for Appliance
 */
public class BWsApplianceInfo extends BStruct {


  /**
   * Slot for the {@code applianceName} property.
   * Name of the appliance. 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getApplianceName
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setApplianceName
   */
  public static final Property applianceName = newProperty(0, "",null);

  /**
   * Get the {@code applianceName} property.
   * Name of the appliance. 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceName
   */
  public String getApplianceName() { return getString(applianceName); }
  
  /**
   * Set the {@code applianceName} property.
   * Name of the appliance. 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceName
   */
  public void setApplianceName(String v) { setString(applianceName,v,null); }


  /**
   * Slot for the {@code hostName} property.
   * Name of the physical host (computer) containing the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getHostName
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setHostName
   */
  public static final Property hostName = newProperty(0,"",null);

  /**
   * Get the {@code hostName} property.
   * Name of the physical host (computer) containing the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#hostName
   */
  public String getHostName() { return getString(hostName); }
  
  /**
   * Set the {@code hostName} property.
   * Name of the physical host (computer) containing the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#hostName
   */
  public void setHostName(String v) { setString(hostName,v,null);}


  /**
   * Slot for the {@code address} property.
   * Generic address for the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getAddress
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setAddress
   */
  public static final Property address = newProperty(0,BOrd.NULL,null);

  /**
   * Get the {@code address} property.
   * Generic address for the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#address
   */
  public BOrd getAddress() { return (BOrd)get(address); }
  
  /**
   * Set the {@code address} property.
   * Generic address for the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#address
   */
  public void setAddress(BOrd v) {set(address,v,null);}


  /**
   * Slot for the {@code foxPort} property.
   * TCP port on which fox is listening
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getFoxPort
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setFoxPort
   */
  public static final Property foxPort = newProperty(0,1911,null);

  /**
   * Get the {@code foxPort} property.
   * TCP port on which fox is listening
   * @see com.honeywell.ws.objects.BWsApplianceInfo#foxPort
   */
  public int getFoxPort() { return getInt(foxPort); }
  
  /**
   * Set the {@code foxPort} property.
   * TCP port on which fox is listening
   * @see com.honeywell.ws.objects.BWsApplianceInfo#foxPort
   */
  public void setFoxPort(int v) { setInt(foxPort,v,null); }


  /**
   * Slot for the {@code httpPort} property.
   * TCP port on which http is listening 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getHttpPort
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setHttpPort
   */
  public static final Property httpPort = newProperty(0,80,null);

  /**
   * Get the {@code httpPort} property.
   * TCP port on which http is listening 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#httpPort
   */
  public int getHttpPort() { return getInt(httpPort); }
  
  /**
   * Set the {@code httpPort} property.
   * TCP port on which http is listening 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#httpPort
   */
  public void setHttpPort(int v) {setInt(httpPort,v,null); }


  /**
   * Slot for the {@code applianceType} property.
   * Web vision or Web Station appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getApplianceType
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setApplianceType
   */
  public static final Property applianceType = newProperty(0,BApplianceType.WebVision,null);

  /**
   * Get the {@code applianceType} property.
   * Web vision or Web Station appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceType
   */
  public BApplianceType getApplianceType() { return (BApplianceType)get(applianceType); }
  
  /**
   * Set the {@code applianceType} property.
   * Web vision or Web Station appliance 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceType
   */
  public void setApplianceType(BApplianceType v) {set(applianceType,v,null);}


  /**
   * Slot for the {@code applianceMode} property.
   * Standalone or Networked mode
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getApplianceMode
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setApplianceMode
   */
  public static final Property applianceMode = newProperty(0,BApplianceMode.Standalone,null);

  /**
   * Get the {@code applianceMode} property.
   * Standalone or Networked mode
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceMode
   */
  public BApplianceMode getApplianceMode() { return (BApplianceMode)get(applianceMode); }
  
  /**
   * Set the {@code applianceMode} property.
   * Standalone or Networked mode
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceMode
   */
  public void setApplianceMode(BApplianceMode v) {set(applianceMode,v,null); }


  /**
   * Slot for the {@code applianceVersion} property.
   * Appliance Version
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getApplianceVersion
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setApplianceVersion
   */
  public static final Property applianceVersion = newProperty(0,"",null);

  /**
   * Get the {@code applianceVersion} property.
   * Appliance Version
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceVersion
   */
  public String getApplianceVersion() { return getString(applianceVersion); }
  
  /**
   * Set the {@code applianceVersion} property.
   * Appliance Version
   * @see com.honeywell.ws.objects.BWsApplianceInfo#applianceVersion
   */
  public void setApplianceVersion(String v) { setString(applianceVersion,v,null); }


  /**
   * Slot for the {@code brand} property.
   * Appliance brand
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getBrand
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setBrand
   */
  public static final Property brand = newProperty(0,"",null);

  /**
   * Get the {@code brand} property.
   * Appliance brand
   * @see com.honeywell.ws.objects.BWsApplianceInfo#brand
   */
  public String getBrand() { return getString(brand); }
  
  /**
   * Set the {@code brand} property.
   * Appliance brand
   * @see com.honeywell.ws.objects.BWsApplianceInfo#brand
   */
  public void setBrand(String v) { setString(brand,v,null); }


  /**
   * Slot for the {@code isOnline} property.
   * If appliance is available for communication
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getIsOnline
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setIsOnline
   */
  public static final Property isOnline = newProperty(0,false,null);

  /**
   * Get the {@code isOnline} property.
   * If appliance is available for communication
   * @see com.honeywell.ws.objects.BWsApplianceInfo#isOnline
   */
  public boolean getIsOnline() { return getBoolean(isOnline); }
  
  /**
   * Set the {@code isOnline} property.
   * If appliance is available for communication
   * @see com.honeywell.ws.objects.BWsApplianceInfo#isOnline
   */
  public void setIsOnline(boolean v) {setBoolean(isOnline,v,null); }


  /**
   * Slot for the {@code platformCredentials} property.
   * Used to authenticate the user while createing platform connection 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#getPlatformCredentials
   * @see com.honeywell.ws.objects.BWsApplianceInfo#setPlatformCredentials
   */
  public static final Property platformCredentials = newProperty(0,new BUsernameAndPassword(), null);

  /**
   * Get the {@code platformCredentials} property.
   * Used to authenticate the user while createing platform connection 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#platformCredentials
   */
  public BUsernameAndPassword getPlatformCredentials() { return (BUsernameAndPassword)get(platformCredentials); }
  
  /**
   * Set the {@code platformCredentials} property.
   * Used to authenticate the user while createing platform connection 
   * @see com.honeywell.ws.objects.BWsApplianceInfo#platformCredentials
   */
  public void setPlatformCredentials(BUsernameAndPassword v) {set(platformCredentials,v,null);}

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  
  public static final Type TYPE =Sys.loadType(BWsApplianceInfo.class);
  /**
   * The framework identifies this struct by the TYPE loaded from this class. A subclass must
   * return its own TYPE, or it is treated as a plain BWsApplianceInfo.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////

  private BNiagaraStation stationRef;


  /**
   * Returns null until setStationRef has been called. The field is never set inside this class.
   */
  public BNiagaraStation getStationRef() {
    // stationRef is a plain Java field, not one of the Property slots declared above. It is held
    // by reference only and has no slot default.
    return stationRef;
  }
  /**
   * A plain assignment that does not go through set(), so no property change is raised for it.
   * Null is accepted and clears the reference.
   */
  public void setStationRef(BNiagaraStation v) {
    // There is no synchronization, so a reader on another thread may see a stale value.
    this.stationRef=v;
  }
}
