package com.honeywell.ws.vav.balancer.objects;

import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;

import javax.baja.driver.BDevice;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BWsVavDevice is derived from BWsDevice. It contains
 * some additional slots and methods. Following slots are added, among others: <br>--
 * supportsFlowBalancing [BBoolean] <br>-- supportsReheatValveOvrd [BBoolean] <br>--
 * supportsPeriphHeatValveOvrd [BBoolean] <br>-- ovrReheatPos [BInteger] <br>--
 * ovrPeriphHeatPos [BInteger] <br>-- ovrReheatPosUnit [BUnit] <br>-- ovrPeriphHeatPosUnit [BUnit]
 **/
public class BWsVavDevice extends BWsDevice {

	public BWsVavDevice() {
	}

	public boolean getSupportsKFactorBalancing() {
		return getBoolean(supportsKFactorBalancing);
	}

	public void setSupportsKFactorBalancing(boolean bool) {
		setBoolean(supportsKFactorBalancing, bool, null);
	}

	public static final Property supportsKFactorBalancing = newProperty(
			1, false, null);

	public boolean getSupportsReheatValveOvrd() {
		return getBoolean(supportsReheatValveOvrd);
	}

	public void setSupportsReheatValveOvrd(boolean bool) {
		setBoolean(supportsReheatValveOvrd, bool, null);
	}

	public static final Property supportsReheatValveOvrd = newProperty(
			1, false, null);

	public boolean getSupportsPeriphHeatValveOvrd() {
		return getBoolean(supportsPeriphHeatValveOvrd);
	}

	public void setSupportsPeriphHeatValveOvrd(boolean bool) {
		setBoolean(supportsPeriphHeatValveOvrd, bool, null);
	}

	public static final Property supportsPeriphHeatValveOvrd = newProperty(
			1, false, null);

	public boolean getSupportsFlowBalancing() {
		return getBoolean(supportsFlowBalancing);
	}

	public void setSupportsFlowBalancing(boolean bool) {
		setBoolean(supportsFlowBalancing, bool, null);
	}

	public static final Property supportsFlowBalancing = newProperty(
			1, false, null);

	public int getOvrReheatPos() {
		return getInt(ovrReheatPos);
	}

	public void setOvrReheatPos(int i) {
		setInt(ovrReheatPos, i, null);
	}

	public static final Property ovrReheatPos = newProperty(1, 0,
			null);

	public int getOvrPeriphHeatPos() {
		return getInt(ovrPeriphHeatPos);
	}

	public void setOvrPeriphHeatPos(int i) {
		setInt(ovrPeriphHeatPos, i, null);
	}

	public static final Property ovrPeriphHeatPos = newProperty(
			1, 0, null);

	public BUnit getOvrReheatPosUnit() {
		return (BUnit) get(ovrReheatPosUnit);
	}

	public void setOvrReheatPosUnit(BUnit unit) {
		set(ovrReheatPosUnit, unit, null);
	}

	public static final Property ovrReheatPosUnit = newProperty(0, BUnit
			.getUnit("percent"), null);

	public BUnit getOvrPeriphHeatPosUnit() {
		return (BUnit) get(ovrPeriphHeatPosUnit);
	}

	public void setOvrPeriphHeatPosUnit(BUnit unit) {
		set(ovrPeriphHeatPosUnit, unit, null);
	}

	public static final Property ovrPeriphHeatPosUnit = newProperty(0, BUnit
			.getUnit("percent"), null);

	/** This method returns the balancingMethod. */
	public BBalancingMethod getBalancingMethod() {
		return (BBalancingMethod) get(balancingMethod);
	}

	/** This method sets the balancingMethod. */
	public void setBalancingMethod(BBalancingMethod info) {
		set(balancingMethod, info, null);
	}

	/** The property to store the balancingMethod for this VAV device. */
	public static final Property balancingMethod = newProperty(0,
			BBalancingMethod.MinMax, null);

