package com.honeywell.ws.device.objects;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct describing one sensor's calibration: its name, the actual and calibrated readings, the
 * offset, and display facets for the readings and the offset. Every property is declared with
 * flags 0, so none is marked read-only, hidden or transient. A new instance has an empty name, all
 * three numbers at 0.0 and default facets. Each setter writes only its own property, so nothing
 * here keeps calibratedOffset in step with actualValue and calibratedValue. Whoever fills the
 * struct must set all three consistently. The offset has facets separate from sensorValueFacets,
 * so it can be shown with different units or precision from the readings.
 */
public class BWsSensorCalibrationParam
  extends BStruct
{

////////////////////////////////////////////////////////////////
// Property "sensorName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sensorName} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#getSensorName
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#setSensorName
   */
  public static final Property sensorName = newProperty(0, "",null);
  
  /**
   * Get the {@code sensorName} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#sensorName
   */
  public String getSensorName() { return getString(sensorName); }
  
  /**
   * Set the {@code sensorName} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#sensorName
   */
  public void setSensorName(String v) { setString(sensorName,v,null); }

////////////////////////////////////////////////////////////////
// Property "actualValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code actualValue} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#getActualValue
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#setActualValue
   */
  public static final Property actualValue = newProperty(0, 0.0,null);
  
  /**
   * Get the {@code actualValue} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#actualValue
   */
  public double getActualValue() { return getDouble(actualValue); }
  
  /**
   * Set the {@code actualValue} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#actualValue
   */
  public void setActualValue(double v) { setDouble(actualValue,v,null); }

////////////////////////////////////////////////////////////////
// Property "calibratedValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code calibratedValue} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#getCalibratedValue
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#setCalibratedValue
   */
  public static final Property calibratedValue = newProperty(0, 0.0,null);
  
  /**
   * Get the {@code calibratedValue} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#calibratedValue
   */
  public double getCalibratedValue() { return getDouble(calibratedValue); }
  
  /**
   * Set the {@code calibratedValue} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#calibratedValue
   */
  public void setCalibratedValue(double v) { setDouble(calibratedValue,v,null); }

////////////////////////////////////////////////////////////////
// Property "calibratedOffset"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code calibratedOffset} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#getCalibratedOffset
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#setCalibratedOffset
   */
  public static final Property calibratedOffset = newProperty(0, 0.0,null);
  
  /**
   * Get the {@code calibratedOffset} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#calibratedOffset
   */
  public double getCalibratedOffset() { return getDouble(calibratedOffset); }
  
  /**
   * Set the {@code calibratedOffset} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#calibratedOffset
   */
  public void setCalibratedOffset(double v) { setDouble(calibratedOffset,v,null); }

////////////////////////////////////////////////////////////////
// Property "sensorValueFacets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sensorValueFacets} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#getSensorValueFacets
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#setSensorValueFacets
   */
  public static final Property sensorValueFacets = newProperty(0, BFacets.DEFAULT,null);
  
  /**
   * Get the {@code sensorValueFacets} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#sensorValueFacets
   */
  public BFacets getSensorValueFacets() { return (BFacets)get(sensorValueFacets); }
  
  /**
   * Set the {@code sensorValueFacets} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#sensorValueFacets
   */
  public void setSensorValueFacets(BFacets v) { set(sensorValueFacets,v,null); }

////////////////////////////////////////////////////////////////
// Property "offsetFacets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code offsetFacets} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#getOffsetFacets
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#setOffsetFacets
   */
  public static final Property offsetFacets = newProperty(0, BFacets.DEFAULT,null);
  
  /**
   * Get the {@code offsetFacets} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#offsetFacets
   */
  public BFacets getOffsetFacets() { return (BFacets)get(offsetFacets); }
  
  /**
   * Set the {@code offsetFacets} property.
   * @see com.honeywell.ws.device.objects.BWsSensorCalibrationParam#offsetFacets
   */
  public void setOffsetFacets(BFacets v) { set(offsetFacets,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWsSensorCalibrationParam.class);
  /**
   * The class is not final. A subclass that adds properties must override this to return its own
   * TYPE, or it reports this struct's type instead.
   */
  public Type getType() { return TYPE; }

}
