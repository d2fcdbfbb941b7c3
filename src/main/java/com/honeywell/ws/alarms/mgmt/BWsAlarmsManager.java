/*
 * Runs the alarm side of the station through Niagara actions. Alarm configurations are alarm
 * source extensions added under the control points of the WS devices, with their descriptive
 * fields kept as string facets in the alarm data. Alarm records are read, filtered, sorted,
 * acknowledged, deleted and mailed from the alarm service's database. Email recipients are
 * addresses kept on the recipient component under the alarm service. Points and devices are
 * resolved through the device manager, and privileges through the user manager.
 */
package com.honeywell.ws.alarms.mgmt;

import com.honeywell.ws.alarms.criteria.ICriteriaConstants;
import com.honeywell.ws.alarms.mgmt.cursor.AlarmRecordKey;
import com.honeywell.ws.alarms.mgmt.cursor.IWsCursor;
import com.honeywell.ws.alarms.mgmt.cursor.WsAlarmRecordCursor;
import com.honeywell.ws.alarms.mgmt.email.BWsEmailRecipient;
import com.honeywell.ws.alarms.mgmt.objects.BEmailAlarmRecords;
import com.honeywell.ws.alarms.mgmt.objects.BWsAckAlarmsArg;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfg;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfgSummary;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmRecordList;
import com.honeywell.ws.alarms.mgmt.objects.BWsEmailAddress;
import com.honeywell.ws.alarms.mgmt.objects.BWsReplicateAlarmCfgArg;
import com.honeywell.ws.alarms.mgmt.objects.IAlarmRecordColumns;
import com.honeywell.ws.common.mgmt.BWsAbstractManager;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.common.util.WsTextUtil;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.alarm.AlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointFolder;
import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;

/**
 * The alarms manager: alarm configurations (alarm extensions on the points of the WS devices),
 * the records of the alarm service and the addresses of the email recipient under it.
 */
public final class BWsAlarmsManager extends BWsAbstractManager {
	/**
	 * Each action's default argument sets the type of argument it takes; actions declared with
	 * only flags and facets take none, and each action runs the matching do method.
	 */
	public static final Action ackAlarmRecords = newAction(0, new BWsAckAlarmsArg(), null);
	public static final Action addAlarmCfg = newAction(0, new BWsAlarmCfg(), null);
	public static final Action getAlarmCfg = newAction(0, new BWsAlarmCfgSummary(), null);
	public static final Action getAlarmCfgSummary = newAction(0, BFacets.DEFAULT, null);
	public static final Action setEnableAlarmCfg = newAction(0, new BWsAlarmCfgSummary(), null);
	public static final Action replicateAlarmCfg = newAction(0, new BWsReplicateAlarmCfgArg(), null);
	public static final Action deleteAlarmCfg = newAction(0, new BWsAlarmCfg(), null);
	public static final Action deleteAllAlarmCfgs = newAction(0, null);
	public static final Action getAlarmRecords = newAction(0, BFacets.DEFAULT, null);
	public static final Action deleteAlarmRecords = newAction(0, new BVector(), null);
	public static final Action deleteAllAlarmRecords = newAction(0, null);
	public static final Action emailAlarmRecords = newAction(0, new BEmailAlarmRecords(), null);
	public static final Action addAlarmEmailRecipient = newAction(0, new BWsEmailAddress(), null);
	public static final Action saveAlarmEmailRecipient = newAction(0, new BWsEmailAddress(), null);
	public static final Action deleteAlarmEmailRecipient = newAction(0, new BWsEmailAddress(), null);
	public static final Action deleteAllEmailRecipients = newAction(0, null);
	public static final Action getAlarmEmailRecipientSummary = newAction(0, null);
	public static final Type TYPE = Sys.loadType(BWsAlarmsManager.class);

	public static final Log log = Log.getLog("wsAlarmsMgmt");

	/**
	 * Set in started and handed out by getInstance; it stays null until this manager has started.
	 */
	private static BWsAlarmsManager INSTANCE;

	public final Type getType() {
		return TYPE;
	}

	public static final BWsAlarmsManager getInstance() {
		return INSTANCE;
	}

