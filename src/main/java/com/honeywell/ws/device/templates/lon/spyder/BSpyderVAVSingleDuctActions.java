/*
 * Reads and writes single-duct VAV balancing, flow-override and valve-override values on a
 * LonWorks device, and checks the device's network variables against two naming schemes. Each
 * parameter is a string such as "nciKFactor.countIncF": getNVName splits off the network variable
 * slot and getFieldName the field inside it. The useOldNames property picks the scheme. initialize
 * reloads the name strings from loadOldNames or loadNewNames before each get or set.
 * doValidateApplication sets the property by counting which scheme's names appear among the given
 * children. Validation first empties the error vector, then records one message per missing or
 * mistyped variable or field through addError, and returns false if any check failed.
 */
package com.honeywell.ws.device.templates.lon.spyder;

import com.honeywell.ws.device.objects.BWsDeviceControlMode;
import com.honeywell.ws.device.objects.BWsDeviceParam;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;
import com.honeywell.ws.device.objects.BWsSensorCalibrationParam;
import com.honeywell.ws.device.vav.objects.BAirSupplyType;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.device.vav.objects.BVAVFlowControlEnum;
import com.honeywell.ws.device.vav.objects.BVAVParam;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;

import java.util.HashMap;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderVAVSingleDuctActions
    extends BSpyderDefaultActions
{

  /**
   * Selects the older network variable names in initialize and in doValidateNetworkInterface.
   * doValidateApplication overwrites it from the application's children. It defaults to false, so
   * a new instance uses the newer names.
   */
  public static final Property useOldNames = newProperty(0, false, null);
  
  public boolean getUseOldNames() { return getBoolean(useOldNames); }
  public void setUseOldNames(boolean v) { setBoolean(useOldNames, v, null); }
  
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
  
  public static final Type TYPE = Sys.loadType(BSpyderVAVSingleDuctActions.class);
  
  /**
   * Key read from each field's facets in validateUnvt; its value must equal the expected SNVT tag,
   * e.g. "SNVT_flow".
   */
  private static final String UNIT_NAME = "UnitName";
  /**
   * Slot name of the BFacets that validateUnvt reads from each structured field component.
   */
  private static final String NETWORK_D_T_FACETS = "NetworkDTFacets";
  
  /**
   * Held only in memory: doSetVAVParam stores it and doGetVAVParam returns it, starting from the
   * value set by initDefaults. Nothing is written to the device.
   */
  private BBalancingMethod balancingMethod;
  private BAirSupplyType balancingOn;
  
  /**
   * Maps SNVT type indexes to tag names for validateSnvt; it is rebuilt by loadSnvtMap in the
   * constructor and before each validation run.
   */
  private Map snvtMap;
  
  /**
   * Each string holds "networkVariable.field". loadOldNames and loadNewNames reassign them, so
   * their meaning depends on which of the two ran last.
   */
  protected String kFactor;
  protected String ductArea;
  protected String maxFlowSetpoint;
  protected String minFlowSetpoint;
  protected String balBoxZeroOffset;
  protected String balKFactorOffset;
  protected String balMaxMeasFlowAct;
  protected String balMaxMeasFlowSpt;
  protected String balMinMeasFlowAct;
  protected String balMinMeasFlowSpt;
  protected String flowOvrdState;
  protected String flowOvrdPct;
  protected String flowOvrdFlow;
  protected String typeOfApp;
  protected String appFeatures;
  protected String boxFlow;
  protected String velSenPress;
  protected String pressOffset;
  protected String damperPos;
  protected String ovrReheatPos;
  protected String ovrPeriphPos;
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Always TRUE, so callers treat this device as a VAV box.
   */
  public BBoolean doIsVAV()
  {
    return BBoolean.TRUE;
  }
  
  /**
   * Returns one VAV parameter, read from the network variable named by the current scheme. The
   * heating values and the zero-flow value are a fixed 0.0 here. Any exception, such as a missing
   * slot or a failed cast, turns the result into NaN. Unhandled ordinals, and a null field in the
   * offset and override cases, return null.
   */
  public BValue doGetVAVParam(BVAVParamEnum paramName)
  {
    BValue result = null;
    String fieldName = null;
    String netVarName = null;

    // Reloads the name strings from useOldNames before any lookup, since validation may have left
    // the other scheme loaded.
    initialize();

    BDevice device = getDevice();
    
    try
    {
      // Cases are the ordinals of BVAVParamEnum.
      switch ( paramName.getOrdinal() )
      {
        case BVAVParamEnum.IS_DUAL_DUCT_VAV :  result = BBoolean.FALSE; break;
        case BVAVParamEnum.IS_READY_FOR_BALANCING :  result = BBoolean.TRUE;  break;
        case BVAVParamEnum.SUPPORTS_KFACTOR_BALANCING :  result = BBoolean.TRUE;  break;
      
        case BVAVParamEnum.BALANCING_METHOD :  result = balancingMethod; break;
      
        case BVAVParamEnum.FLOW_CONTROL:
              
          // flowOvrdState is "nviFlowOverride.state" in both schemes, so this case reads the same
          // variable either way.
          netVarName = getNVName(flowOvrdState);
          fieldName = getFieldName(flowOvrdState);
          
          // Get the network variable component.
          BNetworkVariable nv  = (BNetworkVariable)  device.get(netVarName);
          // Requests a read before the tag is taken. The set-point and k-factor cases below read
          // the stored value without this step.
          nv.doForceRead();
          
          String value =
              ( (BLonEnum) nv.get( fieldName )).getEnum().getTag();
          
          // Tags are compared ignoring case. Any tag other than these four, including "hvoOff",
          // maps to Auto; "hvoOff" is also the tag doSetVAVParam writes for Auto.
          if ( value.equalsIgnoreCase( "hvoClose" ) )
          {
            result = BVAVFlowControlEnum.FullClose;
          }
          else if ( value.equalsIgnoreCase( "hvoOpen" ) )
          {
            result = BVAVFlowControlEnum.FullOpen;
          }
          else if ( value.equalsIgnoreCase( "hvoMaximum" ) )
          {
            result = BVAVFlowControlEnum.OpenMaximum;
          }
          else if ( value.equalsIgnoreCase( "hvoMinimum" ) )
          {
            result = BVAVFlowControlEnum.OpenMinimum;
          }
          else
          {
            result = BVAVFlowControlEnum.Auto;
          }
          break;
          
        case BVAVParamEnum.BALANCING_ON:
          result = balancingOn;
          break;
                    
        case BVAVParamEnum.MIN_FLOW_COOL_SETPOINT:
          
          netVarName = getNVName(minFlowSetpoint);
          fieldName = getFieldName(minFlowSetpoint);
          
          // Get the network variable component.
          BNetworkConfig nin =
              (BNetworkConfig) device.get( netVarName );
          
          // The LonWorks float is widened to a double, e.g. 250.5f becomes 250.5.
          BDouble val2 = BDouble.make( ( (BLonFloat) nin.get( fieldName ) ).getFloat() );
          result = val2;
          break;
        
        case BVAVParamEnum.MAX_FLOW_COOL_SETPOINT:

          netVarName = getNVName(maxFlowSetpoint);
          fieldName = getFieldName(maxFlowSetpoint);
          
          // Get the network variable component.
          nin = (BNetworkConfig)  device.get( netVarName );
          
          val2 = BDouble.make( ( (BLonFloat) nin.get( fieldName ) ).getFloat() );
    
          result = val2;
          break;
        
        case BVAVParamEnum.MIN_FLOW_HEAT_SETPOINT:

          // The heating set-points are not read from the device; a fixed 0.0 is returned.
          result = BDouble.make( 0.0d );
          break;
          
        case BVAVParamEnum.MAX_FLOW_HEAT_SETPOINT:
          
          result = BDouble.make( 0.0d );
          break;

        case BVAVParamEnum.SENSED_AIR_FLOW:
  
          netVarName = getNVName(boxFlow);
          fieldName = getFieldName(boxFlow);
          
          nv = (BNetworkVariable) device.get(netVarName);
          
          val2 = BDouble.make( ( (BLonFloat) nv.get(fieldName) ).getFloat() );
          
          result = val2;
          break;
        
        case BVAVParamEnum.ACTUAL_ZERO_AIR_FLOW:
          
          result = BDouble.make( 0.0d );
          break;
          
        case BVAVParamEnum.ACTUAL_MIN_AIR_FLOW:
          
          // Unlike the set-point cases, the measured flows are force-read before their field is
          // taken.
          netVarName = getNVName(balMinMeasFlowAct);
          fieldName = getFieldName(balMinMeasFlowAct);
          
          // Get the network variable component.
          nin = (BNetworkConfig)  device.get( netVarName );
          
          // Try to read the field
          nin.doForceRead();
          
          result = BDouble.make( ( (BLonFloat) nin.get( fieldName ) ).getFloat() );
          break;
          
        case BVAVParamEnum.ACTUAL_MAX_AIR_FLOW:
          
          netVarName = getNVName(balMaxMeasFlowAct);
          fieldName = getFieldName(balMaxMeasFlowAct);
          
          nin = (BNetworkConfig)  device.get( netVarName );
    
          nin.doForceRead();
          
          result = BDouble.make( ( (BLonFloat) nin.get( fieldName ) ).getFloat() );
          break;
          
        case BVAVParamEnum.COOL_DAMPER_POSITION:
          
          netVarName = getNVName(damperPos);
          fieldName = getFieldName(damperPos);
          
          nv = (BNetworkVariable) device.get(netVarName);
          nv.doForceRead();
          
          result = BDouble.make( ( (BLonFloat) nv.get(fieldName) ).getFloat() );
          break;
        
        case BVAVParamEnum.HEAT_DAMPER_POSITION:
  
          result = BDouble.make(0.0d);
          
          break;
          
        case BVAVParamEnum.SENSED_COOL_AIR_PRESSURE:
          
          netVarName = getNVName(velSenPress);
          fieldName = getFieldName(velSenPress);
          
          nv = (BNetworkVariable) device.get(netVarName);
          
          result = BDouble.make( ( (BLonFloat) nv.get( fieldName ) ).getFloat() );
          break;
        
        case BVAVParamEnum.SENSED_HEAT_AIR_PRESSURE:

          result = BDouble.make(0.0d);
          break;
        
        case BVAVParamEnum.SENSED_COOL_AIR_PRESSURE_OFFSET:
  
          netVarName = getNVName(balBoxZeroOffset);
          fieldName = getFieldName(balBoxZeroOffset);
          
          // Read as a plain BComponent because the slot is the output variable nvoPressOffsetC
          // under the old names but the config variable nciBalanceSetPts under the new ones.
          BComponent bc = (BComponent) device.get(netVarName);
          
          BLonFloat blf = (BLonFloat) bc.get(fieldName);
          
          // A missing field leaves result null instead of throwing.
          if (blf != null)
            result = BDouble.make(blf.getFloat());
          break;
          
        case BVAVParamEnum.SENSED_HEAT_AIR_PRESSURE_OFFSET:

          result = BDouble.make(0.0d);
          break;
          
        case BVAVParamEnum.K_FACTOR_COOL:
          
          netVarName = getNVName(kFactor);
          fieldName = getFieldName(kFactor);
          
          // Get the network variable component.
          nin = (BNetworkConfig)  device.get(netVarName);
          
          result = BDouble.make( ( (BLonFloat) nin.get(fieldName)).getFloat() );
          break;
          
        case BVAVParamEnum.K_FACTOR_HEAT:
  
          result = BDouble.make(0.0d);
          break;
        
        case BVAVParamEnum.SUPPORTS_FLOW_BALANCING:
          
          result = BBoolean.make(isVavAirBalanceSupported());
          break;
          
        case BVAVParamEnum.SUPPORTS_REHEAT_VALVE_OVERRIDE:
          
          result = BBoolean.make(isVavReheatValveOverrideSupported());
          break;
          
        case BVAVParamEnum.SUPPORTS_PERIPHERAL_HEAT_VALVE_OVERRIDE:
  
          result = BBoolean.make(isVavPeripheralHeatValveOverrideSupported());
          break;
          
        case BVAVParamEnum.OVERRIDE_REHEAT_POSITION:
          
          netVarName = getNVName(ovrReheatPos);
          fieldName = getFieldName(ovrReheatPos);
          
          // Get the network variable component.
          nv = (BNetworkVariable)  device.get(netVarName);
          
          // Unlike the other cases, a missing variable or field returns null rather than NaN.
          if (nv != null)
          {
            nv.doForceRead();
            blf = (BLonFloat) nv.get(fieldName);
            // The float is converted with getInt into the BInteger form that doSetVAVParam accepts
            // for the same parameter.
            if (blf != null)
              result = BInteger.make(blf.getInt());
          }
          
          break;

        case BVAVParamEnum.OVERRIDE_PERIPHERAL_POSITION:
          
          netVarName = getNVName(ovrPeriphPos);
          fieldName = getFieldName(ovrPeriphPos);
          
          // Get the network variable component.
          nv = (BNetworkVariable)  device.get(netVarName);
          if (nv != null)
          {
            nv.doForceRead();
            blf = (BLonFloat) nv.get(fieldName);
            if (blf != null)
              result = BInteger.make(blf.getInt());
          }
          break;
          
        default :
          break;
      }
    }
    
    catch (Exception ex)
    {
      // Any failure, whether a missing slot, a wrong cast or a failed read, comes back as the same
      // NaN value.
      result = BDouble.make(Double.NaN);
      ex.printStackTrace();
    }
    
    return result;
  }
  
  /**
   * Writes one VAV parameter, either to the device or, for balancing method and balancing air
   * supply, to in-memory fields. Most device writes set one field and then call doForceWrite. The
   * flow override instead edits a copy of the data and commits it with updateData. Exceptions are
   * printed and swallowed, so the caller gets no failure result.
   */
  public void doSetVAVParam(BVAVParam param)
  {
    BEnumRange enumRange;
    BDevice device   = getDevice();
    BNetworkVariable nv;
    BLonEnum ble;
    BNetworkConfig nin;
    BLonData data;
    BInteger reheatOvrd;
    
    // Called before any name lookup, because every case below depends on the strings matching
    // useOldNames.
    initialize();

    try
    {
      // Cases are the ordinals of BVAVParamEnum.
      switch ( param.getParamName().getOrdinal() )
      {
        case BVAVParamEnum.BALANCING_METHOD :
          balancingMethod = (BBalancingMethod) param.getParamValue();
          break;
          
        case BVAVParamEnum.FLOW_CONTROL:
          
          nv = (BNetworkVariable) device.get(getNVName(flowOvrdState));
          
          ble = (BLonEnum) nv.get(getFieldName(flowOvrdState));
          // Works on a copy of the whole data, so only the state field is replaced and the other
          // fields are sent back as copied.
          data = nv.copyData();
          // The range comes from the value already in the variable, so the tags below are looked
          // up in that variable's own enum range.
          enumRange = ble.getEnum().getRange();
          
          // Cases are the ordinals of BVAVFlowControlEnum.
          switch ( ( (BVAVFlowControlEnum) param.getParamValue()).getOrdinal() )
          {
            // Auto writes "hvoOff". An ordinal not listed here leaves ble as the value read above,
            // so the current state is written back unchanged.
            case BVAVFlowControlEnum.AUTO:
  
              ble =
                  BLonEnum.make( BDynamicEnum.make( enumRange.get("hvoOff") ) );
              break;
  
            case BVAVFlowControlEnum.FULL_OPEN:
  
              ble =
                  BLonEnum.make( BDynamicEnum.make( enumRange.get("hvoOpen") ) );
              break;
  
            case BVAVFlowControlEnum.FULL_CLOSE:
  
              ble =
                  BLonEnum.make( BDynamicEnum.make( enumRange.get("hvoClose") ) );
              break;
  
            case BVAVFlowControlEnum.OPEN_MINIMUM:
  
              ble =
                  BLonEnum.make( BDynamicEnum.make( enumRange.get("hvoMinimum") ) );
              break;
  
            case BVAVFlowControlEnum.OPEN_MAXIMUM:
  
              ble =
                  BLonEnum.make( BDynamicEnum.make( enumRange.get("hvoMaximum") ) );
              break;
          }
          
          data.set(data.getProperty(getFieldName(flowOvrdState)), ble);
          // Commits the edited copy in one step, in place of the set-then-doForceWrite pattern
          // used by the other cases.
          nv.updateData(data, true);
          break;
          
        case BVAVParamEnum.BALANCING_ON:
          
          balancingOn = (BAirSupplyType) param.getParamValue();
          break;
        
        case BVAVParamEnum.MIN_FLOW_COOL_SETPOINT:
          
          nin = (BNetworkConfig)  device.get(getNVName(minFlowSetpoint));
          // If the value is not a BDouble the cast throws; the catch below prints the exception
          // and nothing is written.
          BDouble val = (BDouble) param.getParamValue();
          // Narrowed to float for the LonWorks field, e.g. 0.1d becomes 0.1f, so precision beyond
          // about seven digits is lost.
          nin.set(getFieldName(minFlowSetpoint), BLonFloat.make( val.getFloat() ) );
          // Each set is followed by doForceWrite so the new value is sent to the device and not
          // only stored on the local component.
          nin.doForceWrite();
          break;
          
        case BVAVParamEnum.MAX_FLOW_COOL_SETPOINT:
          
          nin = (BNetworkConfig)  device.get(getNVName(maxFlowSetpoint));
          val = (BDouble) param.getParamValue();
          nin.set(getFieldName(maxFlowSetpoint), BLonFloat.make( val.getFloat() ) );
          nin.doForceWrite();
          break;
        
        case BVAVParamEnum.ACTUAL_MIN_AIR_FLOW:
          
          nin = (BNetworkConfig)  device.get(getNVName(balMinMeasFlowAct));
          nin.set(getFieldName(balMinMeasFlowAct),
              BLonFloat.make( ( (BDouble) param.getParamValue()).getFloat()));
          nin.doForceWrite();
          break;
    
        case BVAVParamEnum.ACTUAL_MAX_AIR_FLOW:
          
          nin = (BNetworkConfig)  device.get(getNVName(balMaxMeasFlowAct));
          nin.set(getFieldName(balMaxMeasFlowAct),
              BLonFloat.make( ( (BDouble) param.getParamValue()).getFloat()));
          nin.doForceWrite();
          break;
        
        case BVAVParamEnum.K_FACTOR_COOL:
          
          nin = (BNetworkConfig)  device.get(getNVName(kFactor));
          val = (BDouble) param.getParamValue();
          nin.set(getFieldName(kFactor), BLonFloat.make( val.getFloat() ) );
          nin.doForceWrite();
          break;
  
        case BVAVParamEnum.OVERRIDE_REHEAT_POSITION:

          nv = (BNetworkVariable) device.get(getNVName(ovrReheatPos));
          
          // The cast runs before the existence check below. The BInteger is written as a float,
          // e.g. 40 becomes 40.0f.
          reheatOvrd = (BInteger) param.getParamValue();
          
          // Only write when the NV and its field exist.
          if ( nv == null ||  nv.get(getFieldName(ovrReheatPos)) == null ) 
          {
            break;
          }
    
          nv.set(getFieldName(ovrReheatPos), BLonFloat.make(reheatOvrd.getFloat()));
          nv.doForceWrite();
          break;
  
        case BVAVParamEnum.OVERRIDE_PERIPHERAL_POSITION:
                   
          nv = (BNetworkVariable) device.get(getNVName(ovrPeriphPos));
  
          BInteger periphOvrd = (BInteger) param.getParamValue();
          // Only write when the NV and its field exist.
          if ( nv == null || nv.get(getFieldName(ovrPeriphPos)) == null ) 
          {
            break;
          }
          nv.set(getFieldName(ovrPeriphPos), BLonFloat.make(periphOvrd.getFloat()));
          nv.doForceWrite();
          break;
          
        case BVAVParamEnum.SET_VAVPARAM:
          
          // Only TRUE triggers the reset; FALSE does nothing.
          if (((BBoolean) param.getParamValue()).getBoolean())
            resetFlowParameters();
          break;
        
        default :
          break;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Reads control mode from nviNodeRequest, a fixed name used under both schemes. It also builds
   * sensor calibration data keyed by the velocity-pressure variable name.
   */
  public BValue doGetDeviceParam(BWsDeviceParamEnum paramName)
  {
    BValue result = null;
    
    BDevice device = getDevice();
   
    // Only ordinals 0 and 1 are handled, and every other parameter returns null. There is no
    // try/catch here, so a missing "nviNodeRequest" propagates as an exception.
    switch ( paramName.getOrdinal() )
    {
      // control mode
      case BWsDeviceParamEnum.CONTROL_MODE:
        
        BLonEnum lonEnum = (BLonEnum) ( (BNetworkVariable) device
            .get( "nviNodeRequest" )).get( "objectRequest" );
        
        // rqManualCtrl maps to Manual and rqNormal to Auto, ignoring case; any other request tag
        // yields Unknown.
        if ( lonEnum.getEnum().getTag().equalsIgnoreCase( "rqManualCtrl" ) )
        {
          result = BWsDeviceControlMode.Manual;
        }
        else if ( lonEnum.getEnum().getTag().equalsIgnoreCase( "rqNormal" ) )
        {
          result = BWsDeviceControlMode.Auto;
        }
        else
        {
          result = BWsDeviceControlMode.Unknown;
        }
        
        break;

      // sensor calibration values: the velocity pressure sensor and its offset
      case BWsDeviceParamEnum.SENSOR_CALIBRATION_VALUES:
        // Needed because the two pressure names differ between the schemes, e.g. "nvoVelSenPress"
        // under the new names and "nvoVelSenPressC" under the old.
        initialize();
        BVector sensors = new BVector();
        // The entry is named after the variable, so doSetDeviceParam must look the sensor up by
        // the same key. The trailing 1.0f is the same value doSetDeviceParam passes when writing
        // the offset.
        sensors.add( getNVName( velSenPress ), getSensorCalibrationParam(
            (BNetworkVariable) device.get( getNVName( velSenPress ) ),
            (BLonComponent) device.get( getNVName( pressOffset ) ),
            getFieldName( velSenPress ), getFieldName( pressOffset ), "Velocity Pressure", 1.0f ) );
        result = sensors;
        break;
    }
    return result;
  }
  
  /**
   * Writes the control mode or the pressure sensor offset. Unlike doSetVAVParam it has no
   * try/catch, so a missing nviNodeRequest or a wrong value type throws to the caller.
   */
  public void doSetDeviceParam(BWsDeviceParam param)
  {
    BEnumRange enumRange;
    
    BDevice device = getDevice();
    
    switch ( param.getParamName().getOrdinal() )
    {
    
      // control mode
      case BWsDeviceParamEnum.CONTROL_MODE:
        
        BNetworkVariable nv =
            (BNetworkVariable) device.get( "nviNodeRequest" );
        
        enumRange =
            ( (BLonEnum) nv.get( "objectRequest" )).getEnum().getRange();
          
        BWsDeviceControlMode mode = (BWsDeviceControlMode) param.getParamValue();
        
        // Modes other than Auto and Manual set nothing, yet doForceWrite below still runs with the
        // current objectRequest value.
        if( mode.equals(BWsDeviceControlMode.Auto) )
          nv.set( "objectRequest", BLonEnum.make( enumRange.get( "rqNormal" ) ) );
        else if( mode.equals(BWsDeviceControlMode.Manual) )
          nv.set( "objectRequest",
              BLonEnum.make( enumRange.get( "rqManualCtrl" ) ) );
        
        nv.doForceWrite();
        break;

      // sensor calibration values
      case BWsDeviceParamEnum.SENSOR_CALIBRATION_VALUES:
        initialize();
        BWsSensorCalibrationParam sensor = (BWsSensorCalibrationParam)
            ( (BVector) param.getParamValue()).get( getNVName( velSenPress ) );
        // A vector with no entry under the velocity-pressure variable name writes nothing.
        if ( sensor != null )
          writeSensorCalibrationOffset( sensor, (BLonComponent) device.get( getNVName( pressOffset ) ),
              getFieldName( pressOffset ), 1.0f );
        break;
    }
  }
    
  /**
   * Resets the balancing values to a starting state. The old scheme clears the measured maximum
   * and minimum flows to NaN and sets the k factor to 1000. The new scheme sets the k factor to
   * 1000, zeroes both offsets, and copies the current maximum and minimum flow set-points into the
   * measured actual and set-point fields. The names come from the shared fields, so initialize
   * must already have run, as doSetVAVParam does. A failure stops the remaining writes but leaves
   * the earlier ones in place.
   */
  private final void resetFlowParameters()
  {
    BDevice device = getDevice();

    try
    {
      if (getUseOldNames())
      {

        // Get the network variable component.
        BNetworkConfig nin = (BNetworkConfig) device
            .get(getNVName(balMaxMeasFlowAct));
        nin.set(getFieldName(balMaxMeasFlowAct), BLonFloat.make(Float.NaN));
        nin.doForceWrite();

        // Get the network variable component.
        nin = (BNetworkConfig) device.get(getNVName(balMinMeasFlowAct));
        nin.set(getFieldName(balMinMeasFlowAct), BLonFloat.make(Float.NaN));
        nin.doForceWrite();

        // Get the network variable component.
        nin = (BNetworkConfig) device.get(getNVName(kFactor));
        nin.set(getFieldName(kFactor), BLonFloat.make(1000.0f));
        nin.doForceWrite();
      }
      else
      {

        // Get the network variable component.
        BNetworkConfig nin = (BNetworkConfig) device.get(getNVName(kFactor));
        nin.set(getFieldName(kFactor), BLonFloat.make(1000.0f));
        nin.doForceWrite();

        // Get the network variable component.
        BNetworkConfig bc = (BNetworkConfig) device.get(getNVName(balBoxZeroOffset));
        // Under the new names bc is nciBalanceSetPts and all the following fields belong to it, so
        // each set and doForceWrite pair updates one field.
        bc.set(getFieldName(balBoxZeroOffset), BLonFloat.make(0.0f));
        bc.doForceWrite();
        bc.set(getFieldName(balKFactorOffset), BLonFloat.make(0.0f));
        bc.doForceWrite();

        //Get the max nciSetPt and use that value as seed value
        nin =  (BNetworkConfig) device.get(getNVName(maxFlowSetpoint));
        // Read from the device first so the seed is the current maximum set-point; e.g. 800.0
        // becomes both maxMeasFlowAct and maxMeasFlowSpt.
        nin.doForceRead();
        BLonFloat blf = (BLonFloat)nin.get(getFieldName(maxFlowSetpoint));
        // Going from float to double and back to float returns the same float value.
        BDouble m_val = BDouble.make( (double) blf.getFloat() );
        bc.set(getFieldName(balMaxMeasFlowAct), BLonFloat.make( (float) m_val.getDouble() ) );
        bc.doForceWrite();
        
        bc.set(getFieldName(balMaxMeasFlowSpt), BLonFloat.make( (float) m_val.getDouble() ) );
        bc.doForceWrite();
        
        //Get the Min nciSetPt and use that value as seed value
        nin =  (BNetworkConfig) device.get(getNVName(minFlowSetpoint));
        nin.doForceRead();
        blf = (BLonFloat)nin.get(getFieldName(minFlowSetpoint));
        m_val = BDouble.make( (double) blf.getFloat() );
        bc.set(getFieldName(balMinMeasFlowAct), BLonFloat.make( (float) m_val.getDouble() ) );
        bc.doForceWrite();
        
        bc.set(getFieldName(balMinMeasFlowSpt), BLonFloat.make( (float) m_val.getDouble() ) );
        bc.doForceWrite();
        
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
        
  }
  
  /**
   * Turns the children vector into a map from slot name to value. This is the same shape
   * doValidateNetworkInterface builds from the device, so both validators share one path.
   */
  private final Map vectorToMap(BVector vector)
  {
    Map map = new HashMap();
    
    SlotCursor cursor = vector.getSlots();
    while (cursor.next())
    {
      map.put(cursor.slot().getName(), cursor.get());
    }
    return map;
  }
   
  /**
   * Validates the device's current network variables under the scheme useOldNames already selects;
   * unlike doValidateApplication, it does not choose the scheme.
   */
  public BBoolean doValidateNetworkInterface()
  {
    Object objects[] ;
    BComponent c;
    BDevice device;
    
    clearErrors();
    
    loadSnvtMap();
    
    device = getDevice();
    
    // Get all the network variable objects.
    objects = device.getChildren(BINetworkVariable.class);
    
    // Save the objects as a Map.
    Map map = new HashMap();
    // Keyed by component name so the validators can find variables by the strings getNVName
    // returns.
    for (int i = 0; i < objects.length; ++i)
    {
      c = (BComponent) objects[i];
      map.put(c.getName(), c);
    }
    
    //Check to see if the old names are being used.
    if (getUseOldNames())
    {
      LOG.trace("Validating as per the old application");
      return BBoolean.make(validateOldNames(map));
    }
    else
    {
      LOG.trace("Validating as per the new application");
      return BBoolean.make(validateNewNames(map));
    }
  }
  
  /**
   * Chooses the naming scheme from the given children, saves it in useOldNames, then validates
   * against that scheme.
   */
  public BBoolean doValidateApplication(BVector allChildren)
  {
    Map map = vectorToMap(allChildren);
    
    clearErrors();
    
    loadSnvtMap();
    
    //Check to see if the old names should be used.
    boolean useOld = false;
    // Both usage methods reload the name fields; the validators then reload their own names.
    // Shared names such as nviFlowOverride count toward both schemes. Example: 8 of the 11 old
    // names gives 72.7% and 5 of the 10 new names gives 50.0%, so the old scheme is used. A tie,
    // including 0 against 0, keeps the new scheme.
    if (getOldNVUsage(map) > getNewNVUsage(map))
      useOld = true;
    
    // Save the use flag into a property so other methods
    // can use the same logic.
    setUseOldNames(useOld);
    
    //Check to see if the old names are being used.
    if (getUseOldNames())
    {
      LOG.trace("Validating as per the old application");
      return BBoolean.make(validateOldNames(map));
    }
    else
    {
      LOG.trace("Validating as per the new application");
      return BBoolean.make(validateNewNames(map));
    }
  }
  
  /**
   * Checks the eleven old-scheme variables for presence and SNVT type. The valve-override variable
   * is checked only when isValveOverrideNVNeeded finds one of its feature bits set.
   */
  private final boolean validateOldNames(Map map)
  {
    boolean result = true;
    
    String snvtTypes[];
    String netVarName;
    String names[];
    
    // Load the old nv names
    loadOldNames();
    
    // Vaidate the simple SNVTs
    names =
      new String[]  {
          getNVName(kFactor), getNVName(ductArea), getNVName(maxFlowSetpoint),
          getNVName(minFlowSetpoint), getNVName(balMaxMeasFlowAct),
          getNVName(balMinMeasFlowAct), getNVName(flowOvrdState),
          getNVName(boxFlow), getNVName(velSenPress), getNVName(pressOffset),
          getNVName(damperPos) };
        
    // Matched to names by position, so both arrays must keep the same order and length;
    // validateSnvts indexes snvtTypes with the index into names.
    snvtTypes =
        new String[] { "SNVT_count_inc_f", "SNVT_area", "SNVT_flow",
          "SNVT_flow", "SNVT_flow", "SNVT_flow", "SNVT_hvac_overid",
            "SNVT_flow", "SNVT_press_p", "SNVT_press_p", "SNVT_lev_percent"};
    // The non-short-circuit & runs every check even after a failure, so all errors are recorded in
    // one pass.
    result = result & validateSnvts(map, names, snvtTypes);
    
    // Validate the unvts which may be determined based on
    // the app features
    if (isValveOverrideNVNeeded())
    {
      netVarName = getNVName(ovrPeriphPos);
      
      // validate the NV name
      BComponent c = (BComponent) map.get(netVarName);
      // Both override fields live in the same nviValveOvrd variable, so one component is checked
      // for both; a null c is reported by validateUnvts.
      names =  new String[] {  getFieldName(ovrPeriphPos), getFieldName(ovrReheatPos)};
      
      snvtTypes = new String[] {"SNVT_lev_percent", "SNVT_lev_percent"};
      result = result & validateUnvts(c, netVarName, names, snvtTypes);
      
    }
    
    return result;
  }
  
  /**
   * Checks the new-scheme variables: eight plain SNVTs, the six balance fields, and both
   * valve-override fields, which are required here whatever the feature bits say.
   */
  private final boolean validateNewNames(Map map)
  {
    boolean result = true;
    
    String snvtTypes[];
    String netVarName;
    String names[];
    
    // Load the new nv names
    loadNewNames();
    
    // Vaidate the simple SNVTs
    names =
      new String[] { getNVName(kFactor), getNVName(ductArea),
        getNVName(maxFlowSetpoint), getNVName(minFlowSetpoint),
        getNVName(flowOvrdState), getNVName(boxFlow), getNVName(velSenPress),
          getNVName(damperPos)};
    snvtTypes =
      new String[] { "SNVT_count_inc_f", "SNVT_area", "SNVT_flow",
        "SNVT_flow", "SNVT_hvac_overid", "SNVT_flow", "SNVT_press_f",
          "SNVT_lev_percent"};
    result = result & validateSnvts(map, names, snvtTypes);
        
    // Validate the unvts
    netVarName = getNVName(balBoxZeroOffset);
    BComponent c = (BComponent) map.get(netVarName);
    names =
      new String[] { getFieldName(balBoxZeroOffset),
          getFieldName(balKFactorOffset), getFieldName(balMaxMeasFlowAct),
          getFieldName(balMaxMeasFlowSpt), getFieldName(balMinMeasFlowAct),
          getFieldName(balMinMeasFlowSpt), };
    
    snvtTypes =
      new String[] { "SNVT_press_f", "SNVT_count_inc_f", "SNVT_flow",
        "SNVT_flow", "SNVT_flow", "SNVT_flow" };
    result = result & validateUnvts(c, netVarName, names, snvtTypes);
    
    netVarName = getNVName(ovrPeriphPos);
    c = (BComponent) map.get(netVarName);
    names =  new String[] {  getFieldName(ovrPeriphPos), getFieldName(ovrReheatPos)};
    snvtTypes = new String[] {"SNVT_lev_percent", "SNVT_lev_percent"};
    result = result & validateUnvts(c, netVarName, names, snvtTypes);
    
    return result;
  }
  
  /**
   * Returns false if any name is missing or has the wrong type. A missing name is reported and
   * skipped, so validateSnvt is never handed a null component.
   */
  private final boolean validateSnvts(Map map, String names[], String snvtTypes[])
  {
    boolean result = true;
    
    for (int i = 0; i < names.length; ++i)
    {
      if (!map.containsKey(names[i]))
      {
        addError("The network variable " + names[i] + " must be created in this application");
        result = false;
        continue;
      }
      BComponent c = (BComponent) map.get(names[i]);
      result = result & validateSnvt(c, names[i], snvtTypes[i]);   
    }
    return result; 
  }
  
  /**
   * A null component, meaning the variable is absent from the map, gives one error and returns
   * without checking its fields. Otherwise each missing field and each wrong unit is reported
   * separately.
   */
  private final boolean validateUnvts(BComponent c, String nvName, String names[], String snvtTypes[])
  {
    boolean result = true;
    
    if (c == null)
    {
      addError("The network variable " + nvName  + " must be created in this application");
      return false;
    }
    
    
    // validate each field
    for (int i = 0; i < names.length; ++i)
    {
      if (c.get(names[i]) == null)
      {
        addError("The network variable " + nvName + " must have the field " + names[i]);
        result = false;
        continue;
      }
      result = result & validateUnvt(c, nvName, names[i], snvtTypes[i]);       
    }
    return result;
  }
  
  /**
   * Takes the SNVT tag from the variable's type index through snvtMap, or for other components
   * from their snvtName string slot. An index with no entry in snvtMap gives null, which never
   * equals the expected tag, so the check fails.
   */
  private final boolean validateSnvt(BComponent c, String nvName, String snvtType)
  {
    String snvtName;
    if (c instanceof BINetworkVariable)
    {
      BINetworkVariable iv = (BINetworkVariable) c;
      snvtName = getSnvtTag(iv.getSnvtType());
    }
    else
    {
      snvtName = ((BString)c.get("snvtName")).getString();
    }
    if (!snvtType.equals(snvtName))
    {
      addError("The network variable " + nvName + " must be of type " + snvtType);
      return false;
    }
    return true;
  }
  
  /**
   * Checks a structured field's unit tag. A component that is a BINetworkVariable passes without
   * inspection. Otherwise the field may be a BOrd, which is resolved against the device to reach
   * the component that holds the facets.
   */
  private final boolean validateUnvt(BComponent c, String nvName, String fieldName, String snvtType)
  {
    String unitName;
    
    if (c instanceof BINetworkVariable)
    {
      return true;
    }
    BValue v = c.get(fieldName);
    if (v instanceof BOrd)
    {
      BOrd o = (BOrd) v;
      v = (BValue) o.resolve(getDevice()).get();
    }
    
    BFacets fs = (BFacets) ((BComponent) v).get(NETWORK_D_T_FACETS);
    unitName = fs.gets(UNIT_NAME, null);
    
    // A missing UnitName and a different UnitName produce the same error message.
    if (unitName == null)
    {
      addError("The field " + fieldName + " in the network variable " + nvName + " must be of type " + snvtType);
      return false;
    }
    if (!unitName.equals(snvtType))
    {
      addError("The field " + fieldName + " in the network variable " + nvName + " must be of type " + snvtType);
      return false;
    }
    return true;
  }
  
  /**
   * Reads appFeatures from the ControlProgram component and tests masks 0x04 and 0x08. For
   * example, 0x06 gives true and 0x03 gives false.
   */
  private final boolean isValveOverrideNVNeeded()
  {
    BDevice device = getDevice();
    BComponent bc = (BComponent) device.get("ControlProgram");
    BInteger i = (BInteger) bc.get("appFeatures");
    int appFeatures = i.getInt();
    boolean result = false;
    
    //if bit two or three is set
    if ( (appFeatures & 0x04) != 0 || (appFeatures & 0x08) != 0)
      result = true;
    
    return result;
  }
  
  /**
   * Returns the share of old-scheme names found in map as a percentage from 0 to 100, e.g. 11 of
   * 11 gives 100.0. It leaves the name fields set to the old scheme.
   */
  private final double getOldNVUsage(Map map)
  {
    int oldCount = 0;
    double percentage = 0.0d;
    
    // Load the old nv names
    loadOldNames();
    
    String names[] =
      new String[] { getNVName(kFactor), getNVName(ductArea),
        getNVName(maxFlowSetpoint), getNVName(minFlowSetpoint),
        getNVName(balMaxMeasFlowAct), getNVName(balMinMeasFlowAct),
        getNVName(flowOvrdState), getNVName(boxFlow), getNVName(velSenPress),
          getNVName(pressOffset), getNVName(damperPos)};
    
    for (int i = 0; i < names.length; ++i)
    {
      if (map.containsKey(names[i]))
        oldCount++;
    }
    
    LOG.trace("Old count: " + oldCount);
    
    percentage = ((double) oldCount / (double) names.length) * 100;
    
    LOG.trace("Percentage of old NVs: " + percentage);
    
    return percentage;
  }
  
  /**
   * Same calculation over the ten new-scheme names, e.g. 7 of 10 gives 70.0. It leaves the name
   * fields set to the new scheme.
   */
  private final double getNewNVUsage(Map map)
  {
    int newCount = 0;
    double percentage = 0.0d;
    
    // Load the new nv names
    loadNewNames();
    
    String names[] =
      new String[] { getNVName(kFactor), getNVName(ductArea),
        getNVName(maxFlowSetpoint), getNVName(minFlowSetpoint),
        getNVName(flowOvrdState), getNVName(boxFlow), getNVName(velSenPress),
          getNVName(damperPos), getNVName(balBoxZeroOffset),
            getNVName(ovrPeriphPos)};
    
    for (int i = 0; i < names.length; ++i)
    {
      if (map.containsKey(names[i]))
        newCount++;
    }
    
    LOG.trace("New count: " + newCount);
    
    percentage = ((double) newCount / (double) names.length) * 100;
    
    LOG.trace("Percentage of new NVs: " + percentage);
    
    return percentage;
  }
  
  /**
   * Builds a fresh map on each call. Integer keys match the lookup object that getSnvtTag creates.
   */
  private final void loadSnvtMap()
  {
    snvtMap = new HashMap();
    snvtMap.put(new Integer(52), "SNVT_count_inc_f");
    snvtMap.put(new Integer(110), "SNVT_area");
    snvtMap.put(new Integer(15), "SNVT_flow");
    snvtMap.put(new Integer(111), "SNVT_hvac_overid");
    snvtMap.put(new Integer(113), "SNVT_press_p");
    snvtMap.put(new Integer(81), "SNVT_lev_percent");
    snvtMap.put(new Integer(59), "SNVT_press_f");
    return;
  }
  
  /**
   * Returns null for an index with no entry.
   */
  private final String getSnvtTag(int type)
  {
    return (String) snvtMap.get(new Integer(type));
  }
  
  /**
   * Replaces the error vector with an empty one, so each validation run reports only its own
   * errors.
   */
  private final void clearErrors()
  {
    BVector v = new BVector();
    setValidationErrors(v);
  }
  
  /**
   * Appends to the current vector and stores it back through setValidationErrors.
   */
  private final void addError(String error)
  {
    BVector v = getValidationErrors();
    v.add(null, BString.make(error));
    setValidationErrors(v);
  }
   
  /**
   * Assigns every name field for the newer scheme. The six balance fields all live in
   * nciBalanceSetPts and both valve-override fields in nviValveOvrd.
   */
  private final void loadNewNames()
  {
    kFactor = "nciKFactor.countIncF";
    ductArea = "nciDuctArea.area";
    maxFlowSetpoint = "nciMaxFlowSetpt.flow";
    minFlowSetpoint = "nciMinFlowSetpt.flow";
    balBoxZeroOffset = "nciBalanceSetPts.boxZeroOffset";
    balKFactorOffset = "nciBalanceSetPts.kFactorOffset";
    balMaxMeasFlowAct = "nciBalanceSetPts.maxMeasFlowAct";
    balMaxMeasFlowSpt = "nciBalanceSetPts.maxMeasFlowSpt";
    balMinMeasFlowAct = "nciBalanceSetPts.minMeasFlowAct";
    balMinMeasFlowSpt = "nciBalanceSetPts.minMeasFlowSpt";
    flowOvrdState = "nviFlowOverride.state";
    flowOvrdPct = "nviFlowOverride.percent";
    flowOvrdFlow = "nviFlowOverride.flow";
    typeOfApp = "nciApplVerNew.typeOfAppl";
    appFeatures = "nciApplVerNew.typeOfAppl";
    boxFlow = "nvoBoxFlow.flow";
    velSenPress = "nvoVelSenPress.pressF";
    pressOffset = "nvoPressOffsetC.pressF";
    damperPos = "nvoDamperPos.levPercent";
    ovrReheatPos = "nviValveOvrd.reheatPos";
    ovrPeriphPos = "nviValveOvrd.periphPos";
  }
  
  /**
   * Assigns the older names. balKFactorOffset, balMaxMeasFlowSpt and balMinMeasFlowSpt are not set
   * here, so they keep the values from the last loadNewNames call, which the constructor always
   * makes. Here balBoxZeroOffset and pressOffset name the same field.
   */
  private final void loadOldNames()
  {
    kFactor = "nciKFactorCool.countIncF";
    ductArea = "nciDuctAreaCool.area";
    maxFlowSetpoint = "nciMaxFlowCoolSP.flow";
    minFlowSetpoint = "nciOccMinFlowCSP.flow";
    balBoxZeroOffset = "nvoPressOffsetC.pressP";
    balMaxMeasFlowAct = "nciMeasMaxFlowC.flow";
    balMinMeasFlowAct = "nciMeasMinFlowC.flow";
    flowOvrdState = "nviFlowOverride.state";
    flowOvrdPct = "nviFlowOverride.percent";
    flowOvrdFlow = "nviFlowOverride.flow";
    typeOfApp = "nciApplVerNew.typeOfAppl";
    appFeatures = "nciApplVerNew.typeOfAppl";
    boxFlow = "nvoBoxFlowCool.flow";
    velSenPress = "nvoVelSenPressC.pressP";
    pressOffset = "nvoPressOffsetC.pressP";
    damperPos = "nvoCmdCoolDmpPos.levPercent";
    ovrReheatPos = "nviValveOvrd.reheatPos";
    ovrPeriphPos = "nviValveOvrd.periphPos";
  }
  
  /**
   * Must run before the get and set actions use getNVName or getFieldName, since validation and
   * the usage counts can leave the other scheme loaded.
   */
  private final void initialize()
  {
    if (getUseOldNames())
    {
      loadOldNames();
    }
    else
    {
      loadNewNames();
    }
  }
  
  /**
   * Returns the part before the first dot, e.g. "nciKFactor.countIncF" gives "nciKFactor". A
   * string with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
   */
  protected String getNVName(String field)
  {
    return field.substring(0, field.indexOf("."));
  }
  
  /**
   * Returns the part after the first dot, e.g. "countIncF". With no dot, indexOf returns -1, so
   * the whole string comes back.
   */
  protected String getFieldName(String field)
  {
    return field.substring(field.indexOf(".") + 1);
  }
  
  /**
   * Reads the typeOfApp field as an int and tests mask 0x200, e.g. 0x0201 gives true and 0x0100
   * gives false.
   */
  private final boolean isVavAirBalanceSupported()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the value for nciApplVer
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    boolean result = false;
        
    if ( (appFeatures & 0x200) != 0)
      result = true;
    
    return result;
  }
  
  /**
   * True only when mask 0x400 is set and the device has the variable named by ovrReheatPos; either
   * one alone gives false.
   */
  private final boolean isVavReheatValveOverrideSupported()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the value for nciApplVer
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    int nv = 0;
    
    if (device.get(getNVName(ovrReheatPos)) != null)
      nv = 1;
    
    boolean result = false;
        
    if (((appFeatures & 0x400) != 0) && (nv != 0))
      result = true;
    
    return result;
  }
  
  /**
   * Same test as the reheat check, using mask 0x800 and the ovrPeriphPos variable.
   */
  private final boolean isVavPeripheralHeatValveOverrideSupported()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the value for nciApplVer
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    int nv = 0;
    
    if (device.get(getNVName(ovrPeriphPos)) != null)
      nv = 1;
        
    boolean result = false;
        
    if (((appFeatures & 0x800) != 0) && (nv != 0))
      result = true;
    
    return result;
  }
  
  /**
   * Tests mask 0x1000 of the same typeOfApp value.
   */
  private final boolean isSerialFanSpeedSupported()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the appFeatures field
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    boolean result = false;
        
    if ((appFeatures & 0x1000) != 0)
      result = true;
    
    return result;
  }
  
  /**
   * Tests mask 0x2000 of the typeOfApp value.
   */
  private final boolean isFanOverrideSupported()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the appFeatures field
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    boolean result = false;
        
    if ((appFeatures & 0x2000) != 0)
      result = true;
    
    return result;
  }
  
  /**
   * Tests mask 0x4000 of the typeOfApp value.
   */
  private final boolean isSeriesFan()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the appFeatures field
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    boolean result = false;
        
    if ((appFeatures & 0x4000) != 0)
      result = true;

    return result;
  }
  
  /**
   * Tests mask 0x8000 of the typeOfApp value.
   */
  private final boolean isParallelFan()
  {
    // Get the device.
    BDevice device = getDevice();
    
    BComponent bc = (BComponent) device.get(getNVName(typeOfApp));
    
    //Get the appFeatures field
    BLonFloat appVer = (BLonFloat) bc.get(getFieldName(typeOfApp));
    
    //Get the appFeatures field
    int appFeatures = appVer.getInt();
    boolean result = false;
    
    if ((appFeatures & 0x8000) != 0)
      result = true;
 
    return result;
  }
 
  /**
   * Sets the in-memory balancing values that doGetVAVParam returns until doSetVAVParam changes
   * them.
   */
  private final void initDefaults()
  {
    balancingMethod = BBalancingMethod.MinMax;
    balancingOn     = BAirSupplyType.Cool;
  }
    
  /**
   * Loads the new names and the SNVT map so that get and set calls work before any validation has
   * run.
   */
  public BSpyderVAVSingleDuctActions()
  {
    initDefaults();
    loadNewNames();
    loadSnvtMap();
  }
}
