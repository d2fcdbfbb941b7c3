/*
 * Exposes device management for the station's driver networks as framework actions. These cover
 * listing channels, devices, points and summaries; adding, replicating and deleting devices;
 * discovery; address-conflict handling; batch download and upload jobs; and device links. Each
 * public wrapper invokes an action that the framework routes to the matching do method, which
 * builds BWsChannel, BWsDevice and BWsPoint wrappers from live station components through the load
 * helpers. Channel-specific work goes to the BIChannel that ChannelFactory returns for a network's
 * type, and networks without one are left out. Adds and deletes keep the "device.limit" license
 * count, display names and cached component subscribers in step, then fire deviceEvent and update
 * the configuration version.
 */
package com.honeywell.ws.device.mgmt;

import com.honeywell.ws.common.mgmt.BWsAbstractManager;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.common.util.WsTextUtil;
import com.honeywell.ws.device.mgmt.config.ComponentSubscriber;
import com.honeywell.ws.device.mgmt.events.BDeviceEvent;
import com.honeywell.ws.device.mgmt.jobs.BWsBatchDownloadUploadJob;
import com.honeywell.ws.device.mgmt.objects.BWsChannelDetails;
import com.honeywell.ws.device.mgmt.objects.BWsDevLink;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.objects.BWsReplicateDeviceArg;
import com.honeywell.ws.device.mgmt.utils.PointUtil;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;
import com.honeywell.ws.license.mgmt.WsLicenseManager;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.privilegemgmt.BAccessControlExt;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.fw.Tokenizer;

import java.util.Arrays;
import java.util.Comparator;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointFolder;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

public final class BWsDeviceManager extends BWsAbstractManager {
	/**
	 * Action slots, each declared with the default argument type it accepts; the wrapper method of
	 * the same name below invokes it.
	 */
	public static final Action getChannels = newAction(0, null);
	public static final Action getDevices = newAction(0, BFacets.DEFAULT, null);
	public static final Action getPoints = newAction(0, BFacets.DEFAULT, null);
	public static final Action getDeviceSummary = newAction(0, BFacets.DEFAULT, null);
	public static final Action addDevice = newAction(0, new BWsDeviceDetails(), null);
	public static final Action replicateDevice = newAction(0, new BWsReplicateDeviceArg(), null);
	public static final Action deleteDevices = newAction(0, new BVector(), null);
	public static final Action deleteAllDevices = newAction(0, null);
	public static final Action discoverDevices = newAction(0, new BWsChannel(), null);
	public static final Action getDiscoveredDevices = newAction(0, new BWsChannel(), null);
	public static final Action matchDevice = newAction(0, new BWsDeviceDetails(), null);
	public static final Action resolveLogicalAddressConflict = newAction(0, new BWsDeviceDetails(), null);
	public static final Action resolveLogicalAddressConflictAndAdd = newAction(0, new BWsDeviceDetails(), null);
	public static final Action getDeviceTemplate = newAction(0, new BWsChannel(), null);
	public static final Action downloadDevices = newAction(0, new BVector(), null);
	public static final Action uploadDevices = newAction(0, new BVector(), null);
	public static final Action setChannelDetails = newAction(0, new BWsChannelDetails(), null);
	public static final Action getChannelDetails = newAction(0, new BWsChannel(), null);
	public static final Action addDeviceLink = newAction(0, new BWsDevLink(), null);
	public static final Action deleteDeviceLink = newAction(0, new BWsDevLink(), null);
	public static final Action getAllDeviceLinks = newAction(0, BFacets.DEFAULT, null);
	public static final Action getLinkablePoints = newAction(0, BFacets.DEFAULT, null);
	public static final Action downloadLinks = newAction(0, new BWsChannel(), null);
	public static final Action uploadLinks = newAction(0, new BWsChannel(), null);
	/**
	 * Fired through fireDeviceEvent with ADDED, REPLICATED and DELETED device events.
	 */
	public static final Topic deviceEvent = newTopic(0, null);
	public static final Type TYPE;

	/**
	 * Each wrapper goes through invoke, so the framework dispatches to the do method of the same
	 * action name. The cast relies on that method's return type.
	 */
	public final BVector getChannels() {
		return (BVector) invoke(getChannels, null, null);
	}

	public final BVector getDevices(BFacets param) {
		return (BVector) invoke(getDevices, param, null);
	}

	public final BVector getPoints(BFacets param) {
		return (BVector) invoke(getPoints, param, null);
	}

	public final BVector getDeviceSummary(BFacets param) {
		return (BVector) invoke(getDeviceSummary, param, null);
	}

	public final BString addDevice(BWsDeviceDetails param) {
		return (BString) invoke(addDevice, param, null);
	}

	public final BVector replicateDevice(BWsReplicateDeviceArg param) {
		return (BVector) invoke(replicateDevice, param, null);
	}

	public final void deleteDevices(BVector param) {
		invoke(deleteDevices, param, null);
	}

	public final void deleteAllDevices() {
		invoke(deleteAllDevices, null, null);
	}

	public final BOrd discoverDevices(BWsChannel param) {
		return (BOrd) invoke(discoverDevices, param, null);
	}

	public final BVector getDiscoveredDevices(BWsChannel param) {
		return (BVector) invoke(getDiscoveredDevices, param, null);
	}

	public final void matchDevice(BWsDeviceDetails param) {
		invoke(matchDevice, param, null);
	}

	public final void resolveLogicalAddressConflict(BWsDeviceDetails param) {
		invoke(resolveLogicalAddressConflict, param, null);
	}

	public final BString resolveLogicalAddressConflictAndAdd(BWsDeviceDetails param) {
		return (BString) invoke(resolveLogicalAddressConflictAndAdd, param, null);
	}

	public final BComplex getDeviceTemplate(BWsChannel param) {
		return (BComplex) invoke(getDeviceTemplate, param, null);
	}

	public final BOrd downloadDevices(BVector param) {
		return (BOrd) invoke(downloadDevices, param, null);
	}

	public final BOrd uploadDevices(BVector param) {
		return (BOrd) invoke(uploadDevices, param, null);
	}

	public final void setChannelDetails(BWsChannelDetails param) {
		invoke(setChannelDetails, param, null);
	}

	public final BWsChannelDetails getChannelDetails(BWsChannel param) {
		return (BWsChannelDetails) invoke(getChannelDetails, param, null);
	}

	public final void addDeviceLink(BWsDevLink param) {
		invoke(addDeviceLink, param, null);
	}

	public final void deleteDeviceLink(BWsDevLink param) {
		invoke(deleteDeviceLink, param, null);
	}

	public final BVector getAllDeviceLinks(BFacets param) {
		return (BVector) invoke(getAllDeviceLinks, param, null);
	}

	public final BVector getLinkablePoints(BFacets param) {
		return (BVector) invoke(getLinkablePoints, param, null);
	}

	public final BOrd downloadLinks(BWsChannel param) {
		return (BOrd) invoke(downloadLinks, param, null);
	}

	public final BOrd uploadLinks(BWsChannel param) {
		return (BOrd) invoke(uploadLinks, param, null);
	}

	public final void fireDeviceEvent(BDeviceEvent event) {
		fire(deviceEvent, event, null);
	}
	
	public final Type getType() {
		return TYPE;
	}
	
	/**
	 * Returns the instance registered by started, or null before any manager has started.
	 */
	public static final BWsDeviceManager getInstance() {
		return INSTANCE;
	}

	public final void started() {
		// Only the first started instance is kept, so a later instance never replaces it.
		if (INSTANCE == null) {
			INSTANCE = this;
		}
	}

	public final void stationStarted() throws Exception {
		
		// Counting the devices at startup sets the license manager's current "device.limit" count
		// to match the station. The incremental updates in add and delete paths depend on that
		// count being right.
		BVector devices = doGetDevices(BFacets.DEFAULT);
		Object[] dev = devices.getChildren(wsDeviceClass == null ? (wsDeviceClass = class_("[Lcom.honeywell.ws.common.objects.BWsDevice;", false)) : wsDeviceClass);
		
		WsLicenseManager.getInstance().setFeatureCurrentCount("device.limit", dev.length); 

		BVector channelVector = doGetChannels();
		SlotCursor slotCursor = channelVector.getSlots();
		
		// disable all device networks before the channels are initialized
		BDeviceNetwork dn;

		// Every network that has a channel implementation is disabled first, so none runs before
		// it is initialized or while it lies outside the licensed channel count.
		while (slotCursor.next()) {
			dn = ((BWsChannel) slotCursor.get()).getChannelRef();
			dn.setEnabled(false);
		}

		slotCursor = channelVector.getSlots();
		
		int channelCount = 0;
		int maxChannelCount = WsLicenseManager.getInstance().getSupportedChannelCount();

		// Channels arrive sorted by display name, so only the first getSupportedChannelCount of
		// them in that order are initialized and re-enabled. For example, with four channels and a
		// limit of two, the last two by display name stay disabled; a limit of zero or less leaves
		// them all disabled.
		while (slotCursor.next() && channelCount < maxChannelCount) {
			dn = ((BWsChannel) slotCursor.get()).getChannelRef();
			// Not null here, because doGetChannels lists only networks whose type ChannelFactory
			// knows.
			BIChannel channel = ChannelFactory.getChannel(dn.getType());
			channel.init(dn);
			LOG.message("Initialized '" + dn.getName() + '\'');
			dn.setEnabled(true);
			channelCount++;
		}
	}

