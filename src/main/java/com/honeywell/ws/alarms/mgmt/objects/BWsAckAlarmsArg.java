package com.honeywell.ws.alarms.mgmt.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Argument component carrying a BVector of uuids and a user id string. Both start empty: a new
 * BVector with no entries and "". The properties have flags 0 and no facets, so both are plain
 * persisted values that callers fill in before use.
 */
public class BWsAckAlarmsArg extends BComponent {

	/*-
	 class BWsAckAlarmsArg
	 {
	   properties
	     uuids collection: BVector
	     user id: string 
	 }
	 */

	//region Property "uuids"

	/**
	 * Slot for the <code>uuids</code> property.
	 * @see #getUuids
	 * @see #setUuids
	 */
	public static final Property uuids = newProperty(0, new BVector(), null);

	/**
	 * Get the <code>uuids</code> property.
	 * @see #uuids
	 */
	public BVector getUuids() { return (BVector)get(uuids); }

	/**
	 * Set the <code>uuids</code> property.
	 * @see #uuids
	 */
	public void setUuids(BVector v) { set(uuids, v, null); }

	//endregion Property "uuids"

	//region Property "userId"

	/**
	 * Slot for the <code>user id</code> property.
	 * @see #getUserId
	 * @see #setUserId
	 */
	public static final Property userId = newProperty(0, "", null);

	/**
	 * Get the <code>user id</code> property.
	 * @see #userId
	 */
	public String getUserId() { return getString(userId); }

	/**
	 * Set the <code>user id</code> property.
	 * @see #userId
	 */
	public void setUserId(String v) { setString(userId, v, null); }

	//endregion Property "userId"

	//region Type

	/**
	 * Get the type.
	 */
	public Type getType() { return TYPE; }

	/**
	 * Type definition.
	 */
	public static final Type TYPE = Sys.loadType(BWsAckAlarmsArg.class);

	//endregion Type
}
