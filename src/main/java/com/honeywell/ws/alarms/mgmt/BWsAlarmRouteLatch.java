package com.honeywell.ws.alarms.mgmt;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
  * Fires a routed alarm record on the {@code alarm} topic while enabled.
  */
public class BWsAlarmRouteLatch extends BComponent
{
/*+ ------------------------------------------------------------ +*/
/*+  BEGIN BAJA AUTO GENERATED CODE -- DO NOT EDIT MANUALLY      +*/
/*+ ------------------------------------------------------------ +*/
	
//region Property "enable"
	
	/**
	 * Slot for the {@code enable} property.
	 * @see #getEnable
	 * @see #setEnable
	 */
	public static final Property enable = newProperty(0, true, null);
	
	/**
	 * Get the {@code enable} property.
	 * @see #enable
	 */
	public boolean getEnable() { return getBoolean(enable); }
	
	/**
	 * Set the {@code enable} property.
	 * @see #enable
	 */
	public void setEnable(boolean v) { setBoolean(enable, v, null); }

//endregion
	
//region Property "enableStr"
	
	/**
	 * Slot for the {@code enableStr} property.
	 * @see #getEnableStr
	 * @see #setEnableStr
	 */
	public static final Property enableStr = newProperty(0, "", null);
	
	/**
	 * Get the {@code enableStr} property.
	 * @see #enableStr
	 */
	public String getEnableStr() { return getString(enableStr); }
	
	/**
	 * Set the {@code enableStr} property.
	 * @see #enableStr
	 */
	public void setEnableStr(String v) { setString(enableStr, v, null); }

//endregion
	
//region Action "routeAlarm"
	
	/**
	 * Slot for the {@code routeAlarm} action.
	 * @see #routeAlarm(BAlarmRecord parameter)
	 */
	public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);
	
	/**
	 * Invoke the {@code routeAlarm} action.
	 * @see #routeAlarm
	 */
	public void routeAlarm(BAlarmRecord parameter) { invoke(routeAlarm, parameter, null); }

//endregion
	
//region Topic "alarm"
	
	/**
	 * Slot for the {@code alarm} topic.
	 * @see #fireAlarm
	 */
	public static final Topic alarm = newTopic(0, null);
	
	/**
	 * Fire an event for the {@code alarm} topic.
	 * @see #alarm
	 */
	public void fireAlarm(BAlarmRecord event) { fire(alarm, event, null); }

//endregion
	
//region Type
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BWsAlarmRouteLatch.class);

//endregion

/*+ ------------------------------------------------------------ +*/
/*+  END BAJA AUTO GENERATED CODE                                +*/
/*+ ------------------------------------------------------------ +*/

  public void doRouteAlarm(BAlarmRecord parameter)
  {
    if (getEnable() || Boolean.valueOf(getEnableStr()).booleanValue())
    {
      fireAlarm(parameter);
    }
  }

}
