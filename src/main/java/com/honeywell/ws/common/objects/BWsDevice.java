package com.honeywell.ws.common.objects;

import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.device.objects.BWsDeviceParam;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;
import com.honeywell.ws.device.vav.objects.BVAVParam;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;
import com.honeywell.ws.validator.fw.Tokenizer;

import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Version;

/**
 * Representing WebStation API device object. It holds the attribute information
 * of the device and forwards service calls to the device's "Actions" component.
 */

public class BWsDevice extends BStruct {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "deviceName"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>deviceName</code> property.
	 * Identifies the device by its name.
	 * @see com.honeywell.ws.common.objects.BWsDevice#getDeviceName
	 * @see com.honeywell.ws.common.objects.BWsDevice#setDeviceName
	 */
	public static final Property deviceName = newProperty(0, "", null);
	
	/**
	 * Get the <code>deviceName</code> property.
	 * Identifies the device by its name.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceName
	 */
	public String getDeviceName() { return getString(deviceName); }
	
	/**
	 * Set the <code>deviceName</code> property.
	 * Identifies the device by its name.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceName
	 */
	public void setDeviceName(String v) { setString(deviceName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "objectName"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>objectName</code> property.
	 * The name of the object within the device. An empty name indicates
	 * that this object represents the device itself.
	 * @see com.honeywell.ws.common.objects.BWsDevice#getObjectName
	 * @see com.honeywell.ws.common.objects.BWsDevice#setObjectName
	 */
	public static final Property objectName = newProperty(0, "", null);
	
	/**
	 * Get the <code>objectName</code> property.
	 * The name of the object within the device. An empty name indicates
	 * that this object represents the device itself.
	 * @see com.honeywell.ws.common.objects.BWsDevice#objectName
	 */
	public String getObjectName() { return getString(objectName); }
	
	/**
	 * Set the <code>objectName</code> property.
	 * The name of the object within the device. An empty name indicates
	 * that this object represents the device itself.
	 * @see com.honeywell.ws.common.objects.BWsDevice#objectName
	 */
	public void setObjectName(String v) { setString(objectName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "deviceDisplayName"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>deviceDisplayName</code> property.
	 * Device's display name; a hierarchical name such as c1/c2/c3/Building02,
	 * where Building02 is the name of the device.
	 * @see com.honeywell.ws.common.objects.BWsDevice#getDeviceDisplayName
	 * @see com.honeywell.ws.common.objects.BWsDevice#setDeviceDisplayName
	 */
	public static final Property deviceDisplayName = newProperty(0, "", null);
	
	/**
	 * Get the <code>deviceDisplayName</code> property.
	 * Device's display name; a hierarchical name such as c1/c2/c3/Building02,
	 * where Building02 is the name of the device.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceDisplayName
	 */
	public String getDeviceDisplayName() { return getString(deviceDisplayName); }
	
	/**
	 * Set the <code>deviceDisplayName</code> property.
	 * Device's display name; a hierarchical name such as c1/c2/c3/Building02,
	 * where Building02 is the name of the device.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceDisplayName
	 */
	public void setDeviceDisplayName(String v) { setString(deviceDisplayName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "deviceType"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>deviceType</code> property.
	 * The device type is &lt;deviceTypeSpec&gt;|&lt;modelName&gt;|&lt;applicationName&gt;|&lt;applicationVersion&gt;
	 * where &lt;deviceTypeSpec&gt; could be: VAV, RTU, FCU, etc.
	 * @see com.honeywell.ws.common.objects.BWsDevice#getDeviceType
	 * @see com.honeywell.ws.common.objects.BWsDevice#setDeviceType
	 */
	public static final Property deviceType = newProperty(0, "", null);
	
	/**
	 * Get the <code>deviceType</code> property.
	 * The device type is &lt;deviceTypeSpec&gt;|&lt;modelName&gt;|&lt;applicationName&gt;|&lt;applicationVersion&gt;
	 * where &lt;deviceTypeSpec&gt; could be: VAV, RTU, FCU, etc.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceType
	 */
	public String getDeviceType() { return getString(deviceType); }
	
	/**
	 * Set the <code>deviceType</code> property.
	 * The device type is &lt;deviceTypeSpec&gt;|&lt;modelName&gt;|&lt;applicationName&gt;|&lt;applicationVersion&gt;
	 * where &lt;deviceTypeSpec&gt; could be: VAV, RTU, FCU, etc.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceType
	 */
	public void setDeviceType(String v) { setString(deviceType, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "channel"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>channel</code> property.
	 * Communication channel information
	 * @see com.honeywell.ws.common.objects.BWsDevice#getChannel
	 * @see com.honeywell.ws.common.objects.BWsDevice#setChannel
	 */
	public static final Property channel = newProperty(0, new BWsChannel(), null);
	
	/**
	 * Get the <code>channel</code> property.
	 * Communication channel information
	 * @see com.honeywell.ws.common.objects.BWsDevice#channel
	 */
	public BWsChannel getChannel() { return (BWsChannel)get(channel); }
	
	/**
	 * Set the <code>channel</code> property.
	 * Communication channel information
	 * @see com.honeywell.ws.common.objects.BWsDevice#channel
	 */
	public void setChannel(BWsChannel v) { set(channel, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "deviceMode"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>deviceMode</code> property.
	 * @see com.honeywell.ws.common.objects.BWsDevice#getDeviceMode
	 * @see com.honeywell.ws.common.objects.BWsDevice#setDeviceMode
	 */
	public static final Property deviceMode = newProperty(0, "Auto", null);

	/**
	 * Get the <code>deviceMode</code> property.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceMode
	 */
	public String getDeviceMode() { return getString(deviceMode); }
	
	/**
	 * Set the <code>deviceMode</code> property.
	 * @see com.honeywell.ws.common.objects.BWsDevice#deviceMode
	 */
	public void setDeviceMode(String v) { setString(deviceMode, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public static final Type TYPE = Sys.loadType(BWsDevice.class);
	
	public Type getType() { return TYPE; }

    /**
     * A plain field, not a property slot. Every action-forwarding method dereferences it without a
     * check, so it must be set before any of them is called.
     */
    private BDevice deviceRef;
    public BDevice getDeviceRef() {
    	return deviceRef;
    }
    
	/**@see com.honeywell.ws.common.objects.BWsDevice#deviceRef*/
    public void setDeviceRef( BDevice toset ) { this.deviceRef = toset; }

    /**
     * This is the name of the child component on the device that carries the actions. Every
     * forwarding method and isValidWsDevice look it up by this name on each call.
     */
    private static final String ACTIONS_SLOT_NAME = "Actions";
    /**
     * This is the slot added to the BDevice to cache the result of isValidWsDevice.
     */
    private static final String VALID_DEV_SLOT_NAME = "WsValidDevice";

    /**
     * These action names must stay in step with the literal list in isValidWsDevice. An action
     * used here but missing from that list is never checked before it is invoked.
     */
    private static final String DEVICE_ACTION_INIT = "init";
    private static final String DEVICE_ACTION_UPDATE_DEVICE_NAME = "updateDeviceName";
    private static final String DEVICE_ACTION_GEN_DEVICE_GRAPHIC = "generateDeviceGraphic";
    private static final String DEVICE_ACTION_REMOVE_DEVICE_GRAPHIC = "removeDeviceGraphic";
    private static final String DEVICE_ACTION_HAS_RTC = "hasRTC";
	private static final String DEVICE_ACTION_SET_TIME = "setTime";
    private static final String DEVICE_ACTION_IS_VAV = "isVAV";
    private static final String DEVICE_ACTION_SET_VAV_PARAM = "setVAVParam";
    private static final String DEVICE_ACTION_GET_VAV_PARAM = "getVAVParam";
    private static final String DEVICE_ACTION_SUPPORTS_DLC_SHED = "supportsDLCShed";
    private static final String DEVICE_ACTION_SUPPORTS_SCHEDULING = "supportsScheduling";
    private static final String DEVICE_ACTION_GET_LOGICAL_OBJS = "getLogicalObjectsNames";
    private static final String DEVICE_ACTION_GET_DEV_TEMPLATE_VER = "getDeviceTemplateVersion";
    private static final String DEVICE_ACTION_UPLOAD = "upload";
    private static final String DEVICE_ACTION_DOWNLOAD = "download";
    private static final String DEVICE_ACTION_SET_DEVICE_PARAM = "setDeviceParam";
    private static final String DEVICE_ACTION_GET_DEVICE_PARAM = "getDeviceParam";

    /**
     * Graphics links
     */
    public static final String GRAPHICS_LINK_1 = "graphicsLink1";
    public static final String GRAPHICS_LINK_2 = "graphicsLink2";
    public static final String GRAPHICS_LINK_3 = "graphicsLink3";

    /**
     * The newest device template version accepted as valid.
     */
    private static final String TEMPLATE_VERSION = "1.0";

	/**
	 * Invokes the device's init action.
	 */
	public void init() {
		// Each forwarding method looks up the Actions component and the named action afresh on
		// every call. isValidWsDevice is the place that confirms both exist.
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_INIT);
		device.invoke(action, null);
	}

	/**
	 * Update the field device name
	 */	
	public void updateDeviceName() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_UPDATE_DEVICE_NAME);
		device.invoke(action, null);
	}
	
	/**
	 * Generate user graphics.
	 */
	public void generateDeviceGraphic() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_GEN_DEVICE_GRAPHIC);
		device.invoke(action, null);
	}
	
	/**
	 * Remove user graphics.
	 */
	public void removeDeviceGraphic() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_REMOVE_DEVICE_GRAPHIC);
		device.invoke(action, null);
	}	
	/**
	 *  Determine if the device has Real Time Clock (RTC)     
	 */	
	public boolean hasRTC(){
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_HAS_RTC);
		// The hasRTC action must return a BBoolean, or this cast fails.
		BBoolean bHasRTC = (BBoolean) device.invoke(action, null);
		return bHasRTC.getBoolean();
	}	
	
	/**
	 *  Sets the time for this device
	 * 
	 *  @param time is the AbsTime of "now"
	 */		
	public void setTime(BAbsTime time) {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_SET_TIME);
		// The time is passed through as the action argument without any conversion.
		device.invoke(action, time);
	}	

	/**
	 *  Determine if the device is a VAV (Variable Air Volume) type.
	 */
	public boolean isVav() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_IS_VAV);
		return ((BBoolean) device.invoke(action, null)).getBoolean();
	}

	/**
	 *  Sets a VAV point's parameter.
	 */
	public void setVavParam(BVAVParam param){
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_SET_VAV_PARAM);
		device.invoke(action, param);
	} 
		