	public final BWsChannel getChannel(String channelName) {
		BDeviceNetwork channel = resolveChannel(channelName);
		return getChannel(channel.getNavOrd());
	}


	public final BVector doGetChannels() {	
		BVector vector = new BVector();
		
		// A typed Array lets trim return a BWsChannel[] that Arrays.sort can take directly.
		Array arr = new Array(wsChannelClass == null ? (wsChannelClass = class_("[Lcom.honeywell.ws.common.objects.BWsChannel;", false)) : wsChannelClass );
		
		BDriverContainer driver = (BDriverContainer) Sys.getService(BDriverContainer.TYPE);
		
		Object[] dn = driver.getChildren(deviceNetworkClass == null ? (deviceNetworkClass = class_("[Ljavax.baja.driver.BDeviceNetwork;", false)) : deviceNetworkClass);
		
		BDeviceNetwork network;
		
		for (int index = 0; dn != null && index < dn.length; ++index) {
			network = (BDeviceNetwork) dn[index];
			
			if (ChannelFactory.getChannel(network.getType() ) != null) {
				BWsChannel ch = new BWsChannel();
				loadWsChannel(network, ch);
				arr.add(ch);
			}
		}
		
		BWsChannel[] channels = (BWsChannel[]) arr.trim();
		
		// An empty vector is returned if trim yields null.
		if(channels == null)
			return vector;

		// Sorting by display name gives callers such as stationStarted a display-ordered channel
		// sequence. The vector stays keyed by channel slot name, which getNetwork,
		// doGetAllDeviceLinks and doGetLinkablePoints use for lookups.
		Arrays.sort(channels, new Comparator() {
			public final int compare(Object o1, Object o2) {
				if (o1 instanceof BWsChannel && o2 instanceof BWsChannel) {
					BWsChannel c1 = (BWsChannel) o1;
					BWsChannel c2 = (BWsChannel) o2;

					return c1.getChannelDisplayName().compareTo(c2.getChannelDisplayName());
				}

				return 0;
			}

			final BWsDeviceManager outer;
			{
				outer = BWsDeviceManager.this;
			}
		});

		for (int index = 0; index < channels.length; ++index) {
			vector.add(channels[index].getChannelName(), channels[index]);
		}

		return vector;
	}

	/**
	 * Returns the devices from getFilteredDevices sorted by display name. Object entries share
	 * their device's display name, and Arrays.sort on objects is stable, so each device stays
	 * ahead of its logical-object entries after sorting.
	 */
	public final BVector doGetDevices(BFacets criteria) throws Exception {
		BVector vector = new BVector();
		
		BWsDevice devices[] = getFilteredDevices(criteria);
		
		if (devices == null) {
			return vector;
		}
		
		Arrays.sort(devices, new Comparator() {
			public final int compare(Object o1, Object o2) {
				if (o1 instanceof BWsDevice && o2 instanceof BWsDevice) {
					BWsDevice d1 = (BWsDevice) o1;
					BWsDevice d2 = (BWsDevice) o2;

					return d1.getDeviceDisplayName().compareTo(d2.getDeviceDisplayName());
				}

				return 0;
			}

			final BWsDeviceManager outer;
			{
				outer = BWsDeviceManager.this;
			}
		});

		for (int i = 0; i < devices.length; i++) {
			vector.add(null, devices[i]);
		}
		
		return vector;
	}


	/**
	 * Lists points for every device getFilteredDevices selects, so device facets narrow the set
	 * before the point patterns do. The result is grouped by device in that order, with each
	 * device's points sorted by display name.
	 */
	public final BVector doGetPoints(BFacets criteria) throws Exception {
		BVector vector = new BVector();
		
		BWsDevice devs[] = getFilteredDevices(criteria);
		
		if (devs == null) {
			return vector;
		}

		BControlPoint point[] = null;

		for (int i = 0; i < devs.length; ++i) {
			BWsDevice dev = devs[i];
				
			// Both point patterns default to "*". An empty classification selects both the control
			// and the monitoring folders below.
			String pointDisplayNamePattern = criteria.gets("PointDisplayNamePattern", "*");
			String pointNamePattern = criteria.gets("PointNamePattern", "*");
			String pointClassification = criteria.gets("PointClassification", "");

			// Collects the point folders to scan for this device.
			Array arr = new Array(componentClass == null ? (componentClass = class_("[Ljavax.baja.sys.BComponent;", false)) : componentClass);

			BDevice d = dev.getDeviceRef();
			// Point folders are named by classification tag under the device's "points" slot. For
			// an object entry they sit one level deeper, in a subfolder named by the object name,
			// as in points/<tag>/<objectName>.
			BComponent comp = (BComponent) d.get("points");
			
			if (!pointClassification.equals("")) {
				
				// PointClassification is a comma-separated list of folder names. Each token is
				// looked up directly under points, and tokens with no matching folder are skipped.
				Tokenizer tokenizer = new Tokenizer(pointClassification, ",");
				
				while (tokenizer.hasMoreTokens()) {
					BComponent c = (BComponent) comp.get(tokenizer.nextToken());
					
					if (c != null) {
						String objectName = dev.getObjectName();
						
						if (!objectName.equals("")) {
							c = (BComponent) c.get(objectName);
						}
						
						if (c != null) {
							arr.add(c);
						}
					}
				}
				
			} else {
				
				// With no classification given, the ControlPoints folder is scanned first, then
				// the MonitoringPoints folder.
				BComponent c = (BComponent) comp.get(BWsPointClassification.ControlPoints.getTag());
				
				if (c != null) {
					
					String objectName = dev.getObjectName();
					
					if (!objectName.equals("")) {
						c = (BComponent) c.get(objectName);
					}
					
					if (c != null) {
						arr.add(c);
					}
				}
				
				c = (BComponent) comp.get(BWsPointClassification.MonitoringPoints.getTag());
				
				if (c != null) {
					
					String objectName = dev.getObjectName();
					
					if (!objectName.equals("")) {
						c = (BComponent) c.get(objectName);
					}
					
					if (c != null) {
						arr.add(c);
					}
				}
			}

			if(arr.size() > 0) {
				// getControlPoints returns null when nothing matches both patterns, so such a
				// device adds no points.
				point = getControlPoints( (BComponent[]) arr.trim() , pointNamePattern, pointDisplayNamePattern);
				
				if (point == null)
					continue;

				Arrays.sort(point, new Comparator() {
					public final int compare(Object o1, Object o2) {
						if (o1 instanceof BComplex && o2 instanceof BComplex) {
							BComplex p1 = (BComplex) o1;
							BComplex p2 = (BComplex) o2;

							return p1.getDisplayName(null).compareTo(p2.getDisplayName(null));
						}

						return 0;
					}
					final BWsDeviceManager outer;
					{
						outer = BWsDeviceManager.this;
					}
				});
				
				for (int j = 0; j < point.length; ++j) {
					
					// Each point gets its own copy of the device wrapper. setDeviceRef then points
					// that copy at the live device explicitly instead of relying on what newCopy
					// carries over.
					BWsDevice wsdev = (BWsDevice) dev.newCopy();
					wsdev.setDeviceRef(d);
					BWsPoint wspoint = new BWsPoint();
					// The classification is worked out from the point itself, not from the folder
					// it was found in.
					String pClassification = PointUtil.getInstance().getPointClassification(point[j]);
					loadWsPoint(point[j], wsdev, BWsPointClassification.make(pClassification), wspoint);
					vector.add(null, wspoint);
				}
			}
		}
		return vector;
	}

	/**
	 * Builds one BWsDeviceDetails per device chosen by doGetDevices, in the same display-name
	 * order. It adds status, addresses, download time and description read from the live device.
	 */
	public final BVector doGetDeviceSummary(BFacets criteria) throws Exception {
		BVector vector = new BVector();
		
		BVector v = doGetDevices(criteria);
		
		if (v == null) {
			return vector;
		}

		Object[] children = v.getChildren(wsDeviceClass == null ? (wsDeviceClass = class_("[Lcom.honeywell.ws.common.objects.BWsDevice;", false)) : wsDeviceClass);
		
		if (children == null) {
			return vector;
		}
		
		BWsDevice device = null;
		
		for (int i = 0; i < children.length; i++) {
			
			device = (BWsDevice) children[i];
			BWsDeviceDetails details = new BWsDeviceDetails();
			loadWsDeviceDetails(device.getDeviceRef(), details);	
			vector.add(null, details);
		}
		
		return vector;
	}

