package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * Type information for Appliance
 */
public class BWsManagerInfo extends BStruct {

////////////////////////////////////////////////////////////////
// Property "applianceInfo"
////////////////////////////////////////////////////////////////
  
/**
 * Slot for the {@code applianceInfo} property.
 * Appliance information read from the real hardware appliance 
 * @see com.honeywell.ws.objects.BWsManagerInfo#getApplianceInfo
 * @see com.honeywell.ws.objects.BWsManagerInfo#setApplianceInfo
 */
public static final Property applianceInfo = newProperty(0,new BWsApplianceInfo(),null);

/**
 * Get the {@code applianceInfo} property.
 * Appliance information read from the real hardware appliance 
 * @see com.honeywell.ws.objects.BWsManagerInfo#applianceInfo
 */
public BWsApplianceInfo getApplianceInfo() { return (BWsApplianceInfo)get(applianceInfo); }

/**
 * Set the {@code applianceInfo} property.
 * Appliance information read from the real hardware appliance 
 * @see com.honeywell.ws.objects.BWsManagerInfo#applianceInfo
 */
public void setApplianceInfo(BWsApplianceInfo v) { set(applianceInfo,v,null); }

////////////////////////////////////////////////////////////////
// Property "managerTypeSpec"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code managerTypeSpec} property.
 * MgMT Component type speciication 
 * @see com.honeywell.ws.objects.BWsManagerInfo#getManagerTypeSpec
 * @see com.honeywell.ws.objects.BWsManagerInfo#setManagerTypeSpec
 */
public static final Property managerTypeSpec = newProperty(0,BTypeSpec.DEFAULT,null);

/**
 * Get the {@code managerTypeSpec} property.
 * MgMT Component type speciication 
 * @see com.honeywell.ws.objects.BWsManagerInfo#managerTypeSpec
 */
public BTypeSpec getManagerTypeSpec() { return (BTypeSpec)get(managerTypeSpec); }

/**
 * Set the {@code managerTypeSpec} property.
 * MgMT Component type speciication 
 * @see com.honeywell.ws.objects.BWsManagerInfo#managerTypeSpec
 */
public void setManagerTypeSpec(BTypeSpec v) { set(managerTypeSpec,v,null); }

////////////////////////////////////////////////////////////////
// Property "remoteSlotPath"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code remoteSlotPath} property.
 * Slot path of the remote MgMT legacy component 
 * @see com.honeywell.ws.objects.BWsManagerInfo#getRemoteSlotPath
 * @see com.honeywell.ws.objects.BWsManagerInfo#setRemoteSlotPath
 */
public static final Property remoteSlotPath = newProperty(0,"",null);

/**
 * Get the {@code remoteSlotPath} property.
 * Slot path of the remote MgMT legacy component 
 * @see com.honeywell.ws.objects.BWsManagerInfo#remoteSlotPath
 */
public String getRemoteSlotPath() { return getString(remoteSlotPath); }

/**
 * Set the {@code remoteSlotPath} property.
 * Slot path of the remote MgMT legacy component 
 * @see com.honeywell.ws.objects.BWsManagerInfo#remoteSlotPath
 */
public void setRemoteSlotPath(String v) {  setString(remoteSlotPath,v,null); }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  
  public static final Type TYPE =Sys.loadType(BWsManagerInfo.class);
  /**
   * applianceInfo is a nested BWsApplianceInfo struct slot. Its Java-only stationRef field is not
   * one of the Property slots held by this struct.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////

}
