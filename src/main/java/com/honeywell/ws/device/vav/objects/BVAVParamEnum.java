/*
 * Frozen enumeration naming the 28 VAV parameters, ordinals 0 through 27, that a BVAVParam pairs
 * with a value. BVAVParam defaults its paramName to IsDualDuctVAV and its paramValue to boolean
 * false. The enum identifies which parameter a value belongs to, while the value itself may be any
 * BSimple. Each constant is a single shared instance, and make maps a stored ordinal or tag back
 * to it.
 */
package com.honeywell.ws.device.vav.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVAVParamEnum
  extends BFrozenEnum
{

  /**
   * The ordinals run without gaps from 0 to 27, and each int constant feeds the instance of the
   * same meaning below; for example, FLOW_CONTROL (4) builds FlowControl. Renumbering a constant
   * changes which instance make(int) returns for that ordinal.
   */
  public static final int IS_DUAL_DUCT_VAV = 0;
  public static final int IS_READY_FOR_BALANCING = 1;
  public static final int SUPPORTS_KFACTOR_BALANCING = 2;
  public static final int BALANCING_METHOD = 3;
  public static final int FLOW_CONTROL = 4;
  public static final int BALANCING_ON = 5;
  public static final int MIN_FLOW_COOL_SETPOINT = 6;
  public static final int MAX_FLOW_COOL_SETPOINT = 7;
  public static final int MIN_FLOW_HEAT_SETPOINT = 8;
  public static final int MAX_FLOW_HEAT_SETPOINT = 9;
  public static final int SENSED_AIR_FLOW = 10;
  public static final int ACTUAL_ZERO_AIR_FLOW = 11;
  public static final int ACTUAL_MIN_AIR_FLOW = 12;
  public static final int ACTUAL_MAX_AIR_FLOW = 13;
  public static final int COOL_DAMPER_POSITION = 14;
  public static final int HEAT_DAMPER_POSITION = 15;
  public static final int SENSED_COOL_AIR_PRESSURE = 16;
  public static final int SENSED_HEAT_AIR_PRESSURE = 17;
  public static final int SENSED_COOL_AIR_PRESSURE_OFFSET = 18;
  public static final int SENSED_HEAT_AIR_PRESSURE_OFFSET = 19;
  public static final int K_FACTOR_COOL = 20;
  public static final int K_FACTOR_HEAT = 21;
  public static final int SUPPORTS_FLOW_BALANCING = 22;
  public static final int SUPPORTS_REHEAT_VALVE_OVERRIDE = 23;
  public static final int SUPPORTS_PERIPHERAL_HEAT_VALVE_OVERRIDE = 24;
  public static final int OVERRIDE_REHEAT_POSITION = 25;
  public static final int OVERRIDE_PERIPHERAL_POSITION = 26;
  /**
   * SET_VAVPARAM has the highest ordinal, 27, so make(int) recognises ordinals 0 through 27.
   */
  public static final int SET_VAVPARAM = 27;


  public final Type getType() { return TYPE; }

  /**
   * IsDualDuctVAV comes first with ordinal 0. It is also the instance whose range the make
   * factories search and the default paramName of BVAVParam.
   */
  public static final BVAVParamEnum IsDualDuctVAV = new BVAVParamEnum(IS_DUAL_DUCT_VAV);
  public static final BVAVParamEnum IsReadyForBalancing = new BVAVParamEnum(IS_READY_FOR_BALANCING);
  public static final BVAVParamEnum SupportsKFactorBalancing = new BVAVParamEnum(SUPPORTS_KFACTOR_BALANCING);
  public static final BVAVParamEnum BalancingMethod = new BVAVParamEnum(BALANCING_METHOD);
  public static final BVAVParamEnum FlowControl = new BVAVParamEnum(FLOW_CONTROL);
  public static final BVAVParamEnum BalancingOn = new BVAVParamEnum(BALANCING_ON);
  public static final BVAVParamEnum MinFlowCoolSetpoint = new BVAVParamEnum(MIN_FLOW_COOL_SETPOINT);
  public static final BVAVParamEnum MaxFlowCoolSetpoint = new BVAVParamEnum(MAX_FLOW_COOL_SETPOINT);
  public static final BVAVParamEnum MinFlowHeatSetpoint = new BVAVParamEnum(MIN_FLOW_HEAT_SETPOINT);
  public static final BVAVParamEnum MaxFlowHeatSetpoint = new BVAVParamEnum(MAX_FLOW_HEAT_SETPOINT);
  public static final BVAVParamEnum SensedAirFlow = new BVAVParamEnum(SENSED_AIR_FLOW);
  public static final BVAVParamEnum ActualZeroAirFlow = new BVAVParamEnum(ACTUAL_ZERO_AIR_FLOW);
  public static final BVAVParamEnum ActualMinAirFlow = new BVAVParamEnum(ACTUAL_MIN_AIR_FLOW);
  public static final BVAVParamEnum ActualMaxAirFlow = new BVAVParamEnum(ACTUAL_MAX_AIR_FLOW);
  public static final BVAVParamEnum CoolDamperPosition = new BVAVParamEnum(COOL_DAMPER_POSITION);
  public static final BVAVParamEnum HeatDamperPosition = new BVAVParamEnum(HEAT_DAMPER_POSITION);
  public static final BVAVParamEnum SensedCoolAirPressure = new BVAVParamEnum(SENSED_COOL_AIR_PRESSURE);
  public static final BVAVParamEnum SensedHeatAirPressure = new BVAVParamEnum(SENSED_HEAT_AIR_PRESSURE);
  public static final BVAVParamEnum SensedCoolAirPressureOffset = new BVAVParamEnum(SENSED_COOL_AIR_PRESSURE_OFFSET);
  public static final BVAVParamEnum SensedHeatAirPressureOffset = new BVAVParamEnum(SENSED_HEAT_AIR_PRESSURE_OFFSET);
  public static final BVAVParamEnum K_FactorCool = new BVAVParamEnum(K_FACTOR_COOL);
  public static final BVAVParamEnum K_FactorHeat = new BVAVParamEnum(K_FACTOR_HEAT);
  public static final BVAVParamEnum SupportsFlowBalancing = new BVAVParamEnum(SUPPORTS_FLOW_BALANCING);
  public static final BVAVParamEnum SupportsReheatValveOverride = new BVAVParamEnum(SUPPORTS_REHEAT_VALVE_OVERRIDE);
  public static final BVAVParamEnum SupportsPeripheralHeatValveOverride = new BVAVParamEnum(SUPPORTS_PERIPHERAL_HEAT_VALVE_OVERRIDE);
  public static final BVAVParamEnum OverrideReheatPosition = new BVAVParamEnum(OVERRIDE_REHEAT_POSITION);
  public static final BVAVParamEnum OverridePeripheralPosition = new BVAVParamEnum(OVERRIDE_PERIPHERAL_POSITION);
  /**
   * SetVAVParam, at ordinal 27, is the last instance. Adding a parameter takes both a new int
   * constant (28) and a matching instance built from it here.
   */
  public static final BVAVParamEnum SetVAVParam = new BVAVParamEnum(SET_VAVPARAM);

  public static final BVAVParamEnum make(int ordinal)
  {
    // Every instance shares one range, so looking up through IsDualDuctVAV finds all 28 values;
    // make(10) returns SensedAirFlow and make(27) returns SetVAVParam.
    return (BVAVParamEnum)IsDualDuctVAV.getRange().get(ordinal, false);
  }

  public static final BVAVParamEnum make(String tag)
  {
    // Tag lookup uses the same range, so it resolves to the same shared instances as the ordinal
    // form.
    return (BVAVParamEnum)IsDualDuctVAV.getRange().get(tag);
  }

  /**
   * The constructor is private, so the 28 static instances are the only values and can be compared
   * by identity.
   */
  private BVAVParamEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BVAVParamEnum.class);

}