	/**
	 * Adds one device to the named channel and returns its slot path as a string, or null when the
	 * channel is not a known channel. The license limit is checked before anything is created, and
	 * the count goes up only after the device is fully added.
	 */
	public final BString doAddDevice(BWsDeviceDetails details) throws Exception {
		
		// device limit check
		if(WsLicenseManager.getInstance().hasLimitReached("device.limit")) {
			throw new LocalizableRuntimeException("wsDeviceMgmt", 
					"max.device.limit.reached");
		}

		BDeviceNetwork channel = getNetwork(details.getChannel());

		if (channel == null) {
			return null;
		}

		BIChannel ch = ChannelFactory.getChannel(channel.getType());

		String deviceDisplayName = details.getDeviceDisplayName();

		// Display names must be unique within the channel. A duplicate throws
		// DeviceDisplayNameAlreadyExists with the name as its argument.
		if(DisplayName.displayNameExists(channel, deviceDisplayName)) {
			String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			throw new LocalizableRuntimeException(moduleName,
					moduleName +".Error.DeviceDisplayNameAlreadyExists", new Object[]{deviceDisplayName});
		}

		BDevice device = null;

		// disable monitor
		channel.getMonitor().disable();

		// The network monitor stays disabled while the device is created, added and initialized.
		// The catch re-enables it before rethrowing, so a failure does not leave monitoring off.
		try {

			BDevice dev = null;
			String pathToApplication = details.getPathToApplication();

			// A non-empty application path selects the third-party route, which builds the device
			// from that application. Otherwise the device is made from type spec, model,
			// application name and version.
			if(pathToApplication != null  && !pathToApplication.equals("")) {
				dev = createThirdPartyDevice(details, ch);	
			} 

			else {
				dev = createDevice(details, ch);
			}

			String logicalAddress = details.getLogicalAddress();
			// The channel places the created device in the network under the given addresses and
			// returns the device it added. That returned device is the one named, initialized and
			// returned here.
			device = ch.addDevice(channel, details.getPhysicalAddress(), logicalAddress, dev); 

			//set display name
			DisplayName.setDisplayName(device, deviceDisplayName);
			
			// Runs after setDisplayName, so the wrapper it builds and the ADDED event carry the
			// new display name.
			deviceAdded(device, details.getDeviceType(), details.getDescription(), false);

			// enable Monitor
			channel.getMonitor().enable();

			// The config version and license count change only on success. An exception earlier in
			// the try leaves both as they were.
			updateCfgVersion();
			WsLicenseManager.getInstance().incrementFeatureCurrentCount("device.limit");

		} catch (Exception e) { 

			//enable monitor
			channel.getMonitor().enable();
			
			throw e; 
		}

		return BString.make(device.getSlotPath().toString());
	}


	/**
	 * Adds the access-control extension under its standard slot name unless the device is already
	 * protected, so repeat calls don't add a second one.
	 */
	private final void addAccessControlExt(BDevice dev)  {
		if(!BAccessControlExt.isProtectedByExt(dev))
			dev.add(BAccessControlExt.ACCESS_CONTROL_EXT_SLOT_NAME, new BAccessControlExt());
	}

	/**
	 * Makes arg.getCount() copies of the source device on its own channel and returns each copy's
	 * slot path in creation order. A count of zero or less makes no copies and leaves the config
	 * version unchanged.
	 */
	public final BVector doReplicateDevice(BWsReplicateDeviceArg arg) throws Exception {
		// prepare src device
		BWsDevice sdev = arg.getSrcDevice();
		BDeviceNetwork channel = sdev.getChannel().getChannelRef();

		BIChannel ch = ChannelFactory.getChannel(channel.getType());

		// loop through
		int count = arg.getCount();
		BVector result = new BVector();
		boolean configUpdated = false;

		// resolveDevice refreshes sdev in place and returns that same object, so dev and sdev are
		// one wrapper.
		BWsDevice dev = resolveDevice(sdev);
		BDevice device = dev.getDeviceRef();

		String baseDisplayName = sdev.getDeviceDisplayName();
		String prefix = arg.getPrefix();
		String suffix = arg.getSuffix();
		// The template puts '?' between the base name and the suffix. With prefix "A_", base "Dev"
		// and suffix "_B" it is "A_Dev?_B", and setUniqueDisplayName receives this same template
		// for every copy.
		String deviceDisplayName = prefix + baseDisplayName + '?' + suffix; 

		for (int i = 0; i < count; ++i) {
			// device limit check
			if(WsLicenseManager.getInstance().hasLimitReached("device.limit")){
				// Thrown before the next copy is made, so copies created earlier in this call stay
				// in the network.
				throw new LocalizableRuntimeException("wsDeviceMgmt", 
						"max.device.limit.reached");
			}

			// The channel duplicates the source device into the same network.
			BDevice cloned = ch.duplicateAndAddDevice(device, channel); 
			// a copy has not been downloaded yet
			if (cloned.get(DOWNLOADED_ON) != null)
				cloned.remove(DOWNLOADED_ON);
			// With downloadedOn removed, isDownloadPending reports true for the copy and its
			// details show BAbsTime.NULL.
			DisplayName.setUniqueDisplayName(cloned, deviceDisplayName);			
			// increment device count
			WsLicenseManager.getInstance().incrementFeatureCurrentCount("device.limit");
			// The copy takes the source's device type and an empty description.
			deviceAdded(cloned, dev.getDeviceType(), "", false);

			BWsDevice wsDevice = new BWsDevice();
			loadWsDevice(cloned, wsDevice);
			// The REPLICATED event carries a copy of the source wrapper and the new device's
			// wrapper.
			BDeviceEvent deviceEvent = new BDeviceEvent(BDeviceEvent.REPLICATED, (BWsDevice) dev.newCopy(), wsDevice);
			fireDeviceEvent(deviceEvent);
			configUpdated = true;
			result.add(null, BString.make(cloned.getSlotPath().toString()));
		}

		if (configUpdated) {
			updateCfgVersion();
		}

		return result;
	}

	/**
	 * Deletes each BWsDevice in the vector after resolving it by channel and device name. An entry
	 * that cannot be resolved throws UnresolvedException, and devices deleted before it stay
	 * deleted.
	 */
	public final void doDeleteDevices(BVector vector) {
		
		Object[] children = vector.getChildren(wsDeviceClass == null? (wsDeviceClass = class_("[Lcom.honeywell.ws.common.objects.BWsDevice;", false)) : wsDeviceClass);
		BWsDevice dev = null;
		boolean configUpdated = false;
		
		for (int i = 0; i < children.length; i++) {
			dev = resolveDevice((BWsDevice) children[i]);
			BDevice device = dev.getDeviceRef();
			// remove device graphic as well
			dev.removeDeviceGraphic();

			BDeviceNetwork channel = device.getNetwork();
			// Only devices held in dynamic slots are removed. A device in a frozen slot still
			// loses its graphic above but stays in the network.
			Slot slot = channel.getSlot(device.getName());

			// only dynamic device slots are removed
			if (slot.isDynamic()) {
				// remove component subscribers
				for (int j = 0; j < compSubcriberArr.size(); j++) {
					// The cache is not keyed by device, so every cached subscriber is asked to
					// unsubscribe it.
					ComponentSubscriber compSub = (ComponentSubscriber) compSubcriberArr.get(j);
					compSub.unsubscribe(device);
				}

				BIChannel ch = ChannelFactory.getChannel(channel.getType());

				// Only third-party devices have their application file deleted. They are
				// recognized by a device type equal to the channel's third-party type spec.
				if(dev.getDeviceType().equals(ch.getThirdPartyDeviceTypeSpec())) {
					ch.deleteDeviceApplicationFile(device.getDisplayName(null), channel.getDisplayName(null));
				}

				// The nav ord is taken before removal so the DELETED event can say where the
				// device was.
				String navOrd = device.getNavOrd().toString();
				// remove displayName from the map
				DisplayName.removeDisplayName(device);
				// delete device
				channel.remove(device);
				// decrement device count
				WsLicenseManager.getInstance().decrementFeatureCurrentCount("device.limit");

				// The event's wrapper copy is pointed back at the removed device.
				BWsDevice deletedDevice = (BWsDevice) dev.newCopy();
				deletedDevice.setDeviceRef(device);
				BDeviceEvent deviceEvent = new BDeviceEvent(BDeviceEvent.DELETED, deletedDevice, navOrd);
				fireDeviceEvent(deviceEvent);

				configUpdated = true;
			}
		}
		if (configUpdated)
			updateCfgVersion();
	}