	/** This method returns the kFactor. */
	public double getKFactor() {
		return getDouble(kFactor);
	}

	/** This method sets the kFactor. */
	public void setKFactor(double info) {
		setDouble(kFactor, info, null);
	}

	/** The property to store the kFactor for this VAV device. */
	public static final Property kFactor = newProperty(0, 0.0, null);

	/**
	 * This method returns the value of damper Position as int.
	 */
	public int getDamperPosition() {
		return getInt(damperPosition);
	}

	/**
	 * This method sets the value of damper Position.
	 */
	public void setDamperPosition(int damperPosition) {
		setInt(this.damperPosition, damperPosition, null);
	}

	/**
	 * The property to store the value (integer) of damper position of the VAV Device.
	 */
	public static final Property damperPosition = newProperty(1,
			0, null);

	/**
	 * This method returns the unit of damper Position.
	 */
	public BUnit getDamperPositionUnit() {
		return (BUnit)get(damperPositionUnit);
	}

	/**
	 * This method sets the unit of damper position.
	 */
	public void setDamperPositionUnit(BUnit u) {
		set(damperPositionUnit, u, null);
	}

	/**
	 * The property to store the unit of damper position of the VAV Device.
	 */
	public static final Property damperPositionUnit = newProperty(0, BUnit
			.getUnit("percent"), null);

	/**
	 * This method returns the value of sensed air flow.
	 */
	public double getSensedAirFlow() {
		return getDouble(sensedAirFlow);
	}

	/**
	 * This method sets the sensed air flow.
	 */
	public void setSensedAirFlow(double flow) {
		setDouble(sensedAirFlow, flow, null);
	}

	/**
	 * The property to store the value of the sensed air flow of the VAV Device.
	 */
	public static final Property sensedAirFlow = newProperty(1,
			0.0, null);

	/**
	 * This method returns the unit of sensed air flow.
	 */
	public BUnit getSensedAirFlowUnit() {
		return (BUnit) get(sensedAirFlowUnit);
	}

	/**
	 * This method sets the unit of sensed air flow.
	 */
	public void setSensedAirFlowUnit(BUnit unit) {
		set(sensedAirFlowUnit, unit, null);
	}

	/**
	 * The property to store the unit of sensed air flow of the VAV Device.
	 */
	public static final Property sensedAirFlowUnit = newProperty(0, BUnit
			.getUnit("liters per second"), null);

	/**
	 * This method returns the value of actual flow.
	 */
	public double getActualFlow() {
		return getDouble(actualFlow);
	}

	/**
	 * This method sets the actual flow.
	 */
	public void setActualFlow(double value) {
		setDouble(actualFlow, value, null);
	}

	/**
	 * The property to store the actual flow (floating point) of the VAV Device.
	 */
	public static final Property actualFlow = newProperty(0, 0.0, null);

	/**
	 * This method returns the unit of actual flow.
	 */
	public BUnit getActualFlowUnit() {
		return (BUnit) get(actualFlowUnit);
	}

	/**
	 * This method sets the unit of actual flow.
	 */
	public void setActualFlowUnit(BUnit unit) {
		set(actualFlowUnit, unit, null);
	}

	/**
	 * The property to store the unit of actual flow of the VAV Device.
	 */
	public static final Property actualFlowUnit = newProperty(0, BUnit
			.getUnit("liters per second"), null);

	public double getMaxAirFlowSetpoint() {
		return getDouble(maxAirFlowSetpoint);
	}

	public void setMaxAirFlowSetpoint(double flow) {
		setDouble(maxAirFlowSetpoint, flow, null);
	}

	public static final Property maxAirFlowSetpoint = newProperty(0, 0.0, null);

	/**
	 * This method returns the unit of max air flow setpoint.
	 */
	public BUnit getMaxAirFlowSetpointUnit() {
		return (BUnit) get(maxAirFlowSetpointUnit);
	}

