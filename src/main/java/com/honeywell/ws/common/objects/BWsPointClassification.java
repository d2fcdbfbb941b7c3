package com.honeywell.ws.common.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWsPointClassification is a representation for different point classifications.
 * The classification indicates what type of control point this object represents.
 */
public final class BWsPointClassification extends BFrozenEnum {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int SETPOINTS = 2;
  /**
   * Ordinals start at 2, and 0 and 1 are unused. A new member needs an ordinal not already taken.
   */
  public static final int SCHEDULE_OCCUPANCY_STATE = 3;
  public static final int DLC = 4;
  public static final int INVISIBLE_POINTS = 5;
  public static final int CONTROL_POINTS = 6;
  public static final int MONITORING_POINTS = 7;
  public static final int UNDEFINED = -1;
  
  public static final BWsPointClassification Setpoints = new BWsPointClassification(2);
  public static final BWsPointClassification ScheduleOccupancyState = new BWsPointClassification(3);
  public static final BWsPointClassification Dlc = new BWsPointClassification(4);
  public static final BWsPointClassification InvisiblePoints = new BWsPointClassification(5);
  public static final BWsPointClassification ControlPoints = new BWsPointClassification(6);
  public static final BWsPointClassification MonitoringPoints = new BWsPointClassification(7);
  /**
   * Undefined is the default classification of BWsPoint and the only one isValidWsDevice does not
   * require a folder for.
   */
  public static final BWsPointClassification Undefined = new BWsPointClassification(-1);

  public static final Type TYPE = Sys.loadType(BWsPointClassification.class);

  public final Type getType() { return TYPE; }

  public static final BWsPointClassification make(int ordinal)
  {
    // All members share one range, and Setpoints is only the handle used to reach it.
    return (BWsPointClassification)Setpoints.getRange().get(ordinal, false);
  }

  public static final BWsPointClassification make(String tag)
  {
    return (BWsPointClassification)Setpoints.getRange().get(tag);
  }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Private constructor.
   *
   * @param  atomID is the unique integer ID of the enum
   */
  private BWsPointClassification(int atomID) { super(atomID); }
}