	/**
	 * Removes every dynamic device from every known channel and updates the config version once if
	 * any were removed. It then sets the license count to zero directly rather than decrementing
	 * per device.
	 */
	public final void doDeleteAllDevices() {
		boolean configUpdated = false;

		BVector v = doGetChannels(); 

		Object[] child = v.getChildren(	wsChannelClass == null ? (wsChannelClass = class_("[Lcom.honeywell.ws.common.objects.BWsChannel;", false)):wsChannelClass	);
		BWsChannel channel = null;

		for(int i = 0; child != null && i < child.length; i++) {
			channel = (BWsChannel)child[i];

			// Delete all dynamic devices on the channels
			if(deleteAllDevices(channel.getChannelRef())) {
				configUpdated = true;
			}
		}

		if (configUpdated) {
			updateCfgVersion();
		}

		// reset the count.
		WsLicenseManager.getInstance().setFeatureCurrentCount("device.limit", 0);

	}

	/**
	 * Refreshes the passed channel in place from the network with the same slot name and returns
	 * it. Any failure, including an unknown name, is rethrown as UnresolvedException with the
	 * channel's display name; the original cause is not attached.
	 */
	public final BWsChannel resolveChannel(BWsChannel channel) {
		try {
			BDeviceNetwork dn = resolveChannel(channel.getChannelName());
			loadWsChannel(dn, channel);
		}

		catch (Exception e) {
			String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			throw new LocalizableRuntimeException(moduleName,
					moduleName +".Error.UnresolvedException", new Object[]{channel.getChannelDisplayName()});
		} 
		return channel;
	}


	/**
	 * Refreshes the passed device in place using its channel name and device name, overwriting
	 * every field loadWsDevice sets. Any failure becomes UnresolvedException with the device's
	 * display name.
	 */
	public final BWsDevice resolveDevice(BWsDevice device) {
		try {
			String channelName = device.getChannel().getChannelName();
			String deviceName = device.getDeviceName();
			BDevice dev = resolveDevice(channelName, deviceName);
			loadWsDevice(dev, device);
		}

		catch(Exception e) {
			String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			throw new LocalizableRuntimeException(moduleName,
					moduleName +".Error.UnresolvedException", new Object[]{device.getDeviceDisplayName()});
		} 
		return device;
	}

	/**
	 * Resolves the point's device first, then finds the point by name in its classification
	 * folder, and refreshes the passed point in place.
	 */
	public final BWsPoint resolvePoint(BWsPoint point) {
		try {
			BWsDevice deviceRef = resolveDevice(point.getDevice());
			String channelName = deviceRef.getChannel().getChannelName();
			String deviceName = deviceRef.getDeviceName();
			String pointName = point.getPointName();

			BWsPointClassification pc = point.getClassification();

			// This throw is inside the try, so an Undefined classification reaches the caller as
			// the UnresolvedException below.
			if(pc.equals(BWsPointClassification.Undefined)) {
				String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
				throw new LocalizableRuntimeException(moduleName,
						moduleName +".Error.UndefinedPointClassication", new Object[]{pc});

			}

			// The point name is used as a name pattern and the first match is taken. When nothing
			// matches, loadWsPoint receives null, and that failure is reported as
			// UnresolvedException.
			BControlPoint controlPoint = resolvePoint(channelName, deviceName, deviceRef.getObjectName(), pc, pointName);		
			loadWsPoint(controlPoint, deviceRef, pc, point);
		}

		catch (Exception e) {
			String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			throw new LocalizableRuntimeException(moduleName, 
					moduleName +".Error.UnresolvedException", new Object[]{point.getPointDisplayName()});
		}

		return point;
	}


	/**
	 * Builds a point wrapper from an ord that must resolve to a control point. The device wrapper
	 * is found by walking up to the enclosing device.
	 */
	public final BWsPoint getPoint(BOrd ord) {
		BControlPoint point = (BControlPoint) ord.resolve().get();
		BComplex parent = point.getParent();
		BComplex grandparent = parent.getParent();
		String objectName = "";
		
		// When both parent and grandparent are point folders, the point sits in an object
		// subfolder (points/<classification>/<objectName>), so the parent's name becomes the
		// object name. Otherwise it stays empty.
		if((parent instanceof BPointFolder) && (grandparent instanceof BPointFolder))
			objectName = parent.getName();

		BWsPoint wsPoint = null;
		BDevice device = findDevice(point);
		BWsDevice wsDevice = new BWsDevice();
		loadWsDevice(device, wsDevice, objectName);
		wsPoint = new BWsPoint();
		loadWsPoint(point, wsDevice,  BWsPointClassification.make( PointUtil.getInstance().getPointClassification(point)), wsPoint);

		return wsPoint;
	}


	public final BWsDevice getDevice(BOrd ord) {
		BDevice device = (BDevice) ord.resolve().get();
		BWsDevice wsDevice = new BWsDevice();
		loadWsDevice(device, wsDevice);

		return wsDevice;
	}

	public final BWsChannel getChannel(BOrd ord) {
		BDeviceNetwork deviceNetwork = (BDeviceNetwork) ord.resolve().get();
		BWsChannel ch = new BWsChannel();
		loadWsChannel(deviceNetwork, ch);

		return ch;
	}

	/**
	 * Looks up the network by slot name among known channels. A name that is not a supported
	 * channel returns null instead of throwing.
	 */
	public final BDeviceNetwork getNetwork(BWsChannel channel) {
		BVector v = doGetChannels();
		BWsChannel ch = (BWsChannel)v.get(channel.getChannelName());
		return ch == null ? null : ch.getChannelRef();   
	}


	/**
	 * Removes every dynamic device of one network and reports whether any was removed. Unlike
	 * doDeleteDevices, it deletes the application file for every removed device regardless of type
	 * and leaves the license count to the caller.
	 */
	private final boolean deleteAllDevices(BDeviceNetwork network) {
		boolean configUpdated = false;
		BDevice device = null;
		
		// A null network removes nothing and returns false.
		if (network != null) {
			Object[] dev = network.getChildren(deviceClass == null ? (deviceClass = class_("[Ljavax.baja.driver.BDevice;", false)) : deviceClass);

			BIChannel ch = ChannelFactory.getChannel(network.getType());

			for (int i = 0; i < dev.length; i++) {
				device = (BDevice) dev[i];
				Slot slot = network.getSlot(device.getName());

				// We need to delete the dynamic slot
				if (slot.isDynamic()) {
					// remove component subscribers
					for (int j = 0; j < compSubcriberArr.size(); j++) {
						ComponentSubscriber compSub = (ComponentSubscriber) compSubcriberArr.get(j);
						compSub.unsubscribe(device);
					}

					// The nav ord is taken before removal so the DELETED event can carry it.
					String navOrd = device.getNavOrd().toString();
					BWsDevice wsDevice =  new BWsDevice();
					loadWsDevice(device, wsDevice);
					//Remove the graphic file associated with this
					wsDevice.removeDeviceGraphic();
					ch.deleteDeviceApplicationFile(device.getDisplayName(null), network.getDisplayName(null));
					// remove display name from the map
					DisplayName.removeDisplayName(device);
					// delete device
					network.remove(device);
				
					BWsDevice deletedDevice = (BWsDevice) wsDevice.newCopy();
					deletedDevice.setDeviceRef(device);
					BDeviceEvent deviceEvent = new BDeviceEvent(BDeviceEvent.DELETED, deletedDevice, navOrd); 
					fireDeviceEvent(deviceEvent);
					configUpdated = true;
				}
			}
		}
		return configUpdated;
	}