	public final void started() {
		INSTANCE = this;
	}

	public final BWsAlarmCfg addAlarmCfg(BWsAlarmCfg cfg) {
		// Goes through action invocation rather than calling doAddAlarmCfg directly.
		return (BWsAlarmCfg) invoke(addAlarmCfg, cfg, null);
	}

	////////////////////////////////////////////////////////////////
	// Alarm configurations
	////////////////////////////////////////////////////////////////

	/** Adds the alarm extension (an empty name makes a new one) or changes the one of that name. */
	public final BWsAlarmCfg doAddAlarmCfg(BWsAlarmCfg cfg) {
		BWsPoint point = BWsDeviceManager.getInstance().resolvePoint(cfg.getAlarmPoint());
		BControlPoint cp = point.getPointRef();
		String name = cfg.getAlarmName();
		// An empty alarm name means a new extension. A name that matches an existing extension on
		// this point means editing it in place.
		BValue old = name.length() > 0 ? cp.get(name) : null;
		BAlarmSourceExt ext;

		if (old instanceof BAlarmSourceExt) {
			ext = (BAlarmSourceExt) old;
			configure(ext, name, cfg, point);
		} else {
			// an edit that moved the alarm to another point takes it off the old one
			if (name.length() > 0 && cfg.getOldExtOrd().length() > 0) {
				// The old extension is removed only if the ord still resolves to an alarm
				// extension with the same name; anything else found there is left alone.
				BObject moved = BOrd.make(cfg.getOldExtOrd()).resolve().get();
				if (moved instanceof BAlarmSourceExt && name.equals(((BAlarmSourceExt) moved).getName()))
					((BComponent) ((BAlarmSourceExt) moved).getParent()).remove(((BAlarmSourceExt) moved).getPropertyInParent());
			}
			// A new name is the first free one of WsAlarm, WsAlarm1, WsAlarm2 and so on. For
			// example, with WsAlarm and WsAlarm1 taken, the loop tries WsAlarm, then WsAlarm1, and
			// stops at WsAlarm2.
			if (name.length() == 0) {
				name = "WsAlarm";
				for (int i = 1; cp.getSlot(name) != null; i++) name = "WsAlarm" + i;
			}
			ext = new BAlarmSourceExt();
			configure(ext, name, cfg, point);
			cp.add(name, ext);
		}
		// Each method that changes configurations ends with updateCfgVersion, directly or through
		// doAddAlarmCfg.
		updateCfgVersion();
		// The result is read back from the extension and includes its slot path in oldExtOrd,
		// which a later edit sends back so a move can be detected.
		return toCfg(ext, point);
	}

	public final BWsAlarmCfg doGetAlarmCfg(BWsAlarmCfgSummary summary) {
		BWsPoint point = resolvePoint(summary);
		// findExt throws a localizable error when the point has no alarm extension of that name.
		return toCfg(findExt(point, summary.getAlarmName()), point);
	}

	public final void doSetEnableAlarmCfg(BWsAlarmCfgSummary summary) {
		findExt(resolvePoint(summary), summary.getAlarmName()).setAlarmEnable(summary.getIsEnabled());
		updateCfgVersion();
	}

	public final void doDeleteAlarmCfg(BWsAlarmCfg cfg) {
		BWsPoint point = BWsDeviceManager.getInstance().resolvePoint(cfg.getAlarmPoint());
		point.getPointRef().remove(findExt(point, cfg.getAlarmName()).getPropertyInParent());
		updateCfgVersion();
	}

	/** Deletes the user-defined alarm configurations; the default ones belong to the device templates. */
	public final void doDeleteAllAlarmCfgs() throws Exception {
		// collect appends to summaries and exts in the same order, so index i of both refers to
		// the same extension. With empty criteria no device filter is passed, and only the default
		// display-name pattern "*" applies.
		List exts = new ArrayList();
		BVector summaries = new BVector();
		collect(BFacets.NULL, summaries, exts);
		BWsAlarmCfgSummary[] s = (BWsAlarmCfgSummary[]) summaries.getChildren(BWsAlarmCfgSummary.class);
		for (int i = 0; i < s.length; i++) {
			BAlarmSourceExt ext = (BAlarmSourceExt) exts.get(i);
			// An extension is kept only when its isUserDefined data is exactly "False"; a missing
			// entry counts as user defined, so that extension is removed.
			if (s[i].getIsUserDefined()) ((BComponent) ext.getParent()).remove(ext.getPropertyInParent());
		}
		updateCfgVersion();
	}

