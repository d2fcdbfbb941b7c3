package com.honeywell.ws.device.mgmt.events;

import com.honeywell.ws.common.objects.BWsDevice;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct describing one device change. It holds an event id from the constants below, the source
 * device, and optionally a new device, an ord string or an old name.
 */
public class BDeviceEvent
		extends BStruct
{
		////////////////////////////////////////////////////////////////
		// Property "id"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code id} property.
		 * The event id
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#getId
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#setId
		 */
		public static final Property id = newProperty(0, -1, null);

		/**
		 * Get the {@code id} property.
		 * The event id
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#id
		 */
		public int getId()
		{
				return getInt(id);
		}

		/**
		 * Set the {@code id} property.
		 * The event id
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#id
		 */
		public void setId(int v)
		{
				setInt(id, v, null);
		}

		////////////////////////////////////////////////////////////////
		// Property "sourceDevice"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code sourceDevice} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#getSourceDevice
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#setSourceDevice
		 */
		public static final Property sourceDevice = newProperty(0, new BWsDevice(), null);

		/**
		 * Get the {@code sourceDevice} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#sourceDevice
		 */
		public com.honeywell.ws.common.objects.BWsDevice getSourceDevice()
		{
				// The cast assumes the slot holds a BWsDevice, as its default does.
				return (BWsDevice) get(sourceDevice);
		}

		/**
		 * Set the {@code sourceDevice} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#sourceDevice
		 */
		public void setSourceDevice(com.honeywell.ws.common.objects.BWsDevice v)
		{
				set(sourceDevice, v, null);
		}

		////////////////////////////////////////////////////////////////
		// Property "newDevice"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code newDevice} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#getNewDevice
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#setNewDevice
		 */
		public static final Property newDevice = newProperty(0, new BWsDevice(), null);

		/**
		 * Get the {@code newDevice} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#newDevice
		 */
		public com.honeywell.ws.common.objects.BWsDevice getNewDevice()
		{
				return (BWsDevice) get(newDevice);
		}

		/**
		 * Set the {@code newDevice} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#newDevice
		 */
		public void setNewDevice(com.honeywell.ws.common.objects.BWsDevice v)
		{
				set(newDevice, v, null);
		}

		////////////////////////////////////////////////////////////////
		// Property "devOrd"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code devOrd} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#getDevOrd
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#setDevOrd
		 */
		public static final Property devOrd = newProperty(0, "", null);

		/**
		 * Get the {@code devOrd} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#devOrd
		 */
		public String getDevOrd()
		{
				// Empty string unless set through the constructor or setDevOrd.
				return getString(devOrd);
		}

		/**
		 * Set the {@code devOrd} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#devOrd
		 */
		public void setDevOrd(String v)
		{
				setString(devOrd, v, null);
		}

		////////////////////////////////////////////////////////////////
		// Property "oldName"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code oldName} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#getOldName
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#setOldName
		 */
		public static final Property oldName = newProperty(0, "", null);

		/**
		 * Get the {@code oldName} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#oldName
		 */
		public String getOldName()
		{
				return getString(oldName);
		}

		/**
		 * Set the {@code oldName} property.
		 * @see com.honeywell.ws.device.mgmt.events.BDeviceEvent#oldName
		 */
		public void setOldName(String v)
		{
				// No constructor sets the old name, so this setter is its only source.
				setString(oldName, v, null);
		}

		//////////////////////////////////////////////////////////////////
		// Type
		//////////////////////////////////////////////////////////////////

		public Type getType()
		{
				return TYPE;
		}

		/**
		 * getType must return this TYPE, which is loaded from this class.
		 */
		public static final Type TYPE = Sys.loadType(BDeviceEvent.class);

		/*
		 //+ Event ids
		 */
		public static final int UNDEFINED = -1;
		/**
		 * Values for the id property, which stays at UNDEFINED (-1), its property default, until
		 * it is set.
		 */
		public static final int ADDED = 1;
		public static final int MODIFIED = 2;
		public static final int DELETED = 3;
		public static final int REPLICATED = 4;

		/**
		 * Leaves id at UNDEFINED, both devices at fresh empty BWsDevice defaults, and the strings
		 * empty.
		 */
		public BDeviceEvent()
		{
		}

		/**
		 * Sets only the id and the source. newDevice, devOrd and oldName keep their defaults.
		 */
		public BDeviceEvent(int eId, BWsDevice sourceDevice)
		{
				this.setId(eId);
				this.setSourceDevice(sourceDevice);
		}

		/**
		 * Adds the device ord as a string. newDevice keeps its default.
		 */
		public BDeviceEvent(int eId, BWsDevice sourceDevice, String devOrd)
		{

				this.setId(eId);
				this.setSourceDevice(sourceDevice);
				this.setDevOrd(devOrd);
		}

		/**
		 * Holds both an old and a new device in one event. devOrd stays empty.
		 */
		public BDeviceEvent(int eId, BWsDevice sourceDevice, BWsDevice newDevice)
		{
				this.setId(eId);
				this.setSourceDevice(sourceDevice);
				this.setNewDevice(newDevice);
		}
}
