package com.honeywell.ws.device.mgmt.objects.template;

import javax.baja.util.Array;
import javax.baja.xml.XElem;

/**
 * Defines a BA device list type.
 */

public class TemplateDescriptor {

	private Array deviceTypeList = new Array( DeviceType.class );

	/**
	 * Load a TemplateDescriptor from XElem.
	 * 
	 * @param e
	 *            parsed TemplateDescriptor from which to initialize the
	 *            TemplateBeans
	 */
	public void load( XElem e ) {

		XElem[] xTypes = e.elems( "Type" );

		for ( int i = 0; xTypes != null && i < xTypes.length; i++ ){

			DeviceType oDeviceType = new DeviceType();

			// Load the device type

			oDeviceType.load( xTypes[ i ] );

			// Add the device type to list

			addDeviceType( oDeviceType );
		}
	}

	/**
	 * Append a DeviceType to the DeviceType List
	 */
	protected final boolean addDeviceType( Object oDeviceType ) {

		return deviceTypeList.add( oDeviceType );
	}

	/**
	 * Clear the device type list
	 */
	protected final void clearDeviceTypeList() {

		deviceTypeList.clear();
	}

	/**
	 * Get a DeviceType at the specified index.
	 */
	public final DeviceType getDeviceTypeAt( int iIndex ) {

		return (DeviceType) deviceTypeList.get( iIndex );
	}

	/**
	 * Return the number of device types.
	 */
	public final int getDeviceTypeCount() {

		return deviceTypeList.size();
	}

	/**
	 * Return Device type info for a given type.
	 * 
	 * @param sType
	 *            type of the device.
	 * @return DeviceType if found, null otherwise.
	 */
	public DeviceType getDeviceType( String sType ) {

		boolean bFound = false;

		DeviceType oDevice = null;

		for ( int i = 0, iCount = getDeviceTypeCount(); i < iCount; i++ ){

			oDevice = getDeviceTypeAt( i );

			if ( oDevice.getName().equals( sType ) ) {

				bFound = true;

				break;
			}
		}

		// If not found return null

		if ( bFound == false )
			return null;

		return oDevice;
	}

	/**
	 * Returns the device types as a trimmed array.
	 * 
	 */
	public final DeviceType[] getDeviceTypeListArray() {

		return (DeviceType[]) deviceTypeList.trim();
	}
}