	/** The alarm configurations of the WS devices that meet the criteria (ICriteriaConstants). */
	public final BVector doGetAlarmCfgSummary(BFacets criteria) throws Exception {
		BVector summaries = new BVector();
		collect(criteria, summaries, new ArrayList());
		return summaries;
	}

	/** Copies the alarm configuration to the same point of each device, named prefix + name + suffix. */
	public final void doReplicateAlarmCfg(BWsReplicateAlarmCfgArg arg) {
		BWsPoint src = BWsDeviceManager.getInstance().resolvePoint(arg.getAlarmPoint());
		BWsAlarmCfg cfg = toCfg(findExt(src, arg.getAlarmName()), src);
		// Clearing the name and old ord makes each doAddAlarmCfg call below create a new extension
		// with a generated name, instead of editing or moving one.
		cfg.setAlarmName("");
		cfg.setOldExtOrd("");
		// For example, prefix "Copy of ", display name "High temp" and an empty suffix give "Copy
		// of High temp".
		cfg.setAlarmDisplayName(arg.getPrefix() + cfg.getAlarmDisplayName() + arg.getSuffix());
		BWsDevice[] devices = (BWsDevice[]) arg.getDevices().getChildren(BWsDevice.class);
		for (int i = 0; i < devices.length; i++) {
			// Each device gets its own copy, so setting the target device fields does not alter
			// the template; the point name and classification stay those of the source.
			BWsAlarmCfg copy = (BWsAlarmCfg) cfg.newCopy();
			BWsPoint target = copy.getAlarmPoint();
			target.getDevice().setDeviceName(devices[i].getDeviceName());
			target.getDevice().setObjectName(devices[i].getObjectName());
			target.getDevice().getChannel().setChannelName(devices[i].getChannel().getChannelName());
			doAddAlarmCfg(copy);
		}
	}

	private void configure(BAlarmSourceExt ext, String name, BWsAlarmCfg cfg, BWsPoint point) {
		BWsDevice dev = point.getDevice();
		BAlarmSourceInfo info = ext.getAlarmSourceInfo();
		// The alarm data carries the names and display names of channel, device, object and point,
		// so summaries and records can show them without resolving the point. isUserDefined is
		// stored as the text True or False, which toCfg and collect read back.
		String[] keys = {"alarmName", "alarmDisplayName", "description", "isUserDefined", "channelName", "channelDisplayName",
				"deviceName", "deviceDisplayName", "deviceType", "objectName", "objectDisplayName", "pointName", "pointDisplayName", "classification"};
		String[] values = {name, cfg.getAlarmDisplayName(), cfg.getDescription(), cfg.getIsUserDefined() ? "True" : "False",
				dev.getChannel().getChannelName(), dev.getChannel().getChannelDisplayName(), dev.getDeviceName(), dev.getDeviceDisplayName(),
				dev.getDeviceType(), dev.getObjectName(), dev.getObjectName(), point.getPointName(), point.getPointDisplayName(),
				point.getClassification().getTag()};
		BObject[] data = new BObject[keys.length];
		for (int i = 0; i < keys.length; i++) data[i] = BString.make(values[i]);
		info.setAlarmData(BFacets.make(keys, data));
		// The same text is used for going offnormal and back to normal: the description, or the
		// display name when the description is empty.
		BFormat text = BFormat.make(cfg.getDescription().length() > 0 ? cfg.getDescription() : cfg.getAlarmDisplayName());
		info.setToOffnormalText(text);
		info.setToNormalText(text);
		// The alarm class name is built from the priority; for example, priority 3 gives
		// PRIORITY_3.
		info.setAlarmClass("PRIORITY_" + cfg.getPriority());
		info.setPriority(cfg.getPriority());
		// The algorithm is copied so the extension gets its own instance, separate from the one
		// inside cfg.
		ext.setOffnormalAlgorithm((BOffnormalAlgorithm) cfg.getOffnormalAlgorithm().newCopy());
		ext.setAlarmEnable(cfg.getIsEnabled());
	}

