package com.honeywell.ws.alarms.mgmt.email;

import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.objects.BWsEmailAddress;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUserEvent;
import javax.baja.util.Array;
import javax.baja.util.BFormat;

/**
 * The WS Email Recipient type extends the BAlarmRecipient type and keeps a list of 
 * BWsEmailAddress children.
 */
public class BWsEmailRecipient extends BAlarmRecipient {

	//region Property "maxRecipients"

	/**
	 * Slot for the <code>maxRecipients</code> property.
	 * 
	 * @see #getMaxRecipients
	 * @see #setMaxRecipients
	 */
	public static final Property maxRecipients = newProperty(0, 50, null);

	/**
	 * Get the <code>maxRecipients</code> property.
	 * 
	 * @see #maxRecipients
	 */
	public int getMaxRecipients() {
		// Defaults to 50; doAddEmailAddress refuses a new address once this many children exist.
		return getInt(maxRecipients);
	}

	/**
	 * Set the <code>maxRecipients</code> property.
	 * 
	 * @see #maxRecipients
	 */
	public void setMaxRecipients(int v) {
		setInt(maxRecipients, v, null);
	}

	//endregion Property "maxRecipients"

	//region Property "subject"
	public static final Property subject = newProperty(0, BFormat.DEFAULT, null);

	public BFormat getSubject() {
		return (BFormat) get(subject);
	}

	public void setSubject(BFormat v) {
		set(subject, v, null);
	}
	//endregion Property "subject"

	//region Property "body"
	public static final Property body = newProperty(0, BFormat.DEFAULT, BFacets.make("multiLine", BBoolean.TRUE));

	public BFormat getBody() {
		return (BFormat) get(body);
	}

	public void setBody(BFormat v) {
		set(body, v, null);
	}
	//endregion Property "body"

	//region Action "handleUserEvent"
	public static final Action handleUserEvent = newAction(0, new BUserEvent(), null);

	public void handleUserEvent(BUserEvent v) {
		invoke(handleUserEvent, v, null);
	}
	//endregion Action "handleUserEvent"

	//region Action addEmailAddress
	public static final Action addEmailAddress = newAction(0, new BWsEmailAddress(), null);

	public void addEmailAddress(BWsEmailAddress emailAddress) {
		invoke(addEmailAddress, emailAddress, null);
	}
	//endregion Action addEmailAddress

	//region Action deleteEmailAddress
	public static final Action deleteEmailAddress = newAction(0, new BWsEmailAddress(), null);

	public void deleteEmailAddress(BWsEmailAddress emailAddress) {
		invoke(deleteEmailAddress, emailAddress, null);
	}
	//endregion Action deleteEmailAddress

	//region Type
	public static final Type TYPE = Sys.loadType(BWsEmailRecipient.class);

	public Type getType() {
		return TYPE;
	}
	//endregion Type

	/**
	 * Send out an email.
	 * @see javax.baja.alarm.BAlarmRecipient#handleAlarm(javax.baja.alarm.BAlarmRecord)
	 */
	public void handleAlarm(BAlarmRecord alarmRecord) {

		// ====================================================================
		// Get a list of BEmailAddress objects based on alarm priority
		// ====================================================================
		BEmailAddressList emailAddressList = getEmailAddressList(alarmRecord.getPriority());

		// Send email if there is any email address that applies to our priority
		if (!emailAddressList.equals(BEmailAddressList.NULL)) {

			// Subject and body are BFormat patterns formatted against the alarm record, so they
			// can pull in fields of that alarm.
			BEmail email = new BEmail(emailAddressList,
					getSubject().format(alarmRecord),
					getBody().format(alarmRecord));

			// Nothing is sent when no child address has the bit for this alarm's priority, because
			// the list then equals BEmailAddressList.NULL.
			BEmailService emailService = (BEmailService) javax.baja.sys.Sys.getService(BEmailService.TYPE);
			emailService.send(email);
		}
	}

