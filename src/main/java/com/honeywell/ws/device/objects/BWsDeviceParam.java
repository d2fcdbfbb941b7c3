package com.honeywell.ws.device.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component pairing a device parameter name with its value. A new instance names controlMode and
 * holds an empty string value. paramValue is typed as BValue, so nothing ties the value's type to
 * the chosen name, and readers must check the runtime type before casting.
 */
public  class BWsDeviceParam
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Property "paramName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code paramName} property.
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#getParamName
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#setParamName
   */
  public static final Property paramName = newProperty(0, BWsDeviceParamEnum.controlMode,null);
  
  /**
   * Get the {@code paramName} property.
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#paramName
   */
  public BWsDeviceParamEnum getParamName() { return (BWsDeviceParamEnum)get(paramName); }
  
  /**
   * Set the {@code paramName} property.
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#paramName
   */
  public void setParamName(BWsDeviceParamEnum v) { set(paramName,v,null); }

////////////////////////////////////////////////////////////////
// Property "paramValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code paramValue} property.
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#getParamValue
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#setParamValue
   */
  public static final Property paramValue = newProperty(0, BString.make(""),null);
  
  /**
   * Get the {@code paramValue} property.
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#paramValue
   */
  public BValue getParamValue() { return get(paramValue); }
  
  /**
   * Set the {@code paramValue} property.
   * @see com.honeywell.ws.device.objects.BWsDeviceParam#paramValue
   */
  public void setParamValue(BValue v) { set(paramValue,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWsDeviceParam.class);
  /**
   * The class is not final. A subclass that declares its own slots must override this to return
   * its own TYPE.
   */
  public Type getType() { return TYPE; }

}