	private BWsAlarmCfg toCfg(BAlarmSourceExt ext, BWsPoint point) {
		BFacets data = ext.getAlarmSourceInfo().getAlarmData();
		BWsAlarmCfg cfg = new BWsAlarmCfg();
		cfg.setAlarmName(ext.getName());
		cfg.setAlarmDisplayName(data.gets("alarmDisplayName", ""));
		cfg.setDescription(data.gets("description", ""));
		// Only the exact text "False" marks a default configuration; a missing entry counts as
		// user defined.
		cfg.setIsUserDefined(!"False".equals(data.gets("isUserDefined", "True")));
		cfg.setPriority(ext.getAlarmSourceInfo().getPriority());
		cfg.setIsEnabled(ext.getAlarmEnable());
		cfg.setOffnormalAlgorithm((BOffnormalAlgorithm) ext.getOffnormalAlgorithm().newCopy());
		// This slot path is what doAddAlarmCfg resolves later to remove the extension when an edit
		// moves it to another point.
		cfg.setOldExtOrd(ext.getSlotPathOrd().toString());
		cfg.setAlarmPoint((BWsPoint) point.newCopy());
		return cfg;
	}

	/**
	 * Builds a point key from the summary's names and classification, and lets the device manager
	 * resolve it to the live point.
	 */
	private BWsPoint resolvePoint(BWsAlarmCfgSummary summary) {
		BWsPoint point = new BWsPoint();
		point.setPointName(summary.getPointName());
		point.setClassification(summary.getPointClassification());
		point.getDevice().setDeviceName(summary.getDeviceName());
		point.getDevice().setObjectName(summary.getObjectName());
		point.getDevice().getChannel().setChannelName(summary.getChannelName());
		return BWsDeviceManager.getInstance().resolvePoint(point);
	}

	private BAlarmSourceExt findExt(BWsPoint point, String name) {
		BValue ext = point.getPointRef().get(name);
		if (!(ext instanceof BAlarmSourceExt))
			throw new LocalizableRuntimeException("wsAlarmsMgmt", "alarms.mgmt.alarm.not.found", new Object[]{name});
		return (BAlarmSourceExt) ext;
	}

	/** Walks the points of the devices that meet the criteria and adds the alarms that meet them too. */
	private void collect(BFacets criteria, BVector summaries, List exts) throws Exception {
		// the device manager's own criteria names
		Map deviceCriteria = new HashMap();
		// Maps the alarm criteria keys to the keys doGetDevices expects; only criteria that are
		// present are passed on.
		String[][] names = {{ICriteriaConstants.CHANNEL_NAME, "ChannelName"}, {ICriteriaConstants.DEVICE_NAME, "DeviceNamePattern"},
				{ICriteriaConstants.DEVICE_TYPE, "DeviceType"}, {ICriteriaConstants.USER_ID, "userId"}};
		for (int i = 0; i < names.length; i++)
			if (criteria.get(names[i][0]) != null) deviceCriteria.put(names[i][1], criteria.get(names[i][0]));

		BWsDevice[] devices = (BWsDevice[]) BWsDeviceManager.getInstance().doGetDevices(BFacets.make(deviceCriteria)).getChildren(BWsDevice.class);
		for (int d = 0; d < devices.length; d++) {
			BComponent[] folders = ((BComponent) devices[d].getDeviceRef().get("points")).getChildComponents();
			for (int f = 0; f < folders.length; f++) {
				// Only folders whose name is a point classification tag are walked. Their own
				// points are collected with an empty object name, and the points of each point
				// folder inside them with that folder's name as the object name.
				if (!BWsPointClassification.Undefined.getRange().isTag(folders[f].getName())) continue;
				BWsPointClassification classification = BWsPointClassification.make(folders[f].getName());
				collect(criteria, devices[d], classification, folders[f], "", summaries, exts);
				BPointFolder[] objects = (BPointFolder[]) folders[f].getChildren(BPointFolder.class);
				for (int o = 0; o < objects.length; o++)
					collect(criteria, devices[d], classification, objects[o], objects[o].getName(), summaries, exts);
			}
		}
	}