	/**
	 * Collects the addresses of BWsEmailAddress children whose priority bits include the alarm
	 * priority. For example, priority 3 is looked up as tag "PRIORITY_3", which is mask 4.
	 */
	private final BEmailAddressList getEmailAddressList(int alarmPriority) {

		// Get a list of BEmailAddress children
		BWsEmailAddress[] emailAddresses = (BWsEmailAddress[]) getChildren(BWsEmailAddress.class);

		// Create list of email addresses that we can fill based on alarm priority
		Array emailAddressList = new Array(BEmailAddress.class);

		// Collect the email addresses which have "Bit" for the alarm priority set
		for (int i = 0; emailAddresses != null && i < emailAddresses.length; i++) {
			BWsEmailAddress emailAddress = emailAddresses[i];
			if (emailAddress.getPriorities().hasAlarmPriorityBit(alarmPriority)) {
				emailAddressList.add(emailAddress.getEmailAddress());
			}
		}

		// If no email addresses found for alarm priority, return NULL constant.
		if (emailAddressList.size() > 0) {
			// If there are email addresses then return them
			return BEmailAddressList.make((BEmailAddress[]) emailAddressList.trim());
		} else {
			// Otherwise return the NULL constant.
			return BEmailAddressList.NULL;
		}
	}

	/**
	 * Child slots are named personal + isInternal, so an internal entry for user "user1" lives in
	 * slot "user1true". Only those internal entries are looked up here. Any failure is logged, not
	 * thrown.
	 */
	public void doHandleUserEvent(BUserEvent v) {
		try {
			BWsEmailAddress wsEmailAddress = null;
			switch (v.getId()) {
				case 1 : // user removed
					try {
						// Removing a slot that does not exist throws; it is swallowed so that
						// deleting a user with no email entry is not an error.
						remove(v.getUserName() + Boolean.TRUE);
					} catch (Exception e) {
						// do nothing if property not found
					}
					break;
				case 2 : // user modified
					wsEmailAddress = (BWsEmailAddress) get(v.getUserName() + Boolean.TRUE); // We are only looking for internal users
					if (wsEmailAddress != null) {
						wsEmailAddress.setEmailAddress(BEmailAddress.make(v.getUser().getEmail(), v.getUserName()));
					}
					break;
				case 3 : // user renamed
					// After a rename the entry is still stored under the old name's slot. Its
					// address is updated, with the new user name as the personal part, and the
					// slot is renamed to match the new user name.
					wsEmailAddress = (BWsEmailAddress) get(v.getOldName() + Boolean.TRUE); // We are only looking for internal users
					if (wsEmailAddress != null) {
						wsEmailAddress.setEmailAddress(BEmailAddress.make(v.getUser().getEmail(), v.getUserName()));
						rename(wsEmailAddress.getPropertyInParent(), v.getUserName() + Boolean.TRUE);
					}
					break;
				default :
			}
		} catch (Exception e) {
			BWsAlarmsManager.log.error("Error handling user event.", e);
		}
	}

	//region doAddEmailAddress (action override)
	/**
	 * Add an email entry to the list.
	 */
	public void doAddEmailAddress(BWsEmailAddress emailAddress) {
		//throw an exception if adding one more recipient goes past set limit
		if (getChildren(BWsEmailAddress.class).length >= getMaxRecipients()) {
			// The limit is checked before the duplicate check, so at the limit a duplicate reports
			// the limit message.
			throw new LocalizableRuntimeException("wsAlarmsMgmt", "alarms.email.recipients.limit.reached");
		}
		//throw an exception if trying to add duplicate(same email and isInternal both) email address
		try {
			// The slot name personal + isInternal is the uniqueness key: the same personal name
			// may appear once as internal and once as external.
			add(SlotPath.escape(emailAddress.getEmailAddress().getPersonal() + emailAddress.getIsInternal()), emailAddress);
		} catch (DuplicateSlotException e) {
			throw new LocalizableRuntimeException("wsAlarmsMgmt", "alarms.email.recipients.duplicate.email");
		}
	}
	//endregion doAddEmailAddress

	//region doDeleteEmailAddress (action override)
	/**
	 * Delete an email entry from the list.
	 */
	public void doDeleteEmailAddress(BWsEmailAddress emailAddress) {
		// Uses the same personal + isInternal slot name as add, so the argument only needs those
		// two values to match.
		remove(SlotPath.escape(emailAddress.getEmailAddress().getPersonal() + emailAddress.getIsInternal()));
	}
	//endregion doDeleteEmailAddress
}
