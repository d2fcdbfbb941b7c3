package com.honeywell.ws.alarms.mgmt.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds a user id, an email address list kept as one plain String rather than a BEmailAddressList,
 * and a BVector of alarm record uuids. The strings start empty and the vector starts with no
 * entries. All three are created with flags 0 and no facets. Any splitting of the address string
 * is left to whoever reads it.
 */
public class BEmailAlarmRecords extends BComponent {

	/*-
	 class BEmailAlarmRecords
	 {
	 properties
	 user id : String
	 email address list : String
	 alarm record uuids : BVector
	 }
	 */

	//region Property "userId"

	/**
	 * Slot for the <code>userId</code> property.
	 * @see #getUserId
	 * @see #setUserId
	 */
	public static final Property userId = newProperty(0, "", null);

	/**
	 * Get the <code>userId</code> property.
	 * @see #userId
	 */
	public String getUserId() { return getString(userId); }

	/**
	 * Set the <code>userId</code> property.
	 * @see #userId
	 */
	public void setUserId(String v) { setString(userId, v, null); }

	//endregion Property "userId"

	//region Property "emailAddressList"

	/**
	 * Slot for the <code>emailAddressList</code> property.
	 * @see #getEmailAddressList
	 * @see #setEmailAddressList
	 */
	public static final Property emailAddressList = newProperty(0, "", null);

	/**
	 * Get the <code>emailAddressList</code> property.
	 * @see #emailAddressList
	 */
	public String getEmailAddressList() { return getString(emailAddressList); }

	/**
	 * Set the <code>emailAddressList</code> property.
	 * @see #emailAddressList
	 */
	public void setEmailAddressList(String v) { setString(emailAddressList, v, null); }

	//endregion Property "emailAddressList"

	//region Property "alarmRecordUuids"

	/**
	 * Slot for the <code>alarmRecordUuids</code> property.
	 * @see #getAlarmRecordUuids
	 * @see #setAlarmRecordUuids
	 */
	public static final Property alarmRecordUuids = newProperty(0, new BVector(), null);

	/**
	 * Get the <code>alarmRecordUuids</code> property.
	 * @see #alarmRecordUuids
	 */
	public BVector getAlarmRecordUuids() { return (BVector)get(alarmRecordUuids); }

	/**
	 * Set the <code>alarmRecordUuids</code> property.
	 * @see #alarmRecordUuids
	 */
	public void setAlarmRecordUuids(BVector v) { set(alarmRecordUuids, v, null); }

	//endregion Property "alarmRecordUuids"

	//region Type

	/**
	 * Get the type.
	 */
	public Type getType() { return TYPE; }

	/**
	 * Type definition.
	 */
	public static final Type TYPE = Sys.loadType(BEmailAlarmRecords.class);

	//endregion Type
}