	/**
	 * This method sets the unit of max air flow setpoint.
	 */
	public void setMaxAirFlowSetpointUnit(BUnit unit) {
		set(maxAirFlowSetpointUnit, unit, null);
	}

	/**
	 * The property to store the unit of max air flow setpoint of the VAV Device.
	 */
	public static final Property maxAirFlowSetpointUnit = newProperty(0, BUnit
			.getUnit("liters per second"), null);

	/**
	 * This method returns the value of minimum air flow setpoint.
	 */
	public double getMinAirFlowSetpoint() {
		return getDouble(minAirFlowSetpoint);
	}

	/**
	 * This method sets the minimum air flow setpoint.
	 */
	public void setMinAirFlowSetpoint(double flow) {
		setDouble(minAirFlowSetpoint, flow, null);
	}

	/**
	 * The property to store the value of minimum air flow setpoint of the VAV Device.
	 */
	public static final Property minAirFlowSetpoint = newProperty(0, 0.0, null);

	/**
	 * This method returns the unit of minimum air flow setpoint.
	 */
	public BUnit getMinAirFlowSetpointUnit() {
		return (BUnit) get(minAirFlowSetpointUnit);
	}

	/**
	 * This method sets the unit of minimum air flow setpoint.
	 */
	public void setMinAirFlowSetpointUnit(BUnit unit) {
		set(minAirFlowSetpointUnit, unit, null);
	}

	/**
	 * The property to store the unit of minimum air flow setpoint of the VAV Device.
	 */
	public static final Property minAirFlowSetpointUnit = newProperty(0, BUnit
			.getUnit("liters per second"), null);

	public BBalancingInformation getBalacingInformation() {
		return (BBalancingInformation) get(balacingInformation);
	}

	public void setBalacingInformation(BBalancingInformation balancingInformation) {
		set(balacingInformation, balancingInformation, null);
	}

	/** The property to store the balancing information for this VAV device. */
	public static final Property balacingInformation = newProperty(0,
			new BBalancingInformation(), null);


	/**
	 * Holds the BWsVavDevice class once it has been resolved, for TYPE.
	 */
	static Class bWsVavDeviceClass;

	/**
	 * TYPE is registered from the element class of the named array type. A missing class fails
	 * class loading with NoClassDefFoundError.
	 */
	public static final Type TYPE = Sys.loadType(bWsVavDeviceClass == null ? (bWsVavDeviceClass = classForName("[Lcom.honeywell.ws.vav.balancer.objects.BWsVavDevice;", false)) : bWsVavDeviceClass);

	public Type getType()
	{
		return TYPE;
	}

