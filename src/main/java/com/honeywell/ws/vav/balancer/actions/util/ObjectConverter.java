/*
 * Converts between VAV balancer objects and DynamicBean key/value maps in both directions, plus a
 * few helpers. Device, job and device-list conversions build beans keyed by property slot names,
 * with channel and balancing information nested as their own beans. The reverse direction rebuilds
 * a BWsVavDevice from a bean, reads a job ord back, or copies selected keys into BFacets. The job
 * bean's "jobOrd" string is what convertToJobOrd parses, so both must use the same key. All
 * methods are static and share only a cached class reference.
 */
package com.honeywell.ws.vav.balancer.actions.util;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.validator.fw.ValidationError;
import com.honeywell.ws.vav.balancer.BAttainSetpointFlowJob;
import com.honeywell.ws.vav.balancer.objects.BBalancingInformation;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;

import java.util.HashMap;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.user.BUser;

public class ObjectConverter 
{
	public static BWsVavDevice convertToWsVavDevice(DynamicBean dBean)
	{
		BWsVavDevice vavDevice = new BWsVavDevice();
		// Only an exact match of the KFactor tag selects KFactor; a missing key falls back to the
		// MinMax tag, and any other string also ends as MinMax.
		if(dBean.getString(BWsVavDevice.balancingMethod.getName(), BBalancingMethod.MinMax.getTag()).equals(BBalancingMethod.KFactor.getTag()))
			vavDevice.setBalancingMethod(BBalancingMethod.KFactor);
		else
			vavDevice.setBalancingMethod(BBalancingMethod.MinMax);
		// Missing numeric keys default to 0.0, so an absent setpoint reads as zero instead of
		// failing.
		vavDevice.setKFactor(dBean.getDouble(BWsVavDevice.kFactor.getName(), 0.0));
		vavDevice.setActualFlow(dBean.getDouble(BWsVavDevice.actualFlow.getName(), 0.0));
		vavDevice.setMaxAirFlowSetpoint(dBean.getDouble(BWsVavDevice.maxAirFlowSetpoint.getName(), 0.0));
		vavDevice.setMinAirFlowSetpoint(dBean.getDouble(BWsVavDevice.minAirFlowSetpoint.getName(), 0.0));
		
		// Unlike the reads above, these two pass no default value.
		vavDevice.setDeviceName(dBean.getString(BWsDevice.deviceName.getName()));
		// The channel name is looked up under a dotted key made of the channel slot name, a dot,
		// then the channel-name slot name, and is stored on the returned device's own channel.
		vavDevice.getChannel().setChannelName(dBean.getString(BWsDevice.channel.getName() + "." + BWsChannel.channelName.getName()));
		
		return vavDevice;
	}
	
	public static DynamicBean convertToDynamicBean(BWsVavDevice vavDevice)
	{
		DynamicBean dBean = new DynamicBean();
		
		dBean.add(BWsVavDevice.actualFlow.getName(), vavDevice.getActualFlow());
		dBean.add(BWsVavDevice.actualFlowUnit.getName(), vavDevice.getActualFlowUnit().getSymbol());
		// Units are flattened to their symbols, while balancing information and channel become
		// nested beans built by the private overloads below.
		dBean.add(BWsVavDevice.balacingInformation.getName(), convertToDynamicBean(vavDevice.getBalacingInformation()));
		dBean.add(BWsVavDevice.balancingMethod.getName(), vavDevice.getBalancingMethod());
		dBean.add(BWsVavDevice.damperPosition.getName(), vavDevice.getDamperPosition());
		dBean.add(BWsVavDevice.damperPositionUnit.getName(), vavDevice.getDamperPositionUnit().getSymbol());
		dBean.add(BWsVavDevice.kFactor.getName(), vavDevice.getKFactor());
		dBean.add(BWsVavDevice.maxAirFlowSetpoint.getName(), vavDevice.getMaxAirFlowSetpoint());
		dBean.add(BWsVavDevice.maxAirFlowSetpointUnit.getName(), vavDevice.getMaxAirFlowSetpointUnit().getSymbol());
		dBean.add(BWsVavDevice.minAirFlowSetpoint.getName(), vavDevice.getMinAirFlowSetpoint());
		dBean.add(BWsVavDevice.minAirFlowSetpointUnit.getName(), vavDevice.getMinAirFlowSetpointUnit().getSymbol());
		dBean.add(BWsVavDevice.sensedAirFlow.getName(), vavDevice.getSensedAirFlow());
		dBean.add(BWsVavDevice.sensedAirFlowUnit.getName(), vavDevice.getSensedAirFlowUnit().getSymbol());
		dBean.add(BWsVavDevice.supportsKFactorBalancing.getName(), vavDevice.getSupportsKFactorBalancing());
		dBean.add(BWsVavDevice.channel.getName(), convertToDynamicBean(vavDevice.getChannel())); 
		dBean.add(BWsVavDevice.deviceDisplayName.getName(), vavDevice.getDeviceDisplayName());
		dBean.add(BWsVavDevice.deviceName.getName(), vavDevice.getDeviceName());
		dBean.add(BWsVavDevice.deviceType.getName(), vavDevice.getDeviceType());
		dBean.add(BWsVavDevice.objectName.getName(), vavDevice.getObjectName());
		// The device reference must be set, because its status decides the "status" key.
		BStatus bs = vavDevice.getDeviceRef().getStatus();
		
		
		// Down, disabled or fault each give "offline"; any other status gives "online".
		if(bs.isDown() || bs.isDisabled() || bs.isFault())
		{
			dBean.add("status", "offline");
		}
		else
		{
			dBean.add("status", "online");
		}
		
		return dBean;
	}
	