	private void collect(BFacets criteria, BWsDevice device, BWsPointClassification classification, BComponent folder, String objectName,
			BVector summaries, List exts) {
		// Read once per folder. User-defined-only defaults to false, the enabled and priority
		// filters are off when absent, and the display-name pattern defaults to "*".
		String userDefinedOnly = criteria.gets(ICriteriaConstants.USER_DEFINED_ONLY, "false");
		String enabled = criteria.gets(ICriteriaConstants.ALARM_CFG_ENABLED, null);
		String priority = criteria.gets(ICriteriaConstants.ALARM_PRIORITY, null);
		String namePattern = criteria.gets(ICriteriaConstants.ALARM_DISPLAY_NAME_PATTERN, "*");
		BControlPoint[] points = (BControlPoint[]) folder.getChildren(BControlPoint.class);

		for (int p = 0; p < points.length; p++) {
			BAlarmSourceExt[] ext = (BAlarmSourceExt[]) points[p].getChildren(BAlarmSourceExt.class);
			for (int i = 0; i < ext.length; i++) {
				BFacets data = ext[i].getAlarmSourceInfo().getAlarmData();
				BWsAlarmCfgSummary s = new BWsAlarmCfgSummary();
				s.setAlarmName(ext[i].getName());
				s.setAlarmDisplayName(data.gets("alarmDisplayName", ""));
				s.setIsUserDefined(!"False".equals(data.gets("isUserDefined", "True")));
				s.setChannelName(device.getChannel().getChannelName());
				s.setChannelDisplayName(device.getChannel().getChannelDisplayName());
				s.setDeviceName(device.getDeviceName());
				s.setDeviceDisplayName(device.getDeviceDisplayName());
				s.setDeviceType(device.getDeviceType());
				s.setObjectName(objectName);
				s.setPointName(points[p].getName());
				s.setPointDisplayName(points[p].getDisplayName(null));
				s.setPointClassification(classification);
				s.setPriority(ext[i].getAlarmSourceInfo().getPriority());
				s.setIsEnabled(ext[i].getAlarmEnable());

				// The filters compare the finished summary. Enabled is compared case-insensitively
				// with "true" or "false", and priority by its decimal text; for example, criterion
				// "2" keeps only priority 2.
				if (userDefinedOnly.equalsIgnoreCase("true") && !s.getIsUserDefined()) continue;
				if (enabled != null && !enabled.equalsIgnoreCase(String.valueOf(s.getIsEnabled()))) continue;
				if (priority != null && !priority.equals(String.valueOf(s.getPriority()))) continue;
				if (!WsTextUtil.isMatchingPattern(namePattern, s.getAlarmDisplayName())) continue;
				// summaries and exts grow together; doDeleteAllAlarmCfgs pairs them by index.
				summaries.add(null, s);
				exts.add(ext[i]);
			}
		}
	}

	////////////////////////////////////////////////////////////////
	// Alarm records
	////////////////////////////////////////////////////////////////

	/** The records that meet the criteria (ICriteriaConstants), sorted by SortColumn in SortOrder. */
	public final IWsCursor getAlarmRecordCursor(BFacets criteria) {
		// Sorts by occurrence time unless SortColumn is given.
		String column = criteria.gets(ICriteriaConstants.SORT_COLUMN, IAlarmRecordColumns.ALARM_REC_OCCURANCE_TIME);
		WsAlarmRecordCursor cursor = new WsAlarmRecordCursor();
		// Every record of the database is loaded and filtered here; the cursor keeps only the uuid
		// and sort value of each match.
		BAlarmRecord[] records = alarmService().getAlarmDb().getRecords();

		for (int i = 0; i < records.length; i++) {
			if (!matches(records[i], criteria)) continue;
			AlarmRecordKey key = new AlarmRecordKey();
			key.setUuid(records[i].getUuid());
			key.setSortColumnVal(sortValue(records[i], column));
			cursor.addKey(key);
		}
		// Only the exact text "Ascending" sorts ascending; a missing or any other value sorts
		// descending.
		if ("Ascending".equals(criteria.gets(ICriteriaConstants.SORT_ORDER, "Descending"))) cursor.sortAscending();
		else cursor.sortDescending();
		return cursor;
	}

