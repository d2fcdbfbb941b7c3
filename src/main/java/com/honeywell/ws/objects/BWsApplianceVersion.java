package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Version information for Appliance
 */
public class BWsApplianceVersion extends BStruct {
/*-
class BWsApplianceVersion
  {
  properties
    version:        string = ""
    releaseDate:    string = ""  
  }
-*/


////////////////////////////////////////////////////////////////
// Property "version"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code version} property.
   * version
   * @see com.honeywell.ws.objects.BWsApplianceVersion#getVersion
   * @see com.honeywell.ws.objects.BWsApplianceVersion#setVersion
   */
  public static final Property version = newProperty(0,"",null);
  
  /**
   * Get the {@code version} property.
   * version
   * @see com.honeywell.ws.objects.BWsApplianceVersion#version
   */
  public String getVersion() { return getString(version); }
  
  /**
   * Set the {@code version} property.
   * version
   * @see com.honeywell.ws.objects.BWsApplianceVersion#version
   */
  public void setVersion(String v) { setString(version,v,null); }


  /**
   * Slot for the {@code releaseDate} property.
   * Release Date of the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceVersion#getReleaseDate
   * @see com.honeywell.ws.objects.BWsApplianceVersion#setReleaseDate
   */
  public static final Property releaseDate = newProperty(0,"",null);

  /**
   * Get the {@code releaseDate} property.
   * Release Date of the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceVersion#releaseDate
   */
  public String getReleaseDate() { return getString(releaseDate); }
  
  /**
   * Set the {@code releaseDate} property.
   * Release Date of the appliance 
   * @see com.honeywell.ws.objects.BWsApplianceVersion#releaseDate
   */
  public void setReleaseDate(String v) { setString(releaseDate,v,null); }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  
  public static final Type TYPE =Sys.loadType(BWsApplianceVersion.class);
  /**
   * Both slots of this struct are free-form strings defaulting to empty. releaseDate is not parsed
   * or checked for any date format here.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////

}