	public static DynamicBean convertToDynamicBean(BAttainSetpointFlowJob job)
	{
		DynamicBean dBean = new DynamicBean();
		
		dBean.add(BAttainSetpointFlowJob.currentFlow.getName(), job.getCurrentFlow());
		dBean.add(BAttainSetpointFlowJob.damperPosition.getName(), job.getDamperPosition());
		dBean.add(BAttainSetpointFlowJob.estimatedTimeLeft.getName(), job.getEstimatedTimeLeft());
		dBean.add(BAttainSetpointFlowJob.initialFlow.getName(), job.getInitialFlow());
		dBean.add(BAttainSetpointFlowJob.setPointFlow.getName(), job.getSetPointFlow());
		dBean.add(BAttainSetpointFlowJob.timeout.getName(), job.getTimeout());
		// Start time is stored as epoch milliseconds rather than as a time object.
		dBean.add(BAttainSetpointFlowJob.startTime.getName(), job.getStartTime().getMillis());
		dBean.add("jobName", job.getName());
		// convertToJobOrd reads this same key back through BOrd.make, so renaming it breaks that
		// round trip.
		dBean.add("jobOrd", job.getNavOrd().toString());
		
		return dBean;
	}
	
	/**
	 * Copies at most five known keys into facets, each as a BString, skipping any key the bean
	 * lacks; other keys are ignored, and a bean with none of the five gives empty facets.
	 */
	public static BFacets convertToFacets(DynamicBean dBean)
	{
        HashMap hashmap = new HashMap();
        
        if(dBean.hasElement("channelName"))
	    	hashmap.put("channelName", BString.make(dBean.getString("channelName")));
	    if(dBean.hasElement("deviceName"))
	        hashmap.put("deviceName", BString.make(dBean.getString("deviceName")));
	    if(dBean.hasElement("deviceType"))
	        hashmap.put("deviceType", BString.make(dBean.getString("deviceType")));    
	    // isBalanced is read and stored as a string, not as a boolean.
	    if(dBean.hasElement("isBalanced"))
	        hashmap.put("isBalanced", BString.make(dBean.getString("isBalanced")));
	    if(dBean.hasElement("userId"))
	        hashmap.put("userId", BString.make(dBean.getString("userId")));
	    
	    return BFacets.make(hashmap);
	}
	
	public static DynamicBean convertToDynamicBean(BVector list)
	{
		DynamicBean dBean = new DynamicBean();
		// getChildren keeps only BWsVavDevice children; the class is loaded from its array name on
		// first use and cached in bWsVavDeviceClass.
		Object[] children = list.getChildren(bWsVavDeviceClass == null ? (bWsVavDeviceClass = classForName("[Lcom.honeywell.ws.vav.balancer.objects.BWsVavDevice;", false)) : bWsVavDeviceClass);
		// Keys follow the position among the matching children, so three devices give Dev0, Dev1
		// and Dev2; a null result leaves the bean empty.
		for(int i = 0 ; children != null && i < children.length; i++)
		{
			BWsVavDevice bws = (BWsVavDevice)(children[i]);
			dBean.add("Dev"+i, convertToDynamicBean(bws));		
		}
		
		return dBean;
	}
	
	private static final DynamicBean convertToDynamicBean(BBalancingInformation info)
	{
		DynamicBean dBean = new DynamicBean();
		dBean.add(BBalancingInformation.balanced.getName(), info.getBalanced());
		BAbsTime ti = info.getBalancedOn();
		HashMap hashmap = new HashMap();
		hashmap.put(BFacets.SHOW_TIME_ZONE, BBoolean.FALSE);
		hashmap.put(BFacets.SHOW_MILLISECONDS, BBoolean.FALSE);
		BFacets facets = BFacets.make(hashmap);
		// balancedOn is rendered as text with time zone and milliseconds suppressed, through a
		// context built from a new BUser and these facets.
		BasicContext cx = new BasicContext(new BUser(), facets);
		String s = ti.toString(cx);
		
		dBean.add(BBalancingInformation.balancedOn.getName(), s);
		return dBean;		
	}
	
	private static final DynamicBean convertToDynamicBean(BWsChannel channel)
	{
		DynamicBean dBean = new DynamicBean();
		dBean.add(BWsChannel.channelDisplayName.getName(), channel.getChannelDisplayName());
		dBean.add(BWsChannel.channelName.getName(), channel.getChannelName());
		// The channel type is stored by its type name.
		dBean.add(BWsChannel.channelType.getName(), channel.getChannelType().getTypeName());
		return dBean;
	}

	public static BOrd convertToJobOrd(DynamicBean dBean)
	{	
		return BOrd.make(dBean.getString("jobOrd"));
	}

	/**
	 * Marks the bean as failed and adds the message and each argument as a string; two arguments
	 * give ErrorArg0, ErrorArg1 and ErrorArgCount 2, while null arguments give ErrorArgCount 0 and
	 * no argument keys.
	 */
	public static void copyError(ValidationError ve, DynamicBean bean){
    	bean.add("HasError", true);
    	bean.add("ErrorMsg", ve.getMessage());
    	
    	Object[] args = ve.getArgs();
    	if(args != null){
    		for(int i=0; i<args.length; i++)
    			bean.add("ErrorArg"+i, args[i].toString());
    		
    		bean.add("ErrorArgCount", args.length);
    	}else{
    		bean.add("ErrorArgCount", 0);
    	}
	}
	/**
	 * Starts null and is filled on first use, so later list conversions skip the class lookup.
	 */
	static Class bWsVavDeviceClass;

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