	/**
	 * Walks the known channels whose slot name matches the ChannelName pattern, or all channels
	 * when the facet is absent. It returns a wrapper for each valid WS device that passes
	 * satisfiesCriteria, plus object entries when IncludeObjects is "true".
	 */
	protected final BWsDevice[] getFilteredDevices(BFacets criteria) throws Exception {
		String channelNamePattern = criteria.gets("ChannelName", null);
		String includeObjects = criteria.gets("IncludeObjects", ""); 

		Array arr = new Array(wsDeviceClass == null ? (wsDeviceClass = class_("[Lcom.honeywell.ws.common.objects.BWsDevice;", false)) : wsDeviceClass);
		// The device itself is tested without IncludeObjects and ObjectName, so ObjectName only
		// narrows object entries. With ObjectName "AHU*" and IncludeObjects "true", the device is
		// listed and only objects matching AHU* follow it. Without IncludeObjects, ObjectName has
		// no effect.
		BFacets deviceCriteria = criteria;

		if (criteria.get("IncludeObjects", null) != null) {
			deviceCriteria = BFacets.makeRemove(criteria, "IncludeObjects");
		}

		if (criteria.get("ObjectName", null) != null) {
			deviceCriteria = BFacets.makeRemove(deviceCriteria, "ObjectName");
		}

		BVector v = doGetChannels();
		Object[] child = v.getChildren(wsChannelClass == null ? (wsChannelClass = class_("[Lcom.honeywell.ws.common.objects.BWsChannel;", false)) : wsChannelClass);

		BWsChannel channel = null;

		for (int i = 0; child != null && i < child.length; i++) {
			channel = (BWsChannel) child[i];

			if (channelNamePattern == null || WsTextUtil.isMatchingPattern(channelNamePattern, channel.getChannelName())) {
				BDeviceNetwork dn = channel.getChannelRef();
				BDevice[] childs = dn.getDevices();
				BDevice dev = null;

				for (int j = 0; childs != null && j < childs.length; j++) {
					dev = childs[j];
					// keep only devices that are valid WS devices
					if (BWsDevice.isValidWsDevice(dev)) {
						BWsDevice d = new BWsDevice();
						loadWsDevice(dev, d);

						if (satisfiesCriteria(d, deviceCriteria)) {
							arr.add(d);

							// Only the exact string "true" adds object entries. Each object entry
							// is tested against the full criteria, including ObjectName.
							if (includeObjects.equals(String.valueOf(true))) {

								String[] supportedObjects = d.getLogicalObjectNames();

								for (int k = 0; supportedObjects != null && k < supportedObjects.length; k++) {

									String objectName = supportedObjects[k];
									BWsDevice device = new BWsDevice();
									loadWsDevice(dev, device, objectName);

									if (satisfiesCriteria(device, criteria)) {
										arr.add(device);
									}
								}
							}
						}
					}
				}
			}
		}

		return (BWsDevice[])arr.trim();
	}

	/**
	 * Applies the facet filters in turn and rejects on the first failure. An absent or empty facet
	 * skips its filter, except the two name patterns, which default to "*". The privilege check
	 * comes first, so a user without privilege sees no device whatever the other filters say.
	 */
	private final boolean satisfiesCriteria(BWsDevice device, BFacets facets) {
		String deviceType = facets.gets("DeviceType", "");
		String pendingDownload = facets.gets("PendingDownload", "");
		String status = facets.gets("Status", "");
		String mode = facets.gets("Mode", "");
		String supportsScheduling = facets.gets("SupportsScheduling", "");
		String supportsDLC = facets.gets("SupportsDLC", "");
		String hasRTC = facets.gets("HasRTC", "");
		String isVAV = facets.gets("IsVAV", "");
		String userId = facets.gets("userId", "");
		String deviceDisplayNamePattern = facets.gets("DeviceDisplayNamePattern", "*");
		String deviceNamePattern = facets.gets("DeviceNamePattern", "*");
		String objectName = facets.gets("ObjectName", "");
		BDevice dev = device.getDeviceRef();

		// check permissions
		if(!userId.equals("")) {
			// The privilege id is the device's slot path, so access is checked per device for the
			// given user.
			BCheckPrivilegeInfo req = new BCheckPrivilegeInfo();
			req.setUserId(userId);
			req.setPrivilegeId(dev.getSlotPath().toString());
			boolean res = BWsUserManager.getInstance().hasPrivilege(req).getBoolean();

			if(!res) {
				return false;
			}
		}

		if (!deviceDisplayNamePattern.equals("") && !WsTextUtil.isMatchingPattern(deviceDisplayNamePattern, device.getDeviceDisplayName())) {
			return false;
		}

		if (!deviceNamePattern.equals("") && !WsTextUtil.isMatchingPattern(deviceNamePattern, device.getDeviceName())) {
			return false;
		}

		if (!objectName.equals("") && !WsTextUtil.isMatchingPattern(objectName, device.getObjectName())) {
			return false;
		}

		// DeviceType is matched as a substring of the stored type, so "VAV" accepts a stored type
		// "VAV2". A device with no deviceType slot has an empty type and fails any non-empty
		// filter.
		if (!deviceType.equals("")) {
			String type = getDeviceType(dev);

			if (type.indexOf(deviceType) < 0) {
				return false;
			}
		} 

		// A device is offline when its status is down, disabled or in fault, and online otherwise.
		// Status accepts only "online" or "offline"; any other value rejects every device.
		if (!status.equals("")) {
			BStatus devStatus = dev.getStatus();

			if (!(devStatus.isDown() || devStatus.isDisabled() || devStatus.isFault())) {
				if (!status.equals("online")) {
					return false;
				}
			} else if (!status.equals("offline")) {
				return false;
			}
		}

		// Mode requires an "Actions" slot on the device and a controlMode parameter whose string
		// form equals the facet exactly. A device lacking either is rejected.
		if (!mode.equals("")) {
			BValue action = dev.get("Actions");

			if (action == null) {
				return false;
			}

			BValue cmode = device.getDeviceParam((BWsDeviceParamEnum.controlMode));

			if (cmode == null || !cmode.toString().equals(mode)) {
				return false;
			}
		}

		// Boolean facets are compared with String.valueOf, so only lowercase "true" or "false" can
		// match.
		if (!supportsScheduling.equals("") && !String.valueOf(device.supportsScheduling()).equals(supportsScheduling)) {
			return false;
		}

		if (!supportsDLC.equals("") && !String.valueOf(device.supportsDLCShed()).equals(supportsDLC)) {
			return false;
		}

		if (!hasRTC.equals("") && !String.valueOf(device.hasRTC()).equals(hasRTC)) {
			return false;
		}

		if (!isVAV.equals("") && !String.valueOf(device.isVav()).equals(isVAV)) {
			return false;
		}

		// PendingDownload "true" selects devices with no downloadedOn time or with BAbsTime.NULL.
		if (!pendingDownload.equals("") && !String.valueOf(isDownloadPending(device.getDeviceRef())).equals(pendingDownload)) {
			return false;
		}

		return true;
	}

	/**
	 * Loads the device as usual, then marks the wrapper as the entry for one logical object.
	 */
	private final void loadWsDevice(BDevice device, BWsDevice deviceOut, String objectName) {
		loadWsDevice(device, deviceOut);
		deviceOut.setObjectName(objectName);
	}


	/**
	 * Fills the wrapper from the live device. The channel is written into the wrapper's existing
	 * BWsChannel object rather than a new one. The device type comes from the deviceType slot set
	 * by deviceAdded and is empty when that slot is missing.
	 */
	private final void loadWsDevice(BDevice device, BWsDevice wsdevice) {
		wsdevice.setDeviceName(device.getName());
		wsdevice.setDeviceDisplayName(device.getDisplayName(null));

		String type = getDeviceType(device);
		wsdevice.setDeviceType(type);

		BWsChannel channel = wsdevice.getChannel();
		BDeviceNetwork network = device.getNetwork();
		loadWsChannel(network, channel);

		wsdevice.setDeviceRef(device);

		// The mode is read from controlMode only when the device has an "Actions" slot; otherwise
		// the wrapper's mode is left as it was.
		BValue action = device.get("Actions");

		if (action != null) {
			BValue mode = wsdevice.getDeviceParam((BWsDeviceParamEnum.controlMode));

			if (mode != null) {
				wsdevice.setDeviceMode(mode.toString());
			}
		}
	}


	/**
	 * Copies name, display name, type spec and classification, and marks monitoring points as not
	 * commandable. The wrapper gets a copy of the point's facets rather than the point's own
	 * instance.
	 */
	private final void loadWsPoint(BControlPoint controlPoint, BWsDevice device, BWsPointClassification classification, BWsPoint point) {
		point.setPointName(controlPoint.getName());
		point.setPointDisplayName(controlPoint.getDisplayName(null));

		point.setPointType(controlPoint.getType().getTypeSpec());
		point.setClassification(classification);
		point.setDevice(device);
		point.setIsCommandable(IsCommandablePoint(controlPoint, classification));

		BFacets h = controlPoint.getFacets();
		point.setFacets((BFacets) h.newCopy());
		BUnit pointDisplayUnits = (BUnit)  h.get("units");

		// A display unit is set only when a units facet exists and is not BUnit.DEFAULT; otherwise
		// it stays unset.
		if (pointDisplayUnits != null && !pointDisplayUnits.equals(BUnit.DEFAULT)) {
			point.setPointDisplayUnit(UnitConversion.getDisplayUnit(pointDisplayUnits));
		}

		point.setPointRef(controlPoint);
	}

	/**
	 * Adds status, channel-specific physical and logical addresses, download time and description
	 * to the device fields loaded by loadWsDevice.
	 */
	private final void loadWsDeviceDetails(BDevice device, BWsDeviceDetails deviceDetails) {
		BIChannel ch = ChannelFactory.getChannel(device.getNetworkType());
		loadWsDevice(device, deviceDetails);
		deviceDetails.setStatus(device.getStatus());

		String physicalAddress = ch.getPhysicalAddress(device); 
		deviceDetails.setPhysicalAddress(physicalAddress);
		String logicalAddress = ch.getLogicalAddress(device);
		deviceDetails.setLogicalAddress(logicalAddress);

		BAbsTime downloadTime = 	getDowloadTime(device);

		// A missing downloadedOn is reported as BAbsTime.NULL, the same value isDownloadPending
		// treats as pending.
		if(downloadTime == null) {
			downloadTime =  BAbsTime.NULL;
		}

		deviceDetails.setDownloadedOn(downloadTime);

		String description = getDescription(device);
		// The description is set only when the slot exists, so the details keep their own default
		// otherwise.
		if(description != null) {
			deviceDetails.setDescription(description);
		}
	}