	/** The records from StartIndex to EndIndex (both included) of the sorted records, and their count. */
	public final BWsAlarmRecordList doGetAlarmRecords(BFacets criteria) throws Exception {
		IWsCursor cursor = getAlarmRecordCursor(criteria);
		BWsAlarmRecordList list = new BWsAlarmRecordList();
		list.setTotalRecordCount(cursor.getCount());
		// The end is clamped to the last index, and a missing end means all records. For example,
		// with 25 records, StartIndex 20 and EndIndex 30 give indexes 20 to 24. With no records
		// the end is -1 and nothing is added.
		int end = Math.min(Integer.parseInt(criteria.gets(ICriteriaConstants.END_INDEX, "" + cursor.getCount())), cursor.getCount() - 1);

		// A negative start becomes 0; a start or end that is not an integer throws
		// NumberFormatException.
		for (int i = Math.max(Integer.parseInt(criteria.gets(ICriteriaConstants.START_INDEX, "0")), 0); i <= end; i++) {
			cursor.setIndex(i);
			BAlarmRecord record = cursor.get();
			// A null record is skipped, so the list may be shorter than the range while the total
			// count stays unchanged.
			if (record != null) list.getRecords().add(null, record);
		}
		return list;
	}

	/** Acknowledges the records and returns once the alarm service has told each acknowledgement. */
	public final void doAckAlarmRecords(BWsAckAlarmsArg arg) throws Exception {
		BAlarmService service = alarmService();
		// The subscriber is registered before the first ackAlarm call. Only calls that return
		// non-null add to the count it is given.
		AlarmAckTopicSubscriber acks = new AlarmAckTopicSubscriber();
		acks.subscribe(service);
		try {
			Object[] uuids = arg.getUuids().getChildren(BUuid.class);
			for (int i = 0; i < uuids.length; i++)
				if (service.ackAlarm((BUuid) uuids[i], arg.getUserId()) != null) acks.incrementCount();
			acks.waitForCompletion();
		} finally {
			// Unsubscribing in finally keeps a failed acknowledgement or wait from leaving the
			// subscriber on the service.
			acks.unsubscribe(service);
		}
	}

	public final void doDeleteAlarmRecords(BVector uuids) {
		Object[] ids = uuids.getChildren(BUuid.class);
		// Deletes one uuid at a time, looking up the service and database on each pass.
		for (int i = 0; i < ids.length; i++) alarmService().getAlarmDb().delete((BUuid) ids[i]);
	}

	public final void doDeleteAllAlarmRecords() {
		alarmService().getAlarmDb().clear();
	}

	/** Mails the records to the addresses of the list (separated by commas, semicolons or spaces). */
	public final void doEmailAlarmRecords(BEmailAlarmRecords arg) throws Exception {
		AlarmDatabase db = alarmService().getAlarmDb();
		Object[] uuids = arg.getAlarmRecordUuids().getChildren(BUuid.class);
		StringBuffer body = new StringBuffer();

		for (int i = 0; i < uuids.length; i++) {
			BAlarmRecord r = db.getRecord((BUuid) uuids[i]);
			// Unknown uuids are skipped; if none is found, the body stays empty and no mail is
			// sent.
			if (r == null) continue;
			BFacets d = r.getAlarmData();
			body.append(d.gets("alarmDisplayName", "")).append(", ").append(d.gets("deviceDisplayName", "")).append(", ")
				.append(d.gets("pointDisplayName", "")).append(", ").append(d.gets("msgText", "")).append(", priority ")
				.append(r.getPriority()).append(", ").append(r.getTimestamp().toString(null)).append(", ")
				.append(r.getAckState().getTag()).append('\n');
		}
		if (body.length() == 0) return;

		List to = new ArrayList();
		// Splits on runs of commas, semicolons and white space; for example, "a@x, b@y;c@z" gives
		// three addresses.
		String[] addresses = arg.getEmailAddressList().trim().split("[,;\\s]+");
		for (int i = 0; i < addresses.length; i++) to.add(BEmailAddress.make(addresses[i]));
		// The subject is fixed; the body starts with the sending user id, followed by one
		// comma-separated line per record.
		BEmail mail = new BEmail(BEmailAddressList.make((BEmailAddress[]) to.toArray(new BEmailAddress[to.size()])),
				"Alarm records", "Alarm records sent by " + arg.getUserId() + ":\n\n" + body);
		((BEmailService) Sys.getService(BEmailService.TYPE)).send(mail);
	}