    /**
     * Copies the generic device state, then points this wrapper at the source's driver device and
     * channel and fills the VAV fields from the source's VAV parameters. The source must have a
     * device reference, and each VAV parameter must be of the type it is cast to, or a
     * ClassCastException follows.
     */
    public void copyFrom(BWsDevice source){
    	super.copyFrom(source);
    	BDevice dev = source.getDeviceRef();
		this.setDeviceRef(dev);
    	getChannel().setChannelRef(source.getChannel().getChannelRef());
    	
		// Copy BalancingInformation slot's value from source's deviceRef to this one.
    	BBalancingInformation bi =(BBalancingInformation) dev.get(BBalancingInformation.INFO_SLOT_NAME);
    	
    	if(bi==null){ // there was no BBalancingInformation object in the slot, just create a new one
    		bi = new BBalancingInformation();
    		// Side effect: the source's driver device gains a default BalancingInformation slot if
    		// it had none.
    		dev.add(BBalancingInformation.INFO_SLOT_NAME, bi);
    	}
    	// A copy is stored, so changes to this wrapper's struct do not reach the device, and later
    	// device changes do not reach this wrapper.
    	this.setBalacingInformation((BBalancingInformation) bi.newCopy());
    		    	
    	//copy supported property value and all related prop value
		//copy damperPosition and other VAV parameters from source
    	this.setDamperPosition(((BDouble)source.getVavParam(BVAVParamEnum.CoolDamperPosition)).getInt());
    	this.setKFactor(((BDouble)source.getVavParam(BVAVParamEnum.K_FactorCool)).getDouble());
    	this.setMaxAirFlowSetpoint(((BDouble)source.getVavParam(BVAVParamEnum.MaxFlowCoolSetpoint)).getDouble());
    	this.setMinAirFlowSetpoint(((BDouble)source.getVavParam(BVAVParamEnum.MinFlowCoolSetpoint)).getDouble());
    	this.setSensedAirFlow(((BDouble)source.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble());
    	
    	// The support flags must be set before the two checks below, because those checks read
    	// these flags.
    	this.setSupportsKFactorBalancing(((BBoolean)source.getVavParam(BVAVParamEnum.SupportsKFactorBalancing)).getBoolean());
    	this.setSupportsFlowBalancing(((BBoolean)source.getVavParam(BVAVParamEnum.SupportsFlowBalancing)).getBoolean());
    	this.setSupportsReheatValveOvrd(((BBoolean)source.getVavParam(
    			BVAVParamEnum.SupportsReheatValveOverride)).getBoolean());
    	this.setSupportsPeriphHeatValveOvrd(((BBoolean)source.getVavParam(
    			BVAVParamEnum.SupportsPeripheralHeatValveOverride)).getBoolean());

    	// Override positions are read only when the matching support flag is true. Otherwise they
    	// keep whatever value this object already had.
    	if(getSupportsReheatValveOvrd()){
    		this.setOvrReheatPos(((BInteger)source.getVavParam(
    				BVAVParamEnum.OverrideReheatPosition)).getInt());
    	}
    	
    	if(getSupportsPeriphHeatValveOvrd()){
    		this.setOvrPeriphHeatPos(((BInteger)source.getVavParam(
    				BVAVParamEnum.OverridePeripheralPosition)).getInt());
    	}
    	
    	return;
    }

    
    /**
     * Set this VAV device as balanced and record the time it was balanced.
     */
    public void setAsBalanced(){
    	BDevice dev = this.getDeviceRef();
    	
    	BBalancingInformation bi = (BBalancingInformation) dev.get(BBalancingInformation.INFO_SLOT_NAME);
    	
    	// A device with no balancing slot gets a new struct before it is marked.
    	if(bi==null){
            bi = new BBalancingInformation();
            dev.add(BBalancingInformation.INFO_SLOT_NAME, bi);        	
    	}
    	
    	bi.setBalanced(true);
    	// The balance time is stamped at the moment of this call, not at the time the balancing
    	// job started.
    	bi.setBalancedOn(BAbsTime.now());
    	dev.set(BBalancingInformation.INFO_SLOT_NAME, bi);
    	
    	return;
    }
    
    /**
     * Set the VAV device as not balanced. 
     * This is the opposite of the setAsBalanced() 
     */
    public void setAsNotBalanced(){
        BDevice dev = this.getDeviceRef();
    	
    	BBalancingInformation bi = (BBalancingInformation) dev.get(BBalancingInformation.INFO_SLOT_NAME);
    	
    	// A device with no balancing slot gets a new struct, which is then marked not balanced.
    	if(bi==null){
            bi = new BBalancingInformation();
            dev.add(BBalancingInformation.INFO_SLOT_NAME, bi);        	
    	}
    	
    	bi.setBalanced(false);
    	dev.set(BBalancingInformation.INFO_SLOT_NAME, bi);
    	
    	return;
    	
    }
   
	/**
	 * Loads the named class. With wantArray false the name must denote an array type, and its element
	 * class is returned. A missing class is rethrown as NoClassDefFoundError with the same
	 * message.
	 */
	static Class classForName(String className, boolean wantArray)
	{
		try
		{
			Class clazz = Class.forName(className);
			if(!wantArray)
				clazz = clazz.getComponentType();
			return clazz;
		}
		catch(ClassNotFoundException e)
		{
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}

	}


}