	private final void loadWsChannel(BDeviceNetwork channel, BWsChannel ch) {
		ch.setChannelName(channel.getName());
		ch.setChannelDisplayName(channel.getDisplayName(null));
		ch.setChannelType(channel.getType().getTypeSpec());
		ch.setChannelRef(channel);
	}



	/**
	 * Collects the direct BControlPoint children of each folder whose slot name and display name
	 * both match; null patterns mean "*". It returns null rather than an empty array when nothing
	 * matches, and callers test for that.
	 */
	private final BControlPoint[] getControlPoints(BComponent[] comp, String pointNamePattern, String pointDisplayNamePattern) {
		Array point = null;

		if (pointNamePattern == null) {
			pointNamePattern = "*";
		}
		if (pointDisplayNamePattern == null) {
			pointDisplayNamePattern = "*";
		}

		point = new Array(controlPointClass == null  ? (controlPointClass = class_("[Ljavax.baja.control.BControlPoint;", false)) : controlPointClass);

		for (int i = 0; comp != null && i < comp.length; i++) {

			BControlPoint cPoint = null;
			Object[] child = comp[i].getChildren(controlPointClass == null ? (controlPointClass = class_("[Ljavax.baja.control.BControlPoint;", false)) : controlPointClass);

			for (int j = 0; child != null && j < child.length; j++) {

				cPoint = (BControlPoint) child[j];

				if (WsTextUtil.isMatchingPattern(pointNamePattern, cPoint.getName())
						&& WsTextUtil.isMatchingPattern(pointDisplayNamePattern, cPoint.getDisplayName(null))) {
					point.add(cPoint);
				}
			}
		}

		if (point.size() <= 0) {
			return null;
		}

		return (BControlPoint[]) point.trim();
	}


	/**
	 * Networks are addressed as direct children of the station's Drivers folder; channel "Net1"
	 * gives "station:|slot:/Drivers/Net1".
	 */
	private final BDeviceNetwork resolveChannel(String channelName) {
		String ordStr = "station:|slot:/Drivers/" + channelName;
		BOrd ord = BOrd.make(ordStr);
		BDeviceNetwork channel = (BDeviceNetwork) ord.resolve().get();
		return channel;
	}


	/**
	 * Devices are addressed as direct children of their network, e.g.
	 * "station:|slot:/Drivers/Net1/Dev1".
	 */
	private final BDevice resolveDevice(String channelName, String deviceName) {
		String ordStr = "station:|slot:/Drivers/" + channelName + '/' + deviceName;
		BOrd ord = BOrd.make(ordStr);
		BDevice device = (BDevice) ord.resolve().get();
		return device;
	}

	/**
	 * Resolves the device, its classification folder under points, and the object subfolder when
	 * an object name is given. Returns null when that subfolder or a matching point is missing.
	 */
	private final BControlPoint resolvePoint(String channelName, String deviceName, String objectName, BWsPointClassification classification, String pointName) {
		String ordStr = "station:|slot:/Drivers/" + channelName + '/' + deviceName;
		BOrd ord = BOrd.make(ordStr);
		BDevice device = (BDevice) ord.resolve().get();
		BComponent points = (BComponent) device.get("points");
		BComplex cfolder = (BComplex) points.get(classification.getTag());

		if (objectName != null && !objectName.equals("")) {
			cfolder = (BComponent) cfolder.get(objectName);
		}

		if (cfolder == null) {
			return null;
		}

		// Only the name pattern is applied (the display pattern falls back to "*"), and the first
		// match in folder order wins.
		BControlPoint[] controlPoint = getControlPoints(new BComponent[] {(BComponent) cfolder } , pointName, null);

		if (controlPoint != null) {
			return controlPoint[0];
		}

		return null;
	}


	/**
	 * Only monitoring points are non-commandable; every other classification, including Undefined,
	 * counts as commandable. The point itself is not consulted.
	 */
	protected final boolean IsCommandablePoint(BControlPoint cPoint, BWsPointClassification classification) {
		if (classification.equals(BWsPointClassification.MonitoringPoints)) {
			return false;
		}

		return true;
	}


	/**
	 * Climbs parents until the first BDevice and returns null if the point is not under any
	 * device.
	 */
	protected final BDevice findDevice(BControlPoint point) {
		BComplex complex = point.getParent();

		while (complex != null && !(complex instanceof BDevice)) {
			complex = complex.getParent();
		}

		return (BDevice) complex;
	}

	/**
	 * Synchronized like the other job-starting actions, so one call's running-job check and job
	 * start cannot interleave with another such call on this manager.
	 */
	public final synchronized BOrd doDiscoverDevices(BWsChannel param) {

		// Throws if a network-management or batch job is already running.
		checkDeviceMgmtJobRunning();

		BWsChannel wsChannel = resolveChannel(param);
		BDeviceNetwork channel = wsChannel.getChannelRef();
		BIChannel ch = ChannelFactory.getChannel(channel.getType());
		BJob job = ch.discoverDevices(channel);

		return job.getNavOrd();
	}

	/**
	 * Returns whatever the channel reports as discovered for the network, in the channel's order,
	 * or an empty vector when it reports null.
	 */
	public final BVector doGetDiscoveredDevices(BWsChannel channel) throws Exception {

		BWsChannel wsChannel = resolveChannel(channel);
		BDeviceNetwork net = wsChannel.getChannelRef();
		BIChannel ch = ChannelFactory.getChannel(net.getType());

		BWsDeviceDetails[] devices = ch.getDiscoveredDevices(net);
		BVector vector = new BVector();

		if (devices == null)  {
			return vector;
		}

		for (int i = 0; i < devices.length; i++) {
			vector.add(null, devices[i]);
		}

		return vector;
	}

	/**
	 * Resolves the existing device, which also refreshes param in place, then asks the channel to
	 * match that device to the given physical address.
	 */
	public final void doMatchDevice(BWsDeviceDetails param) throws Exception {

		BWsDevice device = resolveDevice(param);
		BDevice dev = device.getDeviceRef();
		BDeviceNetwork channel = device.getChannel().getChannelRef();

		BIChannel ch = ChannelFactory.getChannel(channel.getType());
		ch.matchDevice(channel, param.getPhysicalAddress(), dev);	

	}

	/**
	 * Writes both addresses onto the existing device, then resolves the conflict with false. The
	 * add variant passes true for a freshly created device.
	 */
	public final void doResolveLogicalAddressConflict(BWsDeviceDetails param) {

		BWsDevice device = resolveDevice(param);
		BDevice dev = device.getDeviceRef();
		BDeviceNetwork channel = device.getChannel().getChannelRef();
		BIChannel ch = ChannelFactory.getChannel(channel.getType());

		ch.setPhysicalAddress(dev, param.getPhysicalAddress());
		ch.setLogicalAddress(dev, param.getLogicalAddress());
		ch.resolveLogicalAddressConflict(channel, dev, param.getPhysicalAddress(), false);	
	}

	/**
	 * Creates a device the same way doAddDevice does, sets its addresses, and lets the channel
	 * resolve the logical-address conflict. Unlike doAddDevice, this path neither checks for a
	 * duplicate display name nor disables the channel monitor.
	 */
	public final BString doResolveLogicalAddressConflictAndAdd(BWsDeviceDetails param) {
		// device limit check
		if(WsLicenseManager.getInstance().hasLimitReached("device.limit")){
			throw new LocalizableRuntimeException("wsDeviceMgmt", 
					"max.device.limit.reached");
		}

		BDevice device = null;
		String deviceDisplayName = param.getDeviceDisplayName();
		BWsChannel wsChannel = resolveChannel(param.getChannel());
		BDeviceNetwork channel = wsChannel.getChannelRef();
		BIChannel ch = ChannelFactory.getChannel(channel.getType());
		String pathToApplication = param.getPathToApplication();

		if(pathToApplication != null  && !pathToApplication.equals("")) {
			device = createThirdPartyDevice(param, ch);	
		} 

		else { 
			device = createDevice(param, ch);
		}

		ch.setPhysicalAddress(device, param.getPhysicalAddress());
		ch.setLogicalAddress(device, param.getLogicalAddress());
		// Only the device the channel returns is named, initialized, counted and returned.
		BDevice dev  = ch.resolveLogicalAddressConflict(channel, device, param.getPhysicalAddress(), true);

		//set display name
		DisplayName.setDisplayName(dev, deviceDisplayName);

		deviceAdded(dev, param.getDeviceType(), param.getDescription(), false);

		updateCfgVersion();
		WsLicenseManager.getInstance().incrementFeatureCurrentCount("device.limit");
		return BString.make(dev.getSlotPath().toString());
	}

