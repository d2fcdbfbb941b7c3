/*
 * Holds a device's balancing state as a struct with two properties, a balanced flag and the time
 * it was balanced, each with a typed getter and setter. BWsVavDevice stores it on a device under
 * INFO_SLOT_NAME, and ObjectConverter flattens it into a bean.
 */
package com.honeywell.ws.vav.balancer.objects;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBalancingInformation extends BStruct
{
	
	/**
	 * BAbsTime.now() runs once, when the class initializes, so the default is that moment and not
	 * the time an instance is made.
	 */
	public static final Property balancedOn = newProperty(0, BAbsTime.now(),null);
	
	public BAbsTime getBalancedOn()
	{
		return (BAbsTime)get(balancedOn);
	}
	
	public void setBalancedOn(BAbsTime value)
	{
		set(balancedOn, value, null);
	}
	
	public static final Property balanced = newProperty(0, false , null);
	
	public boolean getBalanced()
	{
		return getBoolean(balanced);
	}
	
	public void setBalanced(boolean value)
	{
		setBoolean(balanced, value, null);
	}
	
	public BBalancingInformation(){}
	
	public static final String INFO_SLOT_NAME = "BalancingInformation";
	
	/**
	 * Caches the class resolved for TYPE; it stays null until the static initializer fills it.
	 */
	static Class bBalancingInformationClass;

	/**
	 * With wantArray false, classForName returns the element class of the named array type. A missing
	 * class becomes NoClassDefFoundError.
	 */
	public static final Type TYPE = Sys.loadType(bBalancingInformationClass == null ? (bBalancingInformationClass = classForName("[Lcom.honeywell.ws.vav.balancer.objects.BBalancingInformation;", false)) : bBalancingInformationClass);

	public Type getType()
	{
		return TYPE;
	}
	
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
