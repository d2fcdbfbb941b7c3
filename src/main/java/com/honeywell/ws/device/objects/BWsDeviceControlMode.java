/*
 * Defines a fixed Niagara enumeration of three device control modes, each held as one shared
 * instance whose ordinal equals its int constant. The two make factories resolve an ordinal or a
 * tag to one of these instances through the enum's range, so callers reuse them rather than
 * creating new values.
 */
package com.honeywell.ws.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsDeviceControlMode
  extends BFrozenEnum
{

  /**
   * These int constants are the ordinals: Auto is 0, Manual is 1 and Unknown is 2.
   */
  public static final int AUTO = 0;
  public static final int MANUAL = 1;
  public static final int UNKNOWN = 2;


  public final Type getType() { return TYPE; }

  public static final BWsDeviceControlMode Auto = new BWsDeviceControlMode(AUTO);
  public static final BWsDeviceControlMode Manual = new BWsDeviceControlMode(MANUAL);
  public static final BWsDeviceControlMode Unknown = new BWsDeviceControlMode(UNKNOWN);

  public static final BWsDeviceControlMode make(int ordinal)
  {
    // Every instance shares one range holding all three values, so the lookup can go through Auto;
    // for example, make(1) returns Manual.
    return (BWsDeviceControlMode)Auto.getRange().get(ordinal, false);
  }

  public static final BWsDeviceControlMode make(String tag)
  {
    return (BWsDeviceControlMode)Auto.getRange().get(tag);
  }

  /**
   * The constructor is private, so the three static instances are the only values of this type.
   */
  private BWsDeviceControlMode(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWsDeviceControlMode.class);

}
