package com.honeywell.ws.alarms.mgmt.objects;

import com.honeywell.ws.common.objects.BWsPoint;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines the component type that is the core of the Alarm User Interface
 */
public class BWsAlarmCfg extends BComponent {

	/*-
	 class BWsAlarmCfg
	 {
	   properties
	   alarm name : String
	   alarm display name : String
	   alarm point: BWsPoint
	   priority : int
	   is enabled: boolean default=true
	   is user defined: boolean default=true
	   description : String
	   offnormal algorithm: BOffnormalAlgorithm	   
	   old ext ord: String
	 }
	 */

	//region Property "alarmName"
	/**
	 * Slot for the <code>alarmName</code> property.
	 * @see #getAlarmName
	 * @see #setAlarmName
	 */
	public static final Property alarmName = newProperty(0, "", null);

	/**
	 * Get the <code>alarmName</code> property.
	 * @see #alarmName
	 */
	public String getAlarmName() { return getString(alarmName); }

	/**
	 * Set the <code>alarmName</code> property.
	 * @see #alarmName
	 */
	public void setAlarmName(String v) { setString(alarmName, v, null); }
	//endregion Property "alarmName"

	//region Property "alarmDisplayName"
	/**
	 * Slot for the <code>alarmDisplayName</code> property.
	 * @see #getAlarmDisplayName
	 * @see #setAlarmDisplayName
	 */
	public static final Property alarmDisplayName = newProperty(0, "", null);

	/**
	 * Get the <code>alarmDisplayName</code> property.
	 * @see #alarmDisplayName
	 */
	public String getAlarmDisplayName() { return getString(alarmDisplayName); }

	/**
	 * Set the <code>alarmDisplayName</code> property.
	 * @see #alarmDisplayName
	 */
	public void setAlarmDisplayName(String v) { setString(alarmDisplayName, v, null); }
	//endregion Property "alarmDisplayName"

	//region Property "alarmPoint"
	/**
	 * Slot for the <code>alarmPoint</code> property.
	 * @see #getAlarmPoint
	 * @see #setAlarmPoint
	 */
	public static final Property alarmPoint = newProperty(0, new BWsPoint(), null);

	/**
	 * Get the <code>alarmPoint</code> property.
	 * @see #alarmPoint
	 */
	public BWsPoint getAlarmPoint() { return (BWsPoint)get(alarmPoint); }

	/**
	 * Set the <code>alarmPoint</code> property.
	 * @see #alarmPoint
	 */
	public void setAlarmPoint(BWsPoint v) { set(alarmPoint, v, null); }
	//endregion Property "alarmPoint"

	//region Property "priority"
	/**
	 * Slot for the <code>priority</code> property.
	 * @see #getPriority
	 * @see #setPriority
	 */
	public static final Property priority = newProperty(0, 1, null);

	/**
	 * Get the <code>priority</code> property.
	 * @see #priority
	 */
	public int getPriority() { return getInt(priority); }

	/**
	 * Set the <code>priority</code> property.
	 * @see #priority
	 */
	public void setPriority(int v) { setInt(priority, v, null); }

	//endregion Property "priority"

	//region Property "isEnabled"
	/**
	 * Slot for the <code>isEnabled</code> property.
	 * @see #getIsEnabled
	 * @see #setIsEnabled
	 */
	public static final Property isEnabled = newProperty(0, true, null);

	/**
	 * Get the <code>isEnabled</code> property.
	 * @see #isEnabled
	 */
	public boolean getIsEnabled() { return getBoolean(isEnabled); }

	/**
	 * Set the <code>isEnabled</code> property.
	 * @see #isEnabled
	 */
	public void setIsEnabled(boolean v) { setBoolean(isEnabled, v, null); }
	//endregion Property "isEnabled"

	//region Property "isUserDefined"
	/**
	 * Slot for the <code>isUserDefined</code> property.
	 * @see #getIsUserDefined
	 * @see #setIsUserDefined
	 */
	public static final Property isUserDefined = newProperty(0, true, null);

	/**
	 * Get the <code>isUserDefined</code> property.
	 * @see #isUserDefined
	 */
	public boolean getIsUserDefined() { return getBoolean(isUserDefined); }

	/**
	 * Set the <code>isUserDefined</code> property.
	 * @see #isUserDefined
	 */
	public void setIsUserDefined(boolean v) { setBoolean(isUserDefined, v, null); }
	//endregion Property "isUserDefined"

	//region Property "description"
	/**
	 * Slot for the <code>description</code> property.
	 * @see #getDescription
	 * @see #setDescription
	 */
	public static final Property description = newProperty(0, "", null);

	/**
	 * Get the <code>description</code> property.
	 * @see #description
	 */
	public String getDescription() { return getString(description); }

	/**
	 * Set the <code>description</code> property.
	 * @see #description
	 */
	public void setDescription(String v) { setString(description, v, null); }

	//endregion Property "description"

	//region Property "offnormalAlgorithm"
	/**
	 * Offnormal algorithm.
	 */
	public static final Property offnormalAlgorithm = newProperty(0, new BOffnormalAlgorithm(), null);

	/**
	 * Get the <code>offnormalAlgorithm</code> property.
	 * @see #offnormalAlgorithm
	 */
	public BOffnormalAlgorithm getOffnormalAlgorithm() { return (BOffnormalAlgorithm)get(offnormalAlgorithm); }

	/**
	 * Set the <code>offnormalAlgorithm</code> property.
	 * @see #offnormalAlgorithm
	 */
	public void setOffnormalAlgorithm(BOffnormalAlgorithm v) { set(offnormalAlgorithm, v, null); }

	//endregion Property "offnormalAlgorithm"

	//region Property "oldExtOrd"

	/**
	 * Old extOrd.
	 */
	public static final Property oldExtOrd = newProperty(0, "", null);

	/**
	 * Get the <code>oldExtOrd</code> property.
	 * @see #oldExtOrd
	 */
	public String getOldExtOrd() { return getString(oldExtOrd); }

	/**
	 * Set the <code>oldExtOrd</code> property.
	 * @see #oldExtOrd
	 */
	public void setOldExtOrd(String v) { setString(oldExtOrd, v, null); }

	//endregion Property "oldExtOrd"

	//region Type
	/**
	 * Get the type.
	 */
	public Type getType() { return TYPE; }

	/**
	 * Type definition.
	 */
	public static final Type TYPE = Sys.loadType(BWsAlarmCfg.class);
	//endregion Type
}
