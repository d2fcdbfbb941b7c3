package com.honeywell.ws.device.templates.lon;

import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfg;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.common.subscribers.JobSubscriber;
import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.objects.BWsDeviceParam;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;
import com.honeywell.ws.device.objects.BWsSensorCalibrationParam;
import com.honeywell.ws.device.vav.objects.BVAVParam;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;
import com.tridium.hx.BHxPxMedia;
import com.tridium.lonworks.device.BUploadJob;

import java.io.IOException;
import java.io.PrintWriter;

import javax.baja.agent.BPxView;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BPointFolder;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonObject;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Clock;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Represents the abstract base class for the LON device template actions.
 * 
 */
public abstract class BAbstractDeviceActions extends BComponent {
  
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.honeywell.ws.device.templates.lon.BAbstractDeviceActions(243670959)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "graphicsLink1"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>graphicsLink1</code> property.
 */
public static final Property graphicsLink1 = newProperty(0, "", null);
	
/**
 * Get the <code>graphicsLink1</code> property.
 */
public String getGraphicsLink1() { return getString(graphicsLink1); }

/**
 * Set the <code>graphicsLink1</code> property.
 */
public void setGraphicsLink1(String v ) { setString(graphicsLink1, v, null); }
	
////////////////////////////////////////////////////////////////
// Property "graphicsLink2"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>graphicsLink2</code> property.
 */
public static final Property graphicsLink2 = newProperty(0, "", null);
	
/**
 * Get the <code>graphicsLink2</code> property.
 */
public String getGraphicsLink2() { return getString(graphicsLink2); }

/**
 * Set the <code>graphicsLink2</code> property.
 */
public void setGraphicsLink2(String v ) { setString(graphicsLink2, v, null); }
	
////////////////////////////////////////////////////////////////
// Property "graphicsLink3"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>graphicsLink3</code> property.
 */
public static final Property graphicsLink3 = newProperty(0, "", null);
	
/**
 * Get the <code>graphicsLink3</code> property.
 */
public String getGraphicsLink3() { return getString(graphicsLink3); }

/**
 * Set the <code>graphicsLink3</code> property.
 */
public void setGraphicsLink3(String v ) { setString(graphicsLink3, v, null); }
	
////////////////////////////////////////////////////////////////
// Action "init"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>init</code> action.
 */
public static final Action init = newAction(0, null);
	
/**
 * Invoke the <code>init</code> action.
 */
public void init() { invoke(init, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "updateDeviceName"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>updateDeviceName</code> action.
 */
public static final Action updateDeviceName = newAction(0, null);
	
/**
 * Invoke the <code>updateDeviceName</code> action.
 */
public void updateDeviceName() { invoke(updateDeviceName, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "generateDeviceGraphic"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>generateDeviceGraphic</code> action.
 */
public static final Action generateDeviceGraphic = newAction(0, null);
	
/**
 * Invoke the <code>generateDeviceGraphic</code> action.
 */
public void generateDeviceGraphic() { invoke(generateDeviceGraphic, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "removeDeviceGraphic"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>removeDeviceGraphic</code> action.
 */
public static final Action removeDeviceGraphic = newAction(0, null);
	
/**
 * Invoke the <code>removeDeviceGraphic</code> action.
 */
public void removeDeviceGraphic() { invoke(removeDeviceGraphic, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "upload"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>upload</code> action.
 */
public static final Action upload = newAction(0, null);
	
/**
 * Invoke the <code>upload</code> action.
 */
public BJob upload() { return (BJob)invoke(upload, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "download"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>download</code> action.
 */
public static final Action download = newAction(0, null);
	
/**
 * Invoke the <code>download</code> action.
 */
public BJob download() { return (BJob)invoke(download, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "setDeviceParam"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>setDeviceParam</code> action.
 */
public static final Action setDeviceParam = newAction(0, new BWsDeviceParam(), null);
	
/**
 * Invoke the <code>setDeviceParam</code> action.
 */
public void setDeviceParam(BWsDeviceParam parameter) { invoke(setDeviceParam, parameter, null); }
	
////////////////////////////////////////////////////////////////
// Action "getDeviceParam"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>getDeviceParam</code> action.
 */
public static final Action getDeviceParam = newAction(0, BWsDeviceParamEnum.controlMode, null);
	
/**
 * Invoke the <code>getDeviceParam</code> action.
 */
public BValue getDeviceParam(BWsDeviceParamEnum id) { return invoke(getDeviceParam, id, null); }
	
////////////////////////////////////////////////////////////////
// Action "hasRTC"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>hasRTC</code> action.
 */
public static final Action hasRTC = newAction(0, null);
	
/**
 * Invoke the <code>hasRTC</code> action.
 */
public BBoolean hasRTC() { return (BBoolean)invoke(hasRTC, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "setTime"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>setTime</code> action.
 */
public static final Action setTime = newAction(0, BAbsTime.DEFAULT, null);
	
/**
 * Invoke the <code>setTime</code> action.
 */
public void setTime(BAbsTime time) { invoke(setTime, time, null); }
	
////////////////////////////////////////////////////////////////
// Action "supportsDLCShed"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>supportsDLCShed</code> action.
 */
public static final Action supportsDLCShed = newAction(0, null);
	
/**
 * Invoke the <code>supportsDLCShed</code> action.
 */
public BBoolean supportsDLCShed() { return (BBoolean)invoke(supportsDLCShed, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "supportsScheduling"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>supportsScheduling</code> action.
 */
public static final Action supportsScheduling = newAction(0, null);
	
/**
 * Invoke the <code>supportsScheduling</code> action.
 */
public BBoolean supportsScheduling() { return (BBoolean)invoke(supportsScheduling, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "getLogicalObjectsNames"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>getLogicalObjectsNames</code> action.
 */
public static final Action getLogicalObjectsNames = newAction(0, null);
	
/**
 * Invoke the <code>getLogicalObjectsNames</code> action.
 */
public BVector getLogicalObjectsNames() { return (BVector)invoke(getLogicalObjectsNames, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "getDeviceTemplateVersion"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>getDeviceTemplateVersion</code> action.
 */
public static final Action getDeviceTemplateVersion = newAction(0, null);
	
/**
 * Invoke the <code>getDeviceTemplateVersion</code> action.
 */
public BString getDeviceTemplateVersion() { return (BString)invoke(getDeviceTemplateVersion, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "isVAV"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>isVAV</code> action.
 */
public static final Action isVAV = newAction(0, null);
	
/**
 * Invoke the <code>isVAV</code> action.
 */
public BBoolean isVAV() { return (BBoolean)invoke(isVAV, null, null); }
	
////////////////////////////////////////////////////////////////
// Action "setVAVParam"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>setVAVParam</code> action.
 */
public static final Action setVAVParam = newAction(0, new BVAVParam(), null);
	
/**
 * Invoke the <code>setVAVParam</code> action.
 */
public void setVAVParam(BVAVParam parameter) { invoke(setVAVParam, parameter, null); }
	
////////////////////////////////////////////////////////////////
// Action "getVAVParam"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>getVAVParam</code> action.
 */
public static final Action getVAVParam = newAction(0, BVAVParamEnum.IsDualDuctVAV, null);
	
/**
 * Invoke the <code>getVAVParam</code> action.
 */
public BValue getVAVParam(BVAVParamEnum id) { return invoke(getVAVParam, id, null); }
	
////////////////////////////////////////////////////////////////
// Action "triggerUpdate"
////////////////////////////////////////////////////////////////
	
/**
 * Slot for the <code>triggerUpdate</code> action.
 */
public static final Action triggerUpdate = newAction(4, null);
	
/**
 * Invoke the <code>triggerUpdate</code> action.
 */
public void triggerUpdate() { invoke(triggerUpdate, null, null); }
	
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
	
/**
 * The default type for this object.
 */
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BAbstractDeviceActions.class);
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public static final Log LOG = Log.getLog(TYPE.getModule().getModuleName());
	
	/**
	 * @inheritDoc
	 */
	public void started() throws Exception 	{
		super.started();
		// When the component is added to a running station, stationStarted is not invoked by the
		// station, so it is called here. During startup the station calls it itself, which
		// schedules the periodic update exactly once in either case.
		if (Sys.atSteadyState()) {
			stationStarted();
		}
	}
	
	/**
	 * @inheritDoc
	 */
	public void stationStarted() throws Exception {
		super.stationStarted();
		// Fires triggerUpdate every 10 minutes. The base doTriggerUpdate does nothing, so only
		// subclasses that override it do periodic work.
		Clock.schedulePeriodically(this, BRelTime.makeMinutes(10), triggerUpdate, null);
	}
	
	/**
	 * Creates the default alarm configurations for the invisible points and
	 * puts the device into the configured online state.
	 */
	public void doInit() {
		BDevice device 					= getDevice();
		BIPointFolder points  			= (BIPointFolder)device.get("points");
		
		// A device without a "points" slot gets no alarm configurations, no node state change and
		// no name write.
		if (points == null) return;
		
		BWsAlarmsManager manager 		= BWsAlarmsManager.getInstance();
		BPointFolder 	 invisibleFolder= getFolder(points, BWsPointClassification.INVISIBLE_POINTS);
		BControlPoint[]  cPoints  		= (invisibleFolder == null) ? null : (BControlPoint[])invisibleFolder.getChildren(BControlPoint.class);
		BEnum 			 e;
		
		for (int i = 0; (cPoints != null) && (i < cPoints.length); i++) {
			BWsAlarmCfg cfg = new BWsAlarmCfg();
			
			cfg.setAlarmName("DefaultWsAlarm");
			cfg.setAlarmDisplayName("Default Alarm");
			cfg.setPriority(8);
			cfg.setIsEnabled(true);
			cfg.setIsUserDefined(false);
			cfg.getAlarmPoint().setPointName(cPoints[i].getName());
			cfg.getAlarmPoint().setClassification(BWsPointClassification.InvisiblePoints);
			cfg.getAlarmPoint().getDevice().setDeviceName(device.getName());
			cfg.getAlarmPoint().getDevice().getChannel().setChannelName(device.getNetwork().getName());
			
			if (cPoints[i] instanceof BBooleanPoint) {
				BBooleanChangeOfStateAlgorithm algorithm = new BBooleanChangeOfStateAlgorithm();
				
				algorithm.setAlarmValue(true);
		 		cfg.setOffnormalAlgorithm(algorithm);
			}
			else if (cPoints[i] instanceof BEnumPoint) {
				// Uses the entry at ordinal 1 of the point's range as the single alarm value, so
				// the point's range must define ordinal 1.
				e =  ((BEnumPoint)cPoints[i]).getEnum().getRange().get(1);

				BEnumChangeOfStateAlgorithm algorithm = new BEnumChangeOfStateAlgorithm();
				algorithm.setAlarmValues(BEnumRange.make(new int[] {e.getOrdinal()}, new String[] {e.getTag()}));
		 		cfg.setOffnormalAlgorithm(algorithm);
			}		
			else if (cPoints[i] instanceof BNumericPoint) {
				BOutOfRangeAlgorithm algorithm = new BOutOfRangeAlgorithm();
				
				// Only the high limit is active, so any reading above 1.0 is offnormal. The low
				// limit of 0.0 is stored but disabled and never raises an alarm.
				algorithm.getLimitEnable().setHighLimitEnable(true);
				algorithm.getLimitEnable().setLowLimitEnable(false);
				algorithm.setHighLimit(1.0d);
				algorithm.setLowLimit(0.0d);
		 		cfg.setOffnormalAlgorithm(algorithm);
			}		

			// Adds one alarm configuration per invisible point, each with the same default name
			// and priority 8. Calling init again adds them again.
			manager.addAlarmCfg(cfg);
		}

		// Set the device and point into a downloaded state.		
		setNodeState(device, BLonNodeState.configOnline);
		
		// Ensure the device name is set in the device's nciDeviceName nv
		setDeviceName();
	}

	/**
	 * Sets the BDevice name in the BDevice's nciDeviceName NV.
	 */
	protected void setDeviceName() {
		BDevice 		device = getDevice();
		BNetworkConfig 	config = (BNetworkConfig)device.get("nciDeviceName");
		
		if (config == null) return;
		
		String 	 		 name = device.getDisplayName(null);
		Property[] 		 properties	= config.getPropertiesArray();
		
		for (int i = 0;(properties != null && i < properties.length); i++) {
			Property    p 		= properties[i];
			BValue		value	= config.get(p);

			// Picks the first property that holds a BLonString, skipping the props and config-data
			// slots. Only that one field receives the name, the whole NV is written to the device,
			// and the loop stops.
			if ((!(value instanceof BNcProps)) &&
				(!(value instanceof BNvConfigData)) &&
				(value instanceof BLonString)) {
				config.set(p, BLonString.make(name));
				forceWriteNv(config);
				return;
			}
		 }
	}
	
	/**
	 * Reads the device's nciDeviceName NV and uses it as the device's unique
	 * display name, falling back to the device type name when it is empty.
	 */
	public void doUpdateDeviceName() {
		BDevice 		  device= getDevice();
		BNetworkConfig 	  config = (BNetworkConfig)device.get("nciDeviceName");
		
		if (config == null) return;
		
		// The NV is re-read so the name reflects the device. A failed read is swallowed, and the
		// locally held value is used.
		forceReadNv(config);
		
		// Requires at least one BLonString child in nciDeviceName. The first one found is taken as
		// the name field.
		BLonString lName 	 = (BLonString)config.getChildren(BLonString.class)[0];
		// A name that is empty or only whitespace falls back to the device type name.
		String 	   name 	 = lName.getString().trim();
		if (name == null || name.length() <= 0) {
			name = device.getType().getTypeName();
		}
	
		// A unique display name is set so that two devices reporting the same name still get
		// distinct display names.
		DisplayName.setUniqueDisplayName(device, name);
		
	}

	/**
	 * Generates a default XML based graphic to view in a browser.
	 */
	public void doGenerateDeviceGraphic() {
		try {
			PrintWriter writer = getPxFileWriter();
			// Absolute ord of the device, for example "station:|slot:/Drivers/LonNetwork/Dev1",
			// which is bound to the heading label.
			String      ordStr = new StringBuffer("station:|").append(getDevice().getSlotPathOrd().toString()).toString();

			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.println("<!-- Niagara Presentation XML -->");
			writer.println("<px version=\"1.0\" media=\"hx:HxPxMedia\">");
			writer.println("<import>");
			writer.println("  <module name=\"baja\"/>");
			writer.println("  <module name=\"bajaui\"/>");
			writer.println("  <module name=\"converters\"/>");
			writer.println("  <module name=\"gx\"/>");
			writer.println("  <module name=\"kitPx\"/>");
			writer.println("</import>");
			writer.println("<content>");
			writer.println("<ScrollPane>");
			writer.println("");
			writer.println("  <CanvasPane name=\"content\" viewSize=\"720.0,300.0\" halign=\"left\" valign=\"top\">");
			writer.println("");
			writer.println("    <BoundLabel layout=\"90,20,370,20\" font=\"bold underline 16pt Tahoma\">");
			writer.println(new StringBuffer("      <BoundLabelBinding ord=\"").append(ordStr).append("\" statusEffect=\"none\">").toString());
			writer.println("        <ObjectToString name=\"text\" format=\"%displayName%\"/>");
			writer.println("      </BoundLabelBinding>");
			writer.println("    </BoundLabel>");
			writer.println("");
			writer.println("    <Label layout=\"90,60,380,20\" text=\"No default graphic available for this device\" font=\"bold 14pt Tahoma\"/>");
			writer.println("");
			// Each link is drawn only when its slot is non-empty, at a fixed row per slot (y 110,
			// 130 or 150). An empty first link leaves its row blank rather than moving the others
			// up.
			if ((getGraphicsLink1() != null) && (getGraphicsLink1().length() > 0)){
				// The label text is the slot's display name and the target is the slot's value.
				// Both are escaped because they are placed inside double-quoted attributes.
				String name = escapeXml(getDisplayName(graphicsLink1, null));
				String ord  = escapeXml(getGraphicsLink1());
				writer.println(new StringBuffer("    <HyperlinkLabel layout=\"215,110,140,20\" text=\"").append(name).append("\" font=\"bold underline 12pt Tahoma\" foreground=\"#0000c0\" ord=\"").append(ord).append("\"/>").toString());
			}
			writer.println("");
			if ((getGraphicsLink2() != null) && (getGraphicsLink2().length() > 0)){
				String name = escapeXml(getDisplayName(graphicsLink2, null));
				String ord  = escapeXml(getGraphicsLink2());
				writer.println(new StringBuffer("    <HyperlinkLabel layout=\"215,130,140,20\" text=\"").append(name).append("\" font=\"bold underline 12pt Tahoma\" foreground=\"#0000c0\" ord=\"").append(ord).append("\"/>").toString());
			}
			writer.println("");
			if ((getGraphicsLink3() != null) && (getGraphicsLink3().length() > 0)){
				String name = escapeXml(getDisplayName(graphicsLink3, null));
				String ord  = escapeXml(getGraphicsLink3());
				writer.println(new StringBuffer("    <HyperlinkLabel layout=\"215,150,140,20\" text=\"").append(name).append("\" font=\"bold underline 12pt Tahoma\" foreground=\"#0000c0\" ord=\"").append(ord).append("\"/>").toString());
			}
			writer.println("");
			writer.println("  </CanvasPane>");
			writer.println("");
			writer.println("</ScrollPane>");
			writer.println("</content>");
			writer.println("</px>");
	
			writer.flush();
			writer.close();
			if (writer.checkError()) {
				throw new IOException("Unable to write px file");
			}
	
			// The view is added only after the file has been written and closed, so it refers to a
			// complete file.
			setDefaultPxView();
		}
		catch (IOException e) {
			// Any write failure becomes a localized runtime error. No default view is set, and a
			// partly written file may remain.
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), "graphics.creation.error");
		}
	}

	/**
	 * Escapes a value for use inside an XML attribute.
	 */
	private static String escapeXml(String s) {
		// Null passes through as null. Single quotes are not escaped, and every attribute written
		// in this class is double-quoted. For example, A&"B" becomes A&amp;&quot;B&quot;.
		if (s == null) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default:  sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	
	/**
 	 * Deletes the default graphic content.
 	 */
	public void doRemoveDeviceGraphic() {
		// Remove graphic link information.
		try {
			// Each link is reset to an empty string and its display name set back to the slot
			// name. An exception stops the remaining links but not the file and view removal
			// below.
			String[] links = new String[] {graphicsLink1.getName(), graphicsLink2.getName(), graphicsLink3.getName()};
				
			for (int i = 0; (links != null && i < links.length); i++) {
				String slotName = links[i];
				
				set(slotName, BString.make(""));
				DisplayName.setDisplayName(this, getSlot(slotName), slotName);
			}
		}
		catch (Exception e) {
			// Nothing to do here.
		}
		
		// Deletes the same file that getPxFileWriter creates. A missing file or delete failure is
		// ignored.
		try {
			FilePath path 	 	  = new FilePath(new StringBuffer("^px/").append(getPxFileName()).toString());
			BFileSystem.INSTANCE.delete(path);
		}
		catch (Exception e) {
			// Ignore exceptions.
		}
		
		try {
			// Removing an absent view slot throws, and that is ignored so the action can run
			// repeatedly.
			getDevice().remove(DEFAULT_VIEW_SLOT_NAME);			
		}
		catch (Exception e) {
			// exception ignored.
		}
	}
	
	/**
	 * Default method implementation.
	 * 
	 * @param time BAbsTime
	 */
	public void doSetTime(BAbsTime time) {
		// do nothing
	}

	/**
	 * Default method implementation.
	 */
	public BBoolean doSupportsDLCShed() {
		return BBoolean.FALSE;
	}

	/**
	 * Default method implementation.
	 */
	public BBoolean doSupportsScheduling() {
		return BBoolean.FALSE;
	}

	/**
	 * Default method implementation.
	 */
	public BVector doGetLogicalObjectsNames() {
		BLonDevice  device  = (BLonDevice)getDevice();
		BLonObject[] objects = device.getLonObjects();
		BVector 	vector = new BVector();
		
		for (int i = 0; (objects != null && i < objects.length); i++) {
			// Each object is stored under its own name, with that name as the value.
			vector.add(objects[i].getName(), BString.make(objects[i].getName()));
		}
		
		return vector;
	}

	/**
	 * Default method implementation.
	 */
	public BString doGetDeviceTemplateVersion() {
		return BString.make(DEVICE_TEMPLATE_VERSION); 
	}

	/**
	 * Default method implementation.
	 */
	public BBoolean doHasRTC() {
		return BBoolean.FALSE;
	}

	/**
	 * Default method implementation.
	 */
	public BBoolean doIsVAV() {
		return BBoolean.FALSE;
	}

	/**
	 * Default method implementation.
	 */
	public void doSetVAVParam(BVAVParam param) {
		// do nothing
	}

	/**
	 * Default method implementation.
	 */
	public BValue doGetVAVParam(BVAVParamEnum id) {
		// The base template supports no VAV parameters and returns null for every id.
		return null;
	}
	
	/**
	 * Starts an upload of the device and waits for its upload job to appear.
	 * 
	 * @return the upload job, or null if it was not found in time
	 */
	public BJob doUpload() {
		BLonDevice device = (BLonDevice)getDevice();
		
		// Set the workbench and station license types to "Webs".
		
		if (device.get("workbenchLicenseType") != null) {
			// Both license slots are written only where the device already has them, so devices
			// without these slots are left untouched.
			device.set("workbenchLicenseType", BString.make("Webs"));
		}

		if (device.get("stationLicenseType") != null) {
			device.set("stationLicenseType", BString.make("Webs"));
		}
		
		// The subscription is made before the upload starts so the upload job cannot be created
		// before it is being watched for.
		JobSubscriber subscriber = new JobSubscriber(BUploadJob.class);
		subscriber.subscribeToJobService();	
		device.upload(new BUploadParameters());
		
		BJob job = null;
		// Polls at most 60 times, 500 ms apart, which is about 30 seconds. An interrupt is
		// swallowed and polling continues. If no job is found in time, null is returned.
		for (int i = 0; (job == null && i < 60); i++) { 
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				// Ignore. Loop around.
			}
			
			// The job is matched by its log message "Upload " plus the device name, so devices
			// with the same name cannot be told apart here.
			job = subscriber.getJobWithLogMesg("Upload " + device.getName(), 0);	
			if (job != null) break;
		}
	
		// Runs whether or not a job was found, so the subscriber is always released.
		subscriber.unsubscribeAll();
		subscriber.clearJobList();
	
		return job;
	}
	
	public BJob doDownload()
	{
		BLonDevice device = (BLonDevice)getDevice();
		
		BWsLonDownloadJob job = new BWsLonDownloadJob();
		job.setDevice(device);
		// The job is submitted and returned immediately. The caller gets a running job, not a
		// finished download.
		job.submit(null);		
		

		return job;
	}

	/**
	 * Default method implementation.
	 */
	public void doSetDeviceParam(BWsDeviceParam parameter) {
		// do nothing.
	}

	/**
	 * Default method implementation.
	 */
	public BValue doGetDeviceParam(BWsDeviceParamEnum id) {
		// The base template supports no device parameters and returns null for every id.
		return null;
	}
	/**
	 * Default method implementation.
	 */
	public void doTriggerUpdate() {
		// do nothing.
	}
	
	/**
	 * Returns the device object that the agent is attached to.
	 * 
	 * @return BDevice object
	 */
	protected BDevice getDevice() {
		// The component must be a child of a BDevice. Methods that cast further to BLonDevice also
		// require a LON device parent.
		return (BDevice)getParent();
	}	
	
	/**
	 * Gets the default .px file name.
	 * 
	 * @return String file name
	 */
	protected String getPxFileName() {
		// Builds a file name from the device's slot path, for example
		// "slot:/Drivers/LonNetwork/Dev1" becomes "slot:_Drivers_LonNetwork_Dev1", then
		// "Drivers_LonNetwork_Dev1" and finally "Drivers_LonNetwork_Dev1.px". The "slot:/" prefix
		// is still six characters long after the slashes are replaced, so it is stripped by
		// length.
		String path = getDevice().getSlotPathOrd().toString();
		int len = "slot:/".length();
		
		return new StringBuffer(path.replace('/', '_').substring(len)).append(".px").toString();
	}

	/**
	 * Opens a writer on the default .px file.
	 * 
	 * @return PrintWriter for the file
	 */
	protected PrintWriter getPxFileWriter() throws IOException {
		FilePath    path = new FilePath(new StringBuffer("^px/").append(getPxFileName()).toString());
		BIFile 		file = BFileSystem.INSTANCE.makeFile(path);
		PrintWriter writer = new PrintWriter(file.getOutputStream());
		
		return writer;
	}
	
	/**
	 * Sets the BPxView default view for the LON device.
	 * 
	 * 
	 */
	protected void setDefaultPxView() {
		// Points at the same ^px file that getPxFileWriter writes, relative to the station home.
		BPxView   view = new BPxView(BOrd.make(new StringBuffer("file:^px/").append(getPxFileName()).toString()));
		
		view.setMedia(BHxPxMedia.TYPE.getTypeSpec());
		
		BDevice device	= getDevice();
		try{
			// An existing default view is removed first so the add below does not collide with the
			// slot name. The absence of the slot is expected and ignored.
			device.remove(DEFAULT_VIEW_SLOT_NAME);
		}
		catch (NoSuchSlotException e)
		{
			//do nothing
		}
		device.add(DEFAULT_VIEW_SLOT_NAME, view);
	}

	/**
	 * Creates a BWsSensorCalibrationParam object for a calibratable sensor.
	 * 
	 * @param sensor			BNetworkVariable object representing the sensor
	 * @param offset			BLonComponent object representing the Lon point offset
	 * @param sensorFieldName	The sensor field name
	 * @param offsetFieldName	The offset field name
	 * @param sensorName		The value description of the sensor
	 * @param scaling			The scaling factor applied to the offset
	 * @return BWsSensorCalibrationParam object containing the required information.
	 */
	protected BWsSensorCalibrationParam getSensorCalibrationParam(BNetworkVariable sensor,
															    BLonComponent offset,
															    String sensorFieldName,
															    String offsetFieldName,
															    String sensorName,
															    float scaling) {

		LOG.trace("sensor: " + sensor);
		LOG.trace("offset: " + offset);
		LOG.trace("sensorFieldName: " + sensorFieldName);
		LOG.trace("offsetFieldName: " + offsetFieldName);
		LOG.trace("sensorName: " + sensorName);
		LOG.trace("scaling: " + scaling);
		
		try {
			// Both values are refreshed from the device first. A failed read is only traced, and
			// the values already held locally are used instead.
			sensor.doForceRead();
			offset.doForceRead();
		}
		catch (Exception e) {
			LOG.trace("Error reading sensor value:", e);
		}

		// Get the sensor and offset glue components.

		BLonFloat  sensorValue = (BLonFloat)sensor.get(sensorFieldName);
		// Both fields must exist and hold BLonFloat values. The cast and the value reads below
		// rely on it.
		BLonFloat   offsetValue= (BLonFloat)offset.get(offsetFieldName);

		// Get the sensor and offset facets if applicable.

		BFacets sensorFacets = sensor.getSlotFacets(sensor.getSlot(sensorFieldName));
		BFacets offsetFacets = offset.getSlotFacets(offset.getSlot(offsetFieldName));
		
		// Convert the sensor and offset values.
		double sValue     = sensorValue.getDataAsDouble();
		double oValue     = offsetValue.getDataAsDouble();
		
		BUnit   sUnits    = (BUnit)sensorFacets.get(BFacets.UNITS);
		if (sUnits != null) {
			// The value is converted to display units and the units facet is replaced to match, so
			// the value and its facets stay consistent for the caller.
			sValue         = UnitConversion.getDisplayValue(sValue, sUnits);
			sensorFacets   = BFacets.make(sensorFacets, BFacets.make(BFacets.UNITS, UnitConversion.getDisplayUnit(sUnits)));
		}
		
		BUnit   oUnits   = (BUnit)offsetFacets.get(BFacets.UNITS);
		if (oUnits != null) {
			oValue         = UnitConversion.getDisplayValue(oValue, oUnits);
			offsetFacets   = BFacets.make(offsetFacets, BFacets.make(BFacets.UNITS, UnitConversion.getDisplayUnit(oUnits)));
		}

		// Calculate the offset
		double calibratedOffset = oValue * scaling;
		
		// The offset is reported in display units and multiplied by scaling. For example, a raw
		// offset of 0.5 with scaling 2 is shown as 1.0.
		BWsSensorCalibrationParam param = new BWsSensorCalibrationParam(); 
		param.setSensorName(sensorName);
		param.setActualValue(sValue);
		// The calibrated value starts equal to the actual value, so the pending correction is zero
		// until the caller changes it. writeSensorCalibrationOffset turns that difference into the
		// new offset.
		param.setCalibratedValue(sValue);
		param.setCalibratedOffset(calibratedOffset);
		param.setOffsetFacets(offsetFacets);
		param.setSensorValueFacets(sensorFacets);
		
		return param;
	}
	
	/**
	 * Writes a sensor offset value to the respective sensor offset point on the device.
	 * 
	 * @param param	    	        BWsSensorCalibrationParam object 
	 * @param offset			BLonComponent object representing the sensor offset
	 * @param offsetFieldName	The offset field name
	 * @param scaling			The scaling factor applied to the offset
	 */
	protected void writeSensorCalibrationOffset(BWsSensorCalibrationParam param,
										    BLonComponent offset,
										    String offsetFieldName,
										    float scaling) {
		// Get the offset Facets
		BFacets offsetFacets = offset.getSlotFacets(offset.getSlot(offsetFieldName));
		
		// The difference is in display units. It is converted to the offset's native units,
		// divided by the scaling and added to the current raw offset. For example, actual 20.0,
		// calibrated 21.0 and scaling 2 add 0.5 to the stored offset.
		double  newOffset = (param.getCalibratedValue() - param.getActualValue());
			
		BUnit   units      = (BUnit)offsetFacets.get(BFacets.UNITS);
		if (units != null) {
			newOffset      = UnitConversion.getNativeValue(newOffset, units);
		}
		
		// Get the calibrated offset value.
		BLonFloat  currentOffset = (BLonFloat)offset.get(offsetFieldName);
		// Dividing by scaling undoes the multiplication in getSensorCalibrationParam, so scaling
		// must be nonzero. A zero scaling gives an infinite offset. The current offset is the
		// locally held value, not a fresh read.
		newOffset = currentOffset.getFloat() + (float)(newOffset / scaling);
		
		// Set new offset value
		offset.set(offsetFieldName, BLonFloat.make((float)newOffset));
		
		// Write the offset value into the controller.
		try {
			// A failed write is only traced. The new offset stays set locally even if the
			// controller did not receive it.
			offset.doForceWrite();
		}
		catch (Exception e) {
			LOG.trace("Error writing sensor offset:", e);
		}
	}
	
	/**
	 * Returns the specified point folder.
	 * 
	 * @param folder parent folder
	 * @param classification point folder classification
	 */
	protected BPointFolder getFolder(BIPointFolder folder, int classification) {
		BPointFolder result   = null;
		BComponent   parent  =(BComponent)folder;

		// Only the classifications below map to a folder. Any other value, or a folder missing
		// under the parent, returns null.
		switch(classification) {
			case BWsPointClassification.SETPOINTS:
				result = (BPointFolder)parent.get(BWsPointClassification.Setpoints.getTag());
				break;
			case BWsPointClassification.INVISIBLE_POINTS:
				result = (BPointFolder)parent.get(BWsPointClassification.InvisiblePoints.getTag());
				break;
			case BWsPointClassification.MONITORING_POINTS:
				result = (BPointFolder)parent.get(BWsPointClassification.MonitoringPoints.getTag());
				break;
			case BWsPointClassification.DLC:
				result = (BPointFolder)parent.get(BWsPointClassification.Dlc.getTag());
				break;
			case BWsPointClassification.CONTROL_POINTS:
				result = (BPointFolder)parent.get(BWsPointClassification.ControlPoints.getTag());
				break;
			case BWsPointClassification.SCHEDULE_OCCUPANCY_STATE:
				result = (BPointFolder)parent.get(BWsPointClassification.ScheduleOccupancyState.getTag());
				break;
		}

		return result;
	}

	/**
	 * Sets the node's state if it differs from the requested state.
	 * 
	 * @param device the device to set the node state of
	 * @param state the state that the node should be in
	 */
	protected void setNodeState(BDevice device, BLonNodeState state) {
		BLonDevice    lDevice = (BLonDevice)device;

		//If the node state has already been set then jog out of the method.
		if (lDevice.getDeviceData().getNodeState().getOrdinal() == state.getOrdinal()) {
			return;
		}
        //Set the new status.
		lDevice.getDeviceData().setNodeState(state);
	}

	/**
	 * Listed below are constants used within this class.
	 */
	public static final String  DEFAULT_VIEW_SLOT_NAME	  		= "DefaultView";
	/**
	 * Value returned by getDeviceTemplateVersion for templates that do not override it.
	 */
	public static final String  DEVICE_TEMPLATE_VERSION  		= "1.0";
	
	public static void forceReadNv(BINetworkVariable nv) {
		try {
			// Only these two NV types are read. Other types are ignored, and every exception is
			// swallowed, so callers cannot tell whether the read happened.
			if (nv instanceof BNetworkVariable)		((BNetworkVariable)nv).doForceRead();
			else if (nv instanceof BNetworkConfig)  ((BNetworkConfig)nv).doForceRead();
		}
		catch (Exception e) {
		}
	}

	public static void forceWriteNv(BINetworkVariable nv) {
		try {
			// Same rule as forceReadNv: an unsupported type or a failed write is silently ignored.
			if (nv instanceof BNetworkVariable)		((BNetworkVariable)nv).doForceWrite();
			else if (nv instanceof BNetworkConfig)  ((BNetworkConfig)nv).doForceWrite();
		}
		catch (Exception e) {
		}
	}
}