	/**
	 * Creates a device from type spec, model, application name and version. A null result throws
	 * Device.Not.Created with the display name and device type.
	 */
	private final BDevice createDevice(BWsDeviceDetails deviceDetails,BIChannel ch) {

		String applicationName = deviceDetails.getApplicationName();
		String applicationVersion = deviceDetails.getApplicationVersion();
		String modelName = deviceDetails.getModelName();
		String deviceType = deviceDetails.getDeviceTypeSpec();
		String deviceDisplayName = deviceDetails.getDeviceDisplayName();

		BDevice device = ch.createDevice(deviceType, modelName, applicationName, applicationVersion);

		if(device == null) {
			String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			throw new LocalizableRuntimeException(moduleName,
					moduleName +".Error.Device.Not.Created", new Object[]{deviceDisplayName, deviceDetails.getDeviceType()});
		}

		return device;
	}


	/**
	 * Creates a device from an application path, the device display name and the channel display
	 * name. A null result throws Device.Not.Created with the display name and the path.
	 */
	private final BDevice createThirdPartyDevice(BWsDeviceDetails device,BIChannel ch) {
		String deviceDisplayName = device.getDeviceDisplayName();
		BDeviceNetwork channel = getNetwork(device.getChannel());
		String pathToApplication = device.getPathToApplication();
		BDevice  dev = ch.createDevice(pathToApplication, deviceDisplayName, channel.getDisplayName(null));

		if(dev == null){
			String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			throw new LocalizableRuntimeException(moduleName,
					moduleName +".Error.Device.Not.Created", new Object[]{deviceDisplayName,pathToApplication});
		}		

		return dev;
	}	


	/**
	 * The template comes from the channel implementation for the resolved network's type.
	 */
	public final BComplex doGetDeviceTemplate(BWsChannel param) {

		BIChannel ch = ChannelFactory.getChannel(resolveChannel(param).getChannelRef().getType());
		return ch.getDeviceTemplate();
	}

	/**
	 * All BWsDevice children of the vector become the job's device list. The job is submitted and
	 * its nav ord returned so callers can follow it.
	 */
	public final synchronized BOrd doDownloadDevices(BVector devices) {

		checkDeviceMgmtJobRunning();

		BWsBatchDownloadUploadJob job = new BWsBatchDownloadUploadJob();

		Object[] devs =  devices.getChildren(wsDeviceClass == null ? (wsDeviceClass = class_("[Lcom.honeywell.ws.common.objects.BWsDevice;", false)) : wsDeviceClass);

		job.setWsDeviceObjects(devs);
		job.setJobType(BWsBatchDownloadUploadJob.DOWNLOAD_JOB_TYPE);
		job.submit(null);

		return job.getNavOrd();
	}

	public final synchronized BOrd doUploadDevices(BVector devices){

		checkDeviceMgmtJobRunning();

		BWsBatchDownloadUploadJob job = new BWsBatchDownloadUploadJob();

		Object[] devs =  devices.getChildren(wsDeviceClass == null ? (wsDeviceClass = class_("[Lcom.honeywell.ws.common.objects.BWsDevice;", false)): wsDeviceClass);

		job.setWsDeviceObjects(devs);
		job.setJobType(BWsBatchDownloadUploadJob.UPLOAD_JOB_TYPE);
		job.submit(null);

		return job.getNavOrd();
	}

	/**
	 * Scans every alive job in the job service; finished jobs are ignored. It throws
	 * net.mgmt.job.already.runnning when any known channel claims the job as network management,
	 * and batch.job.already.runnning for a batch download or upload job.
	 */
	private final synchronized void checkDeviceMgmtJobRunning() {
		
		BVector v = doGetChannels();
		Object[] child = v.getChildren(wsChannelClass == null ? (wsChannelClass = class_("[Lcom.honeywell.ws.common.objects.BWsChannel;", false)) : wsChannelClass);
		BWsChannel channel = null;

		BJobService jobService = ((BJobService)Sys.getService(BJobService.TYPE));

		Object[] jobs = jobService.getChildren(jobClass == null ? (jobClass = class_("[Ljavax.baja.job.BJob;", false)) : jobClass);
		BJob job = null;

		for(int i = 0; jobs != null && i < jobs.length; i++) {
			job = (BJob)jobs[i];

			if(job.isAlive()) {

				// check if any of the network related job for all channels is running
				for(int j = 0; child != null && j < child.length; j++) {
					channel = (BWsChannel)child[j];
					BIChannel ch = ChannelFactory.getChannel(channel.getChannelRef().getType());

					if(ch.isNetManagementJob(job)) {
						throw new LocalizableRuntimeException(BWsDeviceManager.TYPE.getModule().getModuleName(),
								"net.mgmt.job.already.runnning");		
					}
				}

				if (job instanceof BWsBatchDownloadUploadJob) {
					throw new LocalizableRuntimeException(BWsDeviceManager.TYPE.getModule().getModuleName(),
							"batch.job.already.runnning");
				}
			}
		}
	}

	/**
	 * Prepares a newly added device. The description and deviceType slots come first because
	 * loadWsDevice reads deviceType back when building the wrapper; then come access control,
	 * init, optional rename, graphic, subscription and the ADDED event. Every caller here passes
	 * managedByUser false.
	 */
	private final void deviceAdded(BDevice device, String deviceType, String description, boolean managedByUser) {

		//Add the description slot
		addDescriptionSlot(device, description);

		//Add deviceType as a dynamic slot
		addDeviceType(device, deviceType);

		//Add Access control Ext if not present already
		addAccessControlExt(device);

		BWsDevice cDev = new BWsDevice();
		loadWsDevice(device, cDev);

		// do initialization
		cDev.init();

		if(managedByUser)
			cDev.updateDeviceName();

		// generate the device graphic
		cDev.generateDeviceGraphic();

		// The subscriber is cached so the delete paths can unsubscribe the device, and
		// atSteadyState rebuilds the cache.
		ComponentSubscriber subsr = new ComponentSubscriber(cDev);
		subsr.subscribe(device);

		//Cache the Subscribers
		compSubcriberArr.add(subsr);

		// fire device event
		BDeviceEvent deviceEvent = new BDeviceEvent(BDeviceEvent.ADDED, cDev);

		fireDeviceEvent(deviceEvent);
	}

	/**
	 * Sets the slot when present and adds it otherwise, so repeat calls update one slot.
	 */
	private final void addDescriptionSlot(BDevice device, String description) {
		if (device.get(DESCRIPTION) != null) {
			device.set(DESCRIPTION, BString.make(description));
		} else {
			device.add(DESCRIPTION, BString.make(description));
		}
	}

	/**
	 * Returns null when the slot is missing, so callers can tell an absent description from an
	 * empty one.
	 */
	private final String getDescription(BDevice device) {
		String description = null;
		BValue desc = device.get(DESCRIPTION);

		if (desc != null) {
			description =  ((BString)desc).getString();
		}

		return description;
	}

	/**
	 * Returns null when the device has no downloadedOn slot.
	 */
	private final BAbsTime getDowloadTime(BDevice device) {
		BAbsTime time = null;

		BValue dwldTime = device.get(DOWNLOADED_ON);

		if (dwldTime != null) {
			time = (BAbsTime)dwldTime;
		}
		return time;
	}	

	/**
	 * Pending means no download time or BAbsTime.NULL.
	 */
	private final boolean isDownloadPending(BDevice device) {

		BAbsTime time = getDowloadTime(device);

		if(time == null || time.equals(BAbsTime.NULL)) {
			return true;
		}
		return false;
	}	

	/**
	 * Sets the slot when present and adds it otherwise, so repeat calls update one slot.
	 */
	private final void addDeviceType(BDevice device, String deviceType) {
		if (device.get(DEVICE_TYPE) != null) {
			device.set(DEVICE_TYPE, BString.make(deviceType));
		} else {
			device.add(DEVICE_TYPE, BString.make(deviceType));
		}
	}

	/**
	 * Returns an empty string when the slot is missing, which keeps substring checks in
	 * satisfiesCriteria from failing on null.
	 */
	private final String getDeviceType(BDevice device) {
		String type = "";
		BValue devType = device.get(DEVICE_TYPE);

		if (devType != null) {
			type =  ((BString)devType).getString();
		}

		return type;
	}

