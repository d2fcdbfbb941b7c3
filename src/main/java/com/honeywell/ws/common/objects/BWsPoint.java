package com.honeywell.ws.common.objects;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BTypeSpec;

/**
 * Representing WebStation API control point
 */

public class BWsPoint extends BStruct {

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "pointName"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>pointName</code> property.
	 * The name of the logical point
	 * @see com.honeywell.ws.common.objects.BWsPoint#getPointName
	 * @see com.honeywell.ws.common.objects.BWsPoint#setPointName
	 */
	public static final Property pointName = newProperty(0, "", null);
	
	/**
	 * Get the <code>pointName</code> property.
	 * The name of the logical point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointName
	 */
	public String getPointName() { return getString(pointName); }
	
	/**
	 * Set the <code>pointName</code> property.
	 * The name of the logical point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointName
	 */
	public void setPointName(String v) { setString(pointName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "pointDisplayName"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>pointDisplayName</code> property.
	 * Friendly name for the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#getPointDisplayName
	 * @see com.honeywell.ws.common.objects.BWsPoint#setPointDisplayName
	 */
	public static final Property pointDisplayName = newProperty(0, "", null);
	
	/**
	 * Get the <code>pointDisplayName</code> property.
	 * Friendly name for the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointDisplayName
	 */
	public String getPointDisplayName() { return getString(pointDisplayName); }
	
	/**
	 * Set the <code>pointDisplayName</code> property.
	 * Friendly name for the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointDisplayName
	 */
	public void setPointDisplayName(String v) { setString(pointDisplayName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "pointType"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>pointType</code> property.
	 * The point type of value to be stored on the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#getPointType
	 * @see com.honeywell.ws.common.objects.BWsPoint#setPointType
	 */
	public static final Property pointType = newProperty(0, BTypeSpec.DEFAULT, null);
	
	/**
	 * Get the <code>pointType</code> property.
	 * The point type of value to be stored on the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointType
	 */
	public BTypeSpec getPointType() { return (BTypeSpec)get(pointType); }
	
	/**
	 * Set the <code>pointType</code> property.
	 * The point type of value to be stored on the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointType
	 */
	public void setPointType(BTypeSpec v) { set(pointType, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "device"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>device</code> property.
	 * The virtual device of this logical point
	 * @see com.honeywell.ws.common.objects.BWsPoint#getDevice
	 * @see com.honeywell.ws.common.objects.BWsPoint#setDevice
	 */
	public static final Property device = newProperty(0, new BWsDevice(), null);
	
	/**
	 * Get the <code>device</code> property.
	 * The virtual device of this logical point
	 * @see com.honeywell.ws.common.objects.BWsPoint#device
	 */
	public BWsDevice getDevice() { return (BWsDevice)get(device); }
	
	/**
	 * Set the <code>device</code> property.
	 * The virtual device of this logical point
	 * @see com.honeywell.ws.common.objects.BWsPoint#device
	 */
	public void setDevice(BWsDevice v) { set(device, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "isCommandable"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>isCommandable</code> property.
	 * If true the point is commandable.
	 * @see com.honeywell.ws.common.objects.BWsPoint#getIsCommandable
	 * @see com.honeywell.ws.common.objects.BWsPoint#setIsCommandable
	 */
	public static final Property isCommandable = newProperty(0, false, null);
	
	/**
	 * Get the <code>isCommandable</code> property.
	 * If true the point is commandable.
	 * @see com.honeywell.ws.common.objects.BWsPoint#isCommandable
	 */
	public boolean getIsCommandable() { return getBoolean(isCommandable); }
	
	/**
	 * Set the <code>isCommandable</code> property.
	 * If true the point is commandable.
	 * @see com.honeywell.ws.common.objects.BWsPoint#isCommandable
	 */
	public void setIsCommandable(boolean v) { setBoolean(isCommandable, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "classification"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>classification</code> property.
	 * Identifies the classification of the point. Common classifications would
	 * be the folder the point appears under in the Nav tree.
	 * @see com.honeywell.ws.common.objects.BWsPoint#getClassification
	 * @see com.honeywell.ws.common.objects.BWsPoint#setClassification
	 */
	public static final Property classification = newProperty(0, BWsPointClassification.Undefined, null);
	
	/**
	 * Get the <code>classification</code> property.
	 * Identifies the classification of the point. Common classifications would
	 * be the folder the point appears under in the Nav tree.
	 * @see com.honeywell.ws.common.objects.BWsPoint#classification
	 */
	public BWsPointClassification getClassification() { return (BWsPointClassification)get(classification); }
	
	/**
	 * Set the <code>classification</code> property.
	 * Identifies the classification of the point. Common classifications would
	 * be the folder the point appears under in the Nav tree.
	 * @see com.honeywell.ws.common.objects.BWsPoint#classification
	 */
	public void setClassification(BWsPointClassification v) { set(classification, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "facets"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>facets</code> property.
	 * Facets for the particular point.
	 * @see com.honeywell.ws.common.objects.BWsPoint#getFacets
	 * @see com.honeywell.ws.common.objects.BWsPoint#setFacets
	 */
	public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
	
	/**
	 * Get the <code>facets</code> property.
	 * Facets for the particular point.
	 * @see com.honeywell.ws.common.objects.BWsPoint#facets
	 */
	public BFacets getFacets() { return (BFacets)get(facets); }
	
	/**
	 * Set the <code>facets</code> property.
	 * Facets for the particular point.
	 * @see com.honeywell.ws.common.objects.BWsPoint#facets
	 */
	public void setFacets(BFacets v) { set(facets, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "pointDisplayUnit"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>pointDisplayUnit</code> property.
	 * Display unit of the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#getPointDisplayUnit
	 * @see com.honeywell.ws.common.objects.BWsPoint#setPointDisplayUnit
	 */
	public static final Property pointDisplayUnit = newProperty(0, BUnit.DEFAULT, null);
	
	/**
	 * Get the <code>pointDisplayUnit</code> property.
	 * Display unit of the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointDisplayUnit
	 */
	public BUnit getPointDisplayUnit() { return (BUnit)get(pointDisplayUnit); }
	
	/**
	 * Set the <code>pointDisplayUnit</code> property.
	 * Display unit of the point
	 * @see com.honeywell.ws.common.objects.BWsPoint#pointDisplayUnit
	 */
	public void setPointDisplayUnit(BUnit v) { set(pointDisplayUnit, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public static final Type TYPE = Sys.loadType(BWsPoint.class);
	
	/**
	 * Each BWsPoint holds its own BWsDevice struct in the device property, defaulting to a new
	 * empty one. That struct's deviceRef must be set separately before any of its action methods
	 * can be used.
	 */
	public Type getType() { return TYPE; }

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private BControlPoint pointRef;
    /**
     * Null until setPointRef is called. Like BWsDevice.deviceRef, this is a plain field rather
     * than a property slot.
     */
    public BControlPoint getPointRef() {
    	return pointRef;
    }
    
	/**@see com.honeywell.ws.common.objects.BWsPoint#pointRef*/
    public void setPointRef( BControlPoint toset ) { this.pointRef = toset; }
}