	private boolean matches(BAlarmRecord r, BFacets c) {
		BFacets data = r.getAlarmData();
		String v;

		// With a user id, the priority privilege is checked first, for example
		// /WebVision/Alarms/Priorities/P2 for priority 2. When the record names a device, the
		// privilege on that device's slot path under Drivers is checked too, with both names
		// slot-escaped.
		if ((v = c.gets(ICriteriaConstants.USER_ID, null)) != null) {
			// the user sees the priorities and devices granted to him
			if (!allowed(v, "/WebVision/Alarms/Priorities/P" + r.getPriority())) return false;
			if (data.gets("deviceName", "").length() > 0 && !allowed(v, "slot:/Drivers/" + SlotPath.escape(data.gets("channelName", ""))
					+ '/' + SlotPath.escape(data.gets("deviceName", "")))) return false;
		}
		// Device and channel names are matched as patterns against the record's alarm data.
		if ((v = c.gets(ICriteriaConstants.DEVICE_NAME, null)) != null && !WsTextUtil.isMatchingPattern(v, data.gets("deviceName", ""))) return false;
		if ((v = c.gets(ICriteriaConstants.CHANNEL_NAME, null)) != null && !WsTextUtil.isMatchingPattern(v, data.gets("channelName", ""))) return false;
		// Device type is a substring match, unlike the pattern matches above.
		if ((v = c.gets(ICriteriaConstants.DEVICE_TYPE, null)) != null && data.gets("deviceType", "").indexOf(v) < 0) return false;
		// Only the exact text "True" turns on acknowledged-only.
		if ("True".equals(c.gets(ICriteriaConstants.ACK_ALARMS_ONLY, null)) && !r.isAcknowledged()) return false;
		// Keeps only acknowledged records whose user equals the value exactly.
		if ((v = c.gets(ICriteriaConstants.ACKNOWLEDGED_BY, null)) != null && !(r.isAcknowledged() && v.equals(r.getUser()))) return false;
		// The priority criterion must be an integer string, or parseInt throws.
		if ((v = c.gets(ICriteriaConstants.ALARM_PRIORITY, null)) != null && Integer.parseInt(v) != r.getPriority()) return false;

		String start = c.gets(ICriteriaConstants.DATE_FILTER_START_TIME, null);
		String end = c.gets(ICriteriaConstants.DATE_FILTER_END_TIME, null);
		// The range applies to the time column named by DateFilterType, occurrence time by
		// default. Both bounds are inclusive milliseconds. A record whose chosen time is 0 (not
		// yet normal or not yet acknowledged) is dropped whenever either bound is set.
		if (start != null || end != null) {
			long t = time(r, c.gets(ICriteriaConstants.DATE_FILTER_TYPE, IAlarmRecordColumns.ALARM_REC_OCCURANCE_TIME));
			if (t == 0 || start != null && t < Long.parseLong(start) || end != null && t > Long.parseLong(end)) return false;
		}
		return true;
	}

	private static long time(BAlarmRecord r, String column) {
		// Returns 0 for a return-to-normal or acknowledgement that has not happened.
		if (column.equals(IAlarmRecordColumns.ALARM_REC_RTN)) return r.isNormal() ? r.getNormalTime().getMillis() : 0;
		if (column.equals(IAlarmRecordColumns.ALARM_REC_ACK_TIME)) return r.isAcknowledged() ? r.getAckTime().getMillis() : 0;
		return r.getTimestamp().getMillis();
	}