	/**
	 *  Gets a VAV point's parameter.
	 */
	public BValue getVavParam(BVAVParamEnum param) {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_GET_VAV_PARAM);
		// The action's result is returned as is; the caller decides its type from the parameter
		// asked for.
		return device.invoke(action, param);
	} 

    public boolean supportsDLCShed() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_SUPPORTS_DLC_SHED);
		BBoolean supports = (BBoolean)device.invoke(action, null);
		// A false from the device action decides the result; the points folder is consulted only
		// when the action reports true.
		if (false == supports.getBoolean()) {
		    return false;
		}
		 
		// Need to verify the object has been defined in points database.
		String objectName = getObjectName();
		// A name that is empty or only blanks means the struct stands for the device itself. In
		// that case the folder check is skipped.
		if (objectName != null && objectName.trim().length() > 0) {			
		    BPointDeviceExt ext = (BPointDeviceExt) getDeviceRef().get("points");
		    // Looks in the folder under the device's "points" extension that is named by the Dlc
		    // classification tag.
		    BPointFolder pf = (BPointFolder) ext.get(BWsPointClassification.Dlc.getTag());
		    
		    // A point with exactly the object's name must exist in that folder. Otherwise shedding
		    // is reported as unsupported even though the device supports it.
		    if (pf.get(objectName) == null) {
		        return false;
		    }
		}
		return supports.getBoolean();
    }
    
    /**
     *  Determine if the device support scheduling.
     *  
     *  @return true if the object is defined and supports scheduling.
     */
	public boolean supportsScheduling() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_SUPPORTS_SCHEDULING);
		BBoolean supports = (BBoolean)device.invoke(action, null);
		// Follows the same rule as supportsDLCShed, but checks the ScheduleOccupancyState
		// classification folder instead.
		if (false == supports.getBoolean()) {
		    return false;
		}
		 
		// Need to verify the object has been defined in points database.
		String objectName = getObjectName();
		if (objectName != null && objectName.trim().length() > 0) {			
		    BPointDeviceExt ext = (BPointDeviceExt) getDeviceRef().get("points");
		    BPointFolder pf = (BPointFolder) ext.get(BWsPointClassification.ScheduleOccupancyState.getTag());
		    
		    if (pf.get(objectName) == null) {
		        return false;
		    }
		}
		return supports.getBoolean();
	}

	/**
	 * Returns the logical objects/channels for the device supported by 
	 * WebStation.
	 * 
	 *  @return a sorted list of names of logical objects
	 */	
	public String[] getLogicalObjectNames() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_GET_LOGICAL_OBJS);
		// The action must return a BVector. Only its BString children are collected; children of
		// other types are ignored.
		BVector objs = (BVector) device.invoke(action, null);
        Object[] bVal = objs.getChildren(BString.class);
        String retVal[] = new String[bVal.length];
        for (int i = 0; i < retVal.length; ++i) {
            retVal[i] = ((BString) bVal[i]).getString();
        }
        
		// The names are returned sorted no matter what order the action yields them in.
		Array sortArray = new Array(String.class);
		sortArray.addAll(retVal);
		// trim yields an exactly sized String[]
		return (String[]) sortArray.sort().trim();
	} 
    
    /**
     * Gets the version of the template for this device.
     *
     * @return the version of the template for this device
     */
    public String getDeviceTemplateVersion() {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);
		Action action = device.getAction(DEVICE_ACTION_GET_DEV_TEMPLATE_VER);
		// The action must return a BString holding the version text.
		BString v = (BString) device.invoke(action, null);
		return v.getString();
    }

	/**
	 * Returns the number of logical objects/channels for the device's 
	 * WebStation is configured to support.
	 * 
	 *  @return the number of logical objects defined in the device interface 
	 */	
	public int getLogicalObjectCount() {
		// Each call invokes the device action again and rebuilds the sorted list only to count it.
		return (getLogicalObjectNames().length);
	} 

	/**
	 * Convenient method to check if an object name is set.
	 * 
	 *  @return true if the object name is not empty
	 */	
    public boolean isDeviceObject() {
        String name = getObjectName();
        // Unlike the checks in supportsDLCShed and supportsScheduling, this does not trim. A name
        // of only blanks counts as set here.
        if (name != null && name.length() > 0) {
            return true;
        }
        return false;
    } 
	
	/**
	 * Upload device points into point database
	 */	
	public BValue upload(){
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);
		
		Action action = device.getAction(DEVICE_ACTION_UPLOAD);
		return device.invoke(action, null);
	}   
	
	/**
	 * Download BWsDevice Point value and deviceParam into WebStation device
	 * implementation
	 * 
	 * @return the result of the download action
	 */	
	public BValue download(){ 
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);
		
		Action action = device.getAction(DEVICE_ACTION_DOWNLOAD);
		return device.invoke(action, null);
	} 
	
	/**
	 * Get a device parameter 
	 * 
	 * @return the value of the requested parameter
	 */	
	public BValue getDeviceParam(BWsDeviceParamEnum param) {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_GET_DEVICE_PARAM);
		return device.invoke(action, param);
	}

	/**
	 * Set a device parameter
	 */	
	public void setDeviceParam(BWsDeviceParam param) {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		Action action = device.getAction(DEVICE_ACTION_SET_DEVICE_PARAM);
		device.invoke(action, param);
	} 	 
	
    /**
     * Local Tokenizer delimiter.
     */
    public static final String SEPARATOR = "|";

    /**
     * Returns the token located in the queried position.
     *
     * @param pos integer number specifying the tokens location in string.
     * @return the token located in the queried position, null if pos doesn't
     *    correspond to an existing position.
	 */
	private final String getToken(int pos) {
		// Positions follow the deviceType layout: 0 spec, 1 model name, 2 application name, 3
		// application version.
		int currentToken = 0;
		String deviceType = getDeviceType();
		// The current deviceType is tokenized on every call, so results follow later setDeviceType
		// calls.
		Tokenizer tokenizer = new Tokenizer(deviceType, SEPARATOR);
		
		while (tokenizer.hasMoreTokens()) {
		    String token = tokenizer.nextToken();
		    if (currentToken == pos) {
                return token;
            }
            ++currentToken;
		}
		// A type string with fewer tokens than pos+1 gives null, as does a negative pos.
		return null;		
	}

    /**
     * Get this devices DeviceTypeSpec string.
     * 
     * @return the specification string, or null if this device has no device
     *    type string.
	 */
	public String getDeviceTypeSpec() 	{ 
		// For a type of VAV|M1|App|2.0 this gives VAV, and getModelName gives M1. With VAV|M1,
		// getApplicationName gives null.
		return getToken(0); 
	}

    /**
     * Get this devices modelName string.
     * 
     * @return the specification string, or null if this device has no model
     *    name type string.
	 */
	public String getModelName() 			{ 
		return getToken(1); 
	}

    /**
     * Get this devices ApplicationName string.
     * 
     * @return the specification string, or null if this device has no 
     *   application name type string.
	 */
	public String getApplicationName() 	{ 
		return getToken(2); 
	}

    /**
     * Get this devices ApplicationVersion string.
     * 
     * @return the specification string, or null if this device has no 
     *   application version type string.
	 */
	public String getApplicationVersion() { 
		return getToken(3); 
	}

	
	/**
	 * set the default graphics link by webstation properties
	 */	
	public void setDefaultGraphicsLink(String propName, 
        String propDisplayName, String value) {
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);

		// The value is set first so the slot exists before it is looked up and given its display
		// name.
		device.set(propName, BString.make(value));
		Slot prop = device.getSlot(propName);
		DisplayName.setDisplayName(device,prop , propDisplayName);
	}
    
	/**
	 * get the default graphics link by webstation properties
	 * @return string array with string[0] display name, string[1] uri.
	 */
	public String[] getDefaultGraphicsLink(String propName) {
		String[] ret = new String[2];
		BComponent device = (BComponent) deviceRef.get(ACTIONS_SLOT_NAME);
		Property prop = device.getProperty(propName);
		// Index 0 holds the display name and index 1 the URI. The property must hold a BString.
		ret[0] = device.getDisplayName(prop, null);
		ret[1] = device.getString(prop);
		return ret;		
	}
	
    public static boolean isValidWsDevice(BDevice d) {
        // The outcome of an earlier check is cached on the device under WsValidDevice.
        BBoolean valid = (BBoolean) d.get(VALID_DEV_SLOT_NAME);
        
        // Once the slot exists, its value is returned without re-checking the device. A recheck
        // happens only after the slot is removed.
        if (valid != null) {
            return valid.getBoolean();
        }
        
        Log log = Log.getLog("wsCommon");
        
        // The checks run in order: Actions component, each action, classification folders,
        // template version. The first failure marks the device invalid and returns.
        BComponent deviceAction = (BComponent)d.get(ACTIONS_SLOT_NAME);

        // no Actions slot
        if (deviceAction == null) {
        	addValidDevSlot(d, BBoolean.FALSE);
        	log.warning(d.getName()
                + " does not have 'Actions' slot. Marked as invalid.");
        	return false;
        }
        
        // This must list every action the forwarding methods invoke. It matches the
        // DEVICE_ACTION_* constants by value.
        String[] deviceActionSlotList =             
        { 
        	"download",
        	"generateDeviceGraphic",
        	"removeDeviceGraphic",
        	"getDeviceTemplateVersion",
        	"getDeviceParam",
        	"getLogicalObjectsNames",
        	"getVAVParam",
        	"hasRTC",
        	"init",
        	"isVAV",
        	"setDeviceParam",
        	"setTime",
        	"setVAVParam",
        	"supportsDLCShed",
        	"supportsScheduling",
        	"updateDeviceName",
        	"upload"               
        };

        for (int i = 0; deviceActionSlotList != null && i < deviceActionSlotList.length; i++) {
            String name = deviceActionSlotList[i];
            
            if(deviceAction.getAction(name) == null) {
                addValidDevSlot(d, BBoolean.FALSE);
                log.warning(d.getName()
                    + " does not have '" + name + "' action. Marked as invalid.");
                return false;
            }
        }

        BPointDeviceExt points = (BPointDeviceExt)d.get("points");
                
        // point classification
        BEnumRange classifRng = BWsPointClassification.MonitoringPoints.getRange();
        // Any member returns the same range, so every classification is checked, not only
        // MonitoringPoints.
        int[] ords = classifRng.getOrdinals();

        for (int i = 0; i < ords.length; i++) {
            String classif = classifRng.getTag(ords[i]);
                
            // Undefined has no folder of its own. Every other classification tag needs a folder of
            // that name under "points".
            if (!classif.equals(BWsPointClassification.Undefined.getTag())) {
                BValue f = points.get(classif);
                
                if (f == null) {
                    addValidDevSlot(d, BBoolean.FALSE);

                    log.warning(d.getName() + " does not "
                        + "have '" + classif + "' point classification folder. "
                        + "Marked as invalid.");
                    
                    return false;
                }
            }
        }
        
        // Checking device template version
        BString templateVersion = (BString) deviceAction.invoke(deviceAction.getAction(DEVICE_ACTION_GET_DEV_TEMPLATE_VER), null);
        // Devices whose template is newer than TEMPLATE_VERSION are rejected. A reported 1.1
        // fails, while 1.0 or 0.9 passes.
        Version currentVersion = new Version(TEMPLATE_VERSION);
        Version pointDevVersion = new Version(templateVersion.getString());
        
        if (currentVersion.compareTo(pointDevVersion) < 0) {
            addValidDevSlot(d, BBoolean.FALSE);

            log.warning(d.getName() + "'s template version "
                + templateVersion.getString() + " > " + TEMPLATE_VERSION
                + ". Marked as invalid.");

            return false;
        }
        
        // Only a device that passed every check is cached as valid.
        addValidDevSlot(d, BBoolean.TRUE);
        return true;
    }

    /**
     * Synchronized so that concurrent first-time checks on one device cannot both find the slot
     * missing and both try to add it.
     */
    private synchronized static final void addValidDevSlot(BDevice d, BBoolean v) {
        if (d.get(VALID_DEV_SLOT_NAME) == null) {
            // The first result adds the slot; later ones overwrite its value.
            d.add(VALID_DEV_SLOT_NAME, v, 6);
        } else {
            d.set(VALID_DEV_SLOT_NAME, v);
        }
    }

}