	// Re-subscribes the devices of all channels at steady state
	public final void atSteadyState() throws Exception  {
		super.atSteadyState();
		// The cache is cleared first, so each device gets exactly one cached subscriber from this
		// pass.
		compSubcriberArr.clear();

		BVector v =	doGetChannels();
		Object[] childs = v.getChildren(wsChannelClass == null ? (wsChannelClass = class_("[Lcom.honeywell.ws.common.objects.BWsChannel;", false)) : wsChannelClass);
		BWsChannel channel = null;

		for(int i = 0; childs != null && i< childs.length; i++) {
			channel = (BWsChannel)childs[i];		
			BDeviceNetwork net = channel.getChannelRef();
			// All devices of each network are subscribed, with no isValidWsDevice filter like the
			// one in getFilteredDevices.
			BDevice[] devs = net.getDevices();
			subscribeDevices(devs);
		}	
	}

	private final void subscribeDevices(BDevice[] devs) {

		if(devs != null) {
			for (int i = 0; i < devs.length; i++) {
				BDevice dev = devs[i];
				BWsDevice wsDev =  new BWsDevice();
				loadWsDevice(dev, wsDev);

				ComponentSubscriber subsr = new ComponentSubscriber(wsDev);
				subsr.subscribe(dev);

				//Cache the Subscribers
				compSubcriberArr.add(subsr);

			}		
		}
	}

	/**
	 * The details object serves as the channel for the lookup by name. The channel implementation
	 * then applies the logical address, resolve flag and display name.
	 */
	public final void doSetChannelDetails(BWsChannelDetails details) throws Exception {
		BDeviceNetwork network = getNetwork(details);
		BIChannel ch = ChannelFactory.getChannel(network.getType());
		ch.setChannelLogicalAddress(network, details.getLogicalAddress(), details.getResolve(), details.getChannelDisplayName());
	}

	/**
	 * Name, display name, type and enabled state come from the passed channel and its reference.
	 * The logical address comes from the network found by name.
	 */
	public final BWsChannelDetails doGetChannelDetails(BWsChannel channel) throws Exception {
		BWsChannelDetails details = new BWsChannelDetails();
		details.setChannelName(channel.getChannelName());
		details.setChannelDisplayName(channel.getChannelDisplayName());
		details.setChannelType(channel.getChannelType());
		details.setEnabled(channel.getChannelRef().getEnabled());
		BDeviceNetwork network = getNetwork(channel);
		BIChannel ch = ChannelFactory.getChannel(channel.getChannelRef().getType()); 
		details.setLogicalAddress(ch.getChannelLogicalAddress(network));

		return details;
	}	


	/**
	 * Links are allowed only within one channel. Both ends are resolved by name, and different
	 * channel names throw links.across.channels.not.supported.
	 */
	public final void doAddDeviceLink(BWsDevLink deviceLink) {
		BWsChannel srcChannelDetails = deviceLink.getSrcDevice().getChannel();
		BWsChannel targetChannelDetails = deviceLink.getTargetDevice().getChannel();
		BWsChannel srcChannel = resolveChannel(srcChannelDetails);
		BWsChannel targetChannel = resolveChannel(targetChannelDetails);

		if(srcChannel.getChannelName().equals(targetChannel.getChannelName())) {
			BIChannel ch = ChannelFactory.getChannel(srcChannel.getChannelRef().getType());
			ch.addDeviceLink(deviceLink);
		}

		else {
			throw new LocalizableRuntimeException("wsDeviceMgmt",
					"links.across.channels.not.supported");
		}
	}	

	/**
	 * Only the target device's channel is resolved; its implementation removes the link.
	 */
	public final void doDeleteDeviceLink(BWsDevLink deviceLink) {
		BWsChannel targetChannelDetails = deviceLink.getTargetDevice().getChannel();
		BWsChannel targetChannel = resolveChannel(targetChannelDetails);
		BIChannel ch = ChannelFactory.getChannel(targetChannel.getChannelRef().getType());
		ch.deleteDeviceLink(deviceLink);
	}	

	/**
	 * ChannelName is an exact key here, not a pattern. A missing name throws channel.name.is.null,
	 * an unknown one throws invalid.channel.name, and the full criteria go to the channel.
	 */
	public final BVector doGetAllDeviceLinks(BFacets criteria) {

		String channelName = criteria.gets("ChannelName", null);
		if(null == channelName) {
			throw new LocalizableRuntimeException("wsDeviceMgmt",
			"channel.name.is.null");
		}

		BVector v = doGetChannels();
		BWsChannel channel = (BWsChannel)v.get(channelName);
		BIChannel ch = channel == null ? null : ChannelFactory.getChannel(channel.getChannelRef().getType());

		if(null == ch)
		{
			throw new LocalizableRuntimeException("wsDeviceMgmt",
					"invalid.channel.name", new Object[]{channelName});
		}
		return ch.getAllDeviceLinks(criteria);
	}	

	/**
	 * Uses the same channel lookup and errors as doGetAllDeviceLinks.
	 */
	public final BVector doGetLinkablePoints(BFacets criteria) {

		String channelName = criteria.gets("ChannelName", null);
		if(null == channelName) {
			throw new LocalizableRuntimeException("wsDeviceMgmt",
			"channel.name.is.null");
		}

		BVector v = doGetChannels();
		BWsChannel channel = (BWsChannel)v.get(channelName);
		BIChannel ch = channel == null ? null : ChannelFactory.getChannel(channel.getChannelRef().getType());
		if(null == ch)
		{
			throw new LocalizableRuntimeException("wsDeviceMgmt",
					"invalid.channel.name", new Object[]{channelName});
		}

		return ch.getLinkablePoints(criteria);
	}	

	/**
	 * Checks for running jobs, then starts the channel's link download job and returns its nav
	 * ord.
	 */
	public final synchronized BOrd doDownloadLinks(BWsChannel ch) {
		checkDeviceMgmtJobRunning();

		BWsChannel chRef = resolveChannel(ch);
		BIChannel chImpl = ChannelFactory.getChannel(chRef.getChannelRef().getType());

		BJob job = chImpl.downloadLinks(chRef);
		return job.getNavOrd();
	}	

	public final synchronized BOrd doUploadLinks(BWsChannel ch) {
		checkDeviceMgmtJobRunning();

		BWsChannel chRef = resolveChannel(ch);
		BIChannel chImpl = ChannelFactory.getChannel(chRef.getChannelRef().getType());

		BJob job = chImpl.uploadLinks(chRef);
		return job.getNavOrd();
	}

	 
	 /**
	  * Loads the named class and, when isArray is false, returns its component type;
	  * "[Ljavax.baja.driver.BDevice;" yields BDevice. Callers store the result in the static Class
	  * fields so each lookup runs once. A missing class becomes NoClassDefFoundError.
	  */
	 static Class class_(String className, boolean isArray) {
	        try {
	            Class clz = Class.forName(className);
	            if (!isArray) {
	                clz = clz.getComponentType();
	            }
	            return clz;
	        } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	    }
	 
	/**
	 * The subscriber cache belongs to each instance and is created in the constructor, before any
	 * device is added or subscribed.
	 */
	private final void initComponentSubscribers() {
		compSubcriberArr = new Array(componentSubscriberClass == null ? (componentSubscriberClass = class_("[Lcom.honeywell.ws.device.mgmt.config.ComponentSubscriber;", false)) : componentSubscriberClass);
	}

	public BWsDeviceManager() {
		initComponentSubscribers();
	}
 
	/**
	 * License feature key; the methods use the same literal directly.
	 */
	public static final String LICENSE_FEATURE = "device.limit";
	/**
	 * Set once by started and returned by getInstance.
	 */
	private static BWsDeviceManager INSTANCE = null;
	private static final String NO_VALUE = "";
	/**
	 * Device slot holding the last download time as a BAbsTime; its absence or BAbsTime.NULL
	 * counts as a pending download.
	 */
	public static final String DOWNLOADED_ON = "downloadedOn";
	private static final String DEVICE_TYPE = "deviceType";
	private static final String DESCRIPTION = "description";

	/**
	 * Grows with each added or re-subscribed device and is cleared only in atSteadyState.
	 */
	private Array compSubcriberArr;
	static Class deviceManagerClass;
	 
	public static final Log LOG;	

	static {
		// Registers this class's type and names the log after its module; stationStarted logs each
		// initialized channel to it.
		TYPE = Sys.loadType(deviceManagerClass == null ? (deviceManagerClass = class_("[Lcom.honeywell.ws.device.mgmt.BWsDeviceManager;", false)) : deviceManagerClass);
		LOG = Log.getLog(TYPE.getModule().getModuleName());
	} 

	/**
	 * Class caches filled lazily by class_ on first use.
	 */
	static Class componentSubscriberClass;
	static Class wsDeviceClass;
	static Class deviceNetworkClass;
	static Class wsChannelClass;
	static Class componentClass;
	static Class deviceClass;
	static Class controlPointClass;
	static Class jobClass; 
	
	private static final String ALL_VALUE_PATTERN = "*";
}