	private static Object sortValue(BAlarmRecord r, String column) {
		// A string switch needs the column names to be compile-time constants. Time columns sort
		// by milliseconds, with 0 for events not yet happened. Unknown columns sort by the alarm
		// data entry of that name, empty when missing.
		switch (column) {
			case IAlarmRecordColumns.ALARM_REC_PRIORITY: return Integer.valueOf(r.getPriority());
			case IAlarmRecordColumns.ALARM_REC_OCCURANCE_TIME:
			case IAlarmRecordColumns.ALARM_REC_RTN:
			case IAlarmRecordColumns.ALARM_REC_ACK_TIME: return Long.valueOf(time(r, column));
			case IAlarmRecordColumns.ALARM_REC_ACK_STATE: return r.getAckState().getTag();
			case IAlarmRecordColumns.ALARM_REC_ACK_BY: return r.getUser();
			case IAlarmRecordColumns.ALARM_REC_MSG_TEXT: return r.getAlarmData().gets("msgText", "");
			// A missing isUserDefined entry sorts as "True", as summaries treat it.
			case IAlarmRecordColumns.ALARM_REC_IS_USER_DEFINED: return r.getAlarmData().gets(column, "True");
			default: return r.getAlarmData().gets(column, "");
		}
	}

	private static boolean allowed(String user, String privilegeId) {
		BCheckPrivilegeInfo info = new BCheckPrivilegeInfo();
		info.setUserId(user);
		info.setPrivilegeId(privilegeId);
		// Each check asks the user manager, so matches may ask twice per record.
		return BWsUserManager.getInstance().hasPrivilege(info).getBoolean();
	}

	////////////////////////////////////////////////////////////////
	// Email recipients
	////////////////////////////////////////////////////////////////

	public final void doAddAlarmEmailRecipient(BWsEmailAddress address) {
		// An internal address gets the station user's email before it is stored.
		recipient().addEmailAddress(withUserEmail(address));
	}

	/** Replaces the address kept under the same personal name and kind. */
	public final void doSaveAlarmEmailRecipient(BWsEmailAddress address) {
		// The slot name is computed from the personal name and the internal flag before
		// withUserEmail changes the address. For example, personal "ops" and internal true give
		// the escaped name "opstrue".
		recipient().set(SlotPath.escape(address.getEmailAddress().getPersonal() + address.getIsInternal()), withUserEmail(address));
	}

	public final void doDeleteAlarmEmailRecipient(BWsEmailAddress address) {
		recipient().deleteEmailAddress(address);
	}

	public final void doDeleteAllEmailRecipients() {
		BWsEmailRecipient recipient = recipient();
		BWsEmailAddress[] all = (BWsEmailAddress[]) recipient.getChildren(BWsEmailAddress.class);
		// Removes only the address children; other slots of the recipient stay.
		for (int i = 0; i < all.length; i++) recipient.remove(all[i].getPropertyInParent());
	}

	public final BVector doGetAlarmEmailRecipientSummary() {
		BVector summary = new BVector();
		BWsEmailAddress[] all = (BWsEmailAddress[]) recipient().getChildren(BWsEmailAddress.class);
		// Copies are returned so callers do not hold the stored addresses.
		for (int i = 0; i < all.length; i++) summary.add(null, all[i].newCopy());
		return summary;
	}

	/** An internal address is the station user's: the personal name is the user id, the address his email. */
	private static BWsEmailAddress withUserEmail(BWsEmailAddress address) {
		if (address.getIsInternal()) {
			// The personal name is looked up as a user id. An unknown user leaves the address as
			// given; a known one replaces it with the user's email and username.
			BUser user = ((BUserService) Sys.getService(BUserService.TYPE)).getUser(address.getEmailAddress().getPersonal());
			if (user != null) address.setEmailAddress(BEmailAddress.make(user.getEmail(), user.getUsername()));
		}
		return address;
	}

	private static BWsEmailRecipient recipient() {
		// Takes the first recipient under the alarm service; with none, the array access throws.
		return ((BWsEmailRecipient[]) alarmService().getChildren(BWsEmailRecipient.class))[0];
	}

	private static BAlarmService alarmService() {
		// Looked up from Sys on every call rather than kept in a field.
		return (BAlarmService) Sys.getService(BAlarmService.TYPE);
	}
}
