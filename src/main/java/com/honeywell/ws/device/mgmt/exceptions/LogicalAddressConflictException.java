package com.honeywell.ws.device.mgmt.exceptions;

import javax.baja.sys.LocalizableRuntimeException;

/**
 * Unchecked, localisable exception. The bundle and key select the message, while the conflicting
 * address, device name and slot path ord travel in fields.
 */
public class  LogicalAddressConflictException extends LocalizableRuntimeException 
{
	private static final long serialVersionUID = 1L;
	
		
	//persist the data necessary to construct the exception on the client
	protected String logicalAddress;
	protected String deviceName;
	protected String deviceSlotPathOrd;
	
	
	/**
	* Get the logical address that is in conflict.
	* @return
	*/
	public String getLogicalAddress() 
	{
		return logicalAddress;
	}

	/**
	* Get the device name in conflict with.
	* @return
	*/
	public String getDeviceName() 
	{
		return deviceName;
	}

	/**
	* Get the device slot path ord on which logicalAddress was found.
	* @return
	*/
	public String getDeviceSlotPathOrd() 
	{
		return deviceSlotPathOrd;
	}
	
	public void setLogicalAddress(String la)
	{
			this.logicalAddress = la;
	}
	
		public void setDeviceName(String dn)
	{
			this.deviceName = dn;
	}
		
		public void setDeviceSlotPathOrd(String dnOrd)
	{
			this.deviceSlotPathOrd = dnOrd;
	}

	/**
	 * Sets only the message lookup. The three fields stay null until their setters are called.
	 */
	public LogicalAddressConflictException(String bundle, String key) 
	{
		super(bundle, key);
	}	
}
