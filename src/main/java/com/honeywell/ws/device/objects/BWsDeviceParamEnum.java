/*
 * Names the two kinds of parameter a device parameter can carry, as a frozen enumeration with
 * ordinals 0 and 1. BWsDeviceParam uses controlMode as the default of its paramName property. The
 * make factories map an ordinal or tag back to the shared instance.
 */
package com.honeywell.ws.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsDeviceParamEnum
  extends BFrozenEnum
{

  public static final int CONTROL_MODE = 0;
  public static final int SENSOR_CALIBRATION_VALUES = 1;


  public final Type getType() { return TYPE; }

  public static final BWsDeviceParamEnum controlMode = new BWsDeviceParamEnum(CONTROL_MODE);
  public static final BWsDeviceParamEnum sensorCalibrationValues = new BWsDeviceParamEnum(SENSOR_CALIBRATION_VALUES);

  public static final BWsDeviceParamEnum make(int ordinal)
  {
    // The lookup goes through controlMode's range, which lists both values: make(0) returns
    // controlMode and make(1) returns sensorCalibrationValues.
    return (BWsDeviceParamEnum)controlMode.getRange().get(ordinal, false);
  }

  public static final BWsDeviceParamEnum make(String tag)
  {
    return (BWsDeviceParamEnum)controlMode.getRange().get(tag);
  }

  /**
   * The constructor is private, so these two instances are the only values.
   */
  private BWsDeviceParamEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWsDeviceParamEnum.class);

}
