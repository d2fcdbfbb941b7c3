package com.honeywell.ws.device.vav.objects;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct pairing a VAV parameter name with its value. paramValue is typed as BSimple, so one
 * struct can carry a boolean, a number or an enum. Nothing checks that the value suits the chosen
 * name. A new instance pairs IsDualDuctVAV with false.
 */
public  class BVAVParam
  extends BStruct
{

////////////////////////////////////////////////////////////////
// Property "paramName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code paramName} property.
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#getParamName
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#setParamName
   */
  public static final Property paramName = newProperty(0, BVAVParamEnum.IsDualDuctVAV,null);
  
  /**
   * Get the {@code paramName} property.
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#paramName
   */
  public BVAVParamEnum getParamName() { return (BVAVParamEnum)get(paramName); }
  
  /**
   * Set the {@code paramName} property.
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#paramName
   */
  public void setParamName(BVAVParamEnum v) { set(paramName,v,null); }

////////////////////////////////////////////////////////////////
// Property "paramValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code paramValue} property.
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#getParamValue
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#setParamValue
   */
  public static final Property paramValue = newProperty(0, BBoolean.FALSE,null);
  
  /**
   * Get the {@code paramValue} property.
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#paramValue
   */
  public BSimple getParamValue() { return (BSimple)get(paramValue); }
  
  /**
   * Set the {@code paramValue} property.
   * @see com.honeywell.ws.device.vav.objects.BVAVParam#paramValue
   */
  public void setParamValue(BSimple v) { set(paramValue,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BVAVParam.class);
  /**
   * The class is not final. A subclass with its own properties must override this to return its
   * own TYPE.
   */
  public Type getType() { return TYPE; }

}
