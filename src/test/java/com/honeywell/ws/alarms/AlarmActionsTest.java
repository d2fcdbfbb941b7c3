/*
 * Exercises the wsAlarmsMgmt actions and the alarm data servlet against one shared station copy.
 * Two Lon devices are added to it, each with a SpaceTemp numeric point and a FanMode enum point.
 * Alarms are raised by writing SpaceTemp outside the 10 to 30 limits that addCfg sets; this
 * creates records and mails, which mails() reads back from the station's outbox directory. Before
 * each test, clean deletes all alarm configurations, records and email recipients and puts both
 * temperatures back at 20, so every test starts with normal points and empty lists.
 */
package com.honeywell.ws.alarms;

import static com.honeywell.StationHttp.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.alarms.mgmt.BWsAlarmRouteLatch;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The wsAlarmsMgmt actions and the alarm data servlet over HTTP, on a copy of the shipped station with two devices. */
public class AlarmActionsTest
{
  /** The Actions of a device as the device manager checks them (the device templates' own come with the device actions). */
  public static class BTestDeviceActions extends BComponent
  {
    /**
     * Each is a bare action with flags 0 and no default argument; only getDeviceTemplateVersion
     * and getDeviceParam have handlers in this class.
     */
    public static final Action download = newAction(0, null), generateDeviceGraphic = newAction(0, null), removeDeviceGraphic = newAction(0, null),
      getDeviceTemplateVersion = newAction(0, null), getDeviceParam = newAction(0, null), getLogicalObjectsNames = newAction(0, null),
      getVAVParam = newAction(0, null), hasRTC = newAction(0, null), init = newAction(0, null), isVAV = newAction(0, null),
      setDeviceParam = newAction(0, null), setTime = newAction(0, null), setVAVParam = newAction(0, null), supportsDLCShed = newAction(0, null),
      supportsScheduling = newAction(0, null), updateDeviceName = newAction(0, null), upload = newAction(0, null);
    /**
     * Gives a fixed template version of 1.0, while getDeviceParam answers null.
     */
    public BString doGetDeviceTemplateVersion() { return BString.make("1.0"); }
    public BString doGetDeviceParam() { return null; }
    public Type getType() { return TYPE; }
    /**
     * Sys.loadType registers the class as a platform type, and getType returns it so that
     * instances report this type.
     */
    public static final Type TYPE = Sys.loadType(BTestDeviceActions.class);
  }

  /**
   * The station copy's directory, kept so mails() can find the outbox under it.
   */
  static File home;
  /**
   * Ordinals 0, 1 and 2 for off, low and high, the same numbers the Fan high configuration later
   * sends as alarm values.
   */
  static final BEnumRange FAN = BEnumRange.make(new String[] {"off", "low", "high"});

  @BeforeClass public static void start() throws Exception
  {
    // Each device gets a point extension with a folder per non-negative classification tag, a
    // SpaceTemp under MonitoringPoints and a FanMode under ControlPoints, and is added to the
    // station's LonNetwork before any test runs.
    StationHttp.start(home = copyOfStation());
    BComponent lon = (BComponent) BOrd.make("station:|slot:/Drivers/LonNetwork").resolve().get();
    for (String name : new String[] {"Spyder1", "Spyder2"})
    {
      BDynamicDevice device = new BDynamicDevice();
      device.add("Actions", new BTestDeviceActions());
      device.add("deviceType", BString.make("Spyder"));
      BPointDeviceExt points = new BPointDeviceExt();
      // The range of a classification value lists all its ordinals; negative ones get no folder.
      for (int ordinal : BWsPointClassification.Undefined.getRange().getOrdinals())
        if (ordinal >= 0) points.add(BWsPointClassification.make(ordinal).getTag(), new BPointFolder());
      ((BComponent) points.get("MonitoringPoints")).add("SpaceTemp", new BNumericPoint());
      BEnumPoint fan = new BEnumPoint();
      fan.setFacets(BFacets.make(BFacets.RANGE, FAN));
      // FanMode starts at ordinal 0, off, carrying the FAN range so its value maps to a tag.
      fan.getOut().setValue(BDynamicEnum.make(0, FAN));
      ((BComponent) points.get("ControlPoints")).add("FanMode", fan);
      device.add("points", points);
      lon.add(name, device);
    }
    // A device manager is added under WebSuite only when none exists, so a station copy that
    // already has one keeps it.
    if (BWsDeviceManager.getInstance() == null)
      ((BComponent) BOrd.make("station:|slot:/WebSuite").resolve().get()).add("DeviceManager", new BWsDeviceManager());
  }

  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  @Before public void clean() throws Exception
  {
    // Uses ok, so each delete must also succeed when there is nothing to delete.
    ok("DeleteAllAlarmCfgs", bean());
    ok("DeleteAllAlarmRecords", bean());
    ok("DeleteAllEmailRecipients", bean());
    // 20 lies inside the 10 to 30 limits, so a later write of 35 or 5 is a fresh transition to
    // offnormal.
    setTemp("Spyder1", 20);
    setTemp("Spyder2", 20);
  }

  static DynamicBean ok(String action, DynamicBean request) throws Exception
  {
    return expect("success", "wsAlarmsMgmt/" + action, request);
  }

  /**
   * Unlike ok, returns the whole error bean so tests can read either ErrorMsg or FieldReference.
   */
  static DynamicBean error(String action, DynamicBean request, String... userPassword) throws Exception
  {
    return expect("error", "wsAlarmsMgmt/" + action, request, userPassword);
  }

  static void setTemp(String device, double v)
  {
    ((BNumericPoint) BOrd.make("station:|slot:/Drivers/LonNetwork/" + device + "/points/MonitoringPoints/SpaceTemp").resolve().get()).getOut().setValue(v);
  }

  static DynamicBean point(String device, Object... more)
  {
    // Base key of a point on a device. more is read as name and value pairs, so it must have an
    // even length, and its entries are added after the defaults.
    DynamicBean b = bean("pointName", "SpaceTemp", "classification", "MonitoringPoints", "deviceName", device, "objectName", "", "channelName", "LonNetwork");
    for (int i = 0; i < more.length; i += 2) b.add((String) more[i], more[i + 1]);
    return b;
  }

  static DynamicBean addCfg(String device, int priority, String name) throws Exception
  {
    // The empty alarmName leaves naming to the action, which answers WsAlarm; highLimit 30 and
    // lowLimit 10 make 35 and 5 offnormal.
    return ok("AddAlarmCfg", point(device, "alarmName", "", "alarmDisplayName", name, "priority", "" + priority, "isEnabled", "true",
      "isUserDefined", "true", "description", name + " text", "pointType", "control:NumericPoint", "highLimit", "30", "lowLimit", "10"));
  }

  static DynamicBean records(Object... criteria) throws Exception
  {
    // Asks for indices 0 to 9, with extra criteria added after these; passing EndIndex 0 yields
    // just record 0.
    DynamicBean b = bean("StartIndex", "0", "EndIndex", "9");
    for (int i = 0; i < criteria.length; i += 2) b.add((String) criteria[i], criteria[i + 1]);
    return ok("GetAlarmRecords", b);
  }

  static List<String> mails() throws Exception
  {
    // Reads every outbox file and then deletes them all, so each call returns only the mails sent
    // since the previous call. A missing outbox makes listFiles return null and gives an empty
    // list.
    List<String> texts = new ArrayList<>();
    File[] files = new File(home, "outbox").listFiles();
    for (File f : files == null ? new File[0] : files) texts.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    for (File f : files == null ? new File[0] : files) f.delete();
    return texts;
  }

  @Test
  public void alarmConfigurationIsAddedListedGotDisabledReplicatedAndDeleted() throws Exception
  {
    DynamicBean added = addCfg("Spyder1", 3, "High temp");
    assertEquals("WsAlarm", added.getString("alarmName"));
    // Limits come back as decimal strings, so 30 becomes 30.0.
    assertEquals("30.0", added.getString("highLimit"));

    // Summary entries are named by index from 0 and carry pointClassification, the value sent as
    // classification.
    DynamicBean summary = ok("GetAlarmCfgSummary", bean());
    assertEquals("High temp", summary.getString("0.alarmDisplayName"));
    assertEquals("MonitoringPoints", summary.getString("0.pointClassification"));
    assertEquals("true", summary.getString("0.isEnabled"));

    // The key for GetAlarmCfg names the classification pointClassification, as the summary does.
    DynamicBean key = bean("alarmName", "WsAlarm", "channelName", "LonNetwork", "deviceName", "Spyder1", "objectName", "", "pointName", "SpaceTemp",
      "pointClassification", "MonitoringPoints");
    DynamicBean got = ok("GetAlarmCfg", key);
    assertEquals("High temp text", got.getString("description"));
    assertEquals("10.0", got.getString("lowLimit"));
    assertEquals("3", got.getString("priority"));

    ok("SetEnableAlarmCfg", point("Spyder1", "alarmName", "WsAlarm", "isEnabled", "false"));
    assertEquals("false", ok("GetAlarmCfgSummary", bean()).getString("0.isEnabled"));

    // The copy's display name joins prefix, name and suffix: "Copy ", "High temp" and " B" give
    // Copy High temp B. devices lists the targets by channel, device and object name.
    ok("ReplicateAlarmCfg", point("Spyder1", "alarmName", "WsAlarm", "prefix", "Copy ", "suffix", " B",
      "devices", bean("d", bean("deviceName", "Spyder2", "objectName", "", "channelName", "LonNetwork"))));
    DynamicBean copies = ok("GetAlarmCfgSummary", bean("DeviceName", "Spyder2"));
    // Beside the indexed entries a summary carries HasError, so one configuration gives the names
    // 0 and HasError.
    assertEquals("[0, HasError]", copies.getNames().toString());
    assertEquals("Copy High temp B", copies.getString("0.alarmDisplayName"));

    // A configuration with isUserDefined false for the existing WsAlarm is refused as an edit of a
    // default alarm.
    assertEquals("alarms.mgmt.default.alarm.can.not.be.edited",
      error("AddAlarmCfg", point("Spyder1", "alarmName", "WsAlarm", "alarmDisplayName", "Default", "priority", "8", "isEnabled", "true",
        "isUserDefined", "false", "pointType", "control:NumericPoint", "highLimit", "1", "lowLimit", "0")).getString("ErrorMsg"));

    // alarmValues holds the selected tag in _selectedValue and maps each FAN tag to its ordinal as
    // a string.
    DynamicBean fan = bean("_selectedValue", "high", "_enumType", "", "off", "0", "low", "1", "high", "2");
    DynamicBean fanCfg = ok("AddAlarmCfg", bean("alarmName", "", "alarmDisplayName", "Fan high", "priority", "4", "isEnabled", "true", "isUserDefined", "true",
      "pointName", "FanMode", "classification", "ControlPoints", "pointType", "control:EnumPoint", "deviceName", "Spyder1", "objectName", "",
      "channelName", "LonNetwork", "alarmValues", fan));
    assertEquals("high", fanCfg.getString("alarmValues._selectedValue"));
    assertEquals("1", fanCfg.getString("alarmValues.low"));

    // DeleteAlarmCfgs takes the keys as member values; deleting the first device's SpaceTemp alarm
    // leaves the replicated copy and the fan alarm as entries 0 and 1.
    ok("DeleteAlarmCfgs", bean("a", key));
    assertEquals("[0, 1, HasError]", ok("GetAlarmCfgSummary", bean()).getNames().toString());
    ok("DeleteAllAlarmCfgs", bean());
    assertEquals("[HasError]", ok("GetAlarmCfgSummary", bean()).getNames().toString());
  }

  @Test
  public void anOffnormalPointIsRecordedMailedByPriorityListedAckedDownloadedAndDeleted() throws Exception
  {
    // priorities is a bit mask with bit n-1 for priority n. 4 selects only priority 3 and 16 only
    // priority 5, so each recipient gets one of the two alarms.
    ok("AddAlarmEmailRecipient", bean("isInternal", "false", "personalName", "P3", "emailAddress", "p3@example.com", "priorities", "4"));
    ok("AddAlarmEmailRecipient", bean("isInternal", "false", "personalName", "P5", "emailAddress", "p5@example.com", "priorities", "16"));
    addCfg("Spyder1", 3, "High temp");
    addCfg("Spyder2", 5, "Warm");
    long before = System.currentTimeMillis();
    setTemp("Spyder1", 35);
    // The pause gives the two records distinct times, so the newest-first order is fixed.
    Thread.sleep(20);
    setTemp("Spyder2", 5);

    List<String> sent = mails();
    // Both mails are already in the outbox here, with no wait after the writes.
    assertEquals(2, sent.size());
    assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.startsWith("To: P3 <p3@example.com>") && m.contains("msgText=High temp text")));
    assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.startsWith("To: P5 <p5@example.com>") && m.contains("Subject: Alarm of priority 5")));

    DynamicBean all = records();
    assertEquals("2", all.getString("totalRecordCount"));
    // Warm was raised second, so under the default order it is record 0.
    assertEquals("newest first", "Warm", all.getString("records.0.alarmDisplayName"));
    assertEquals("High temp text", all.getString("records.1.messageText"));
    assertEquals("3", records("SortColumn", "priority", "SortOrder", "Ascending").getString("records.0.priority"));
    assertEquals("Warm", records("SortColumn", "alarmDisplayName", "SortOrder", "Descending").getString("records.0.alarmDisplayName"));
    assertEquals("1", records("Priority", "5").getString("totalRecordCount"));
    assertEquals("1", records("DeviceName", "Spyder1").getString("totalRecordCount"));
    assertEquals("[0]", records("EndIndex", "0").getDynamicBean("records").getNames().toString());
    // StartTime and EndTime are milliseconds bounding the alarm time; a start a minute ahead
    // matches nothing.
    assertEquals("2", records("StartTime", "" + before, "EndTime", "" + System.currentTimeMillis()).getString("totalRecordCount"));
    assertEquals("0", records("StartTime", "" + (System.currentTimeMillis() + 60000)).getString("totalRecordCount"));
    // DateFilterType rtn filters by return-to-normal time instead, so nothing matches until the
    // first device goes back to 20 below.
    assertEquals("0", records("DateFilterType", "rtn", "StartTime", "" + before).getString("totalRecordCount"));
    // The uuids are fetched through the priority filter, since priorities 3 and 5 each match
    // exactly one record.
    String high = records("Priority", "3").getString("records.0.uuid"), warm = records("Priority", "5").getString("records.0.uuid");

    setTemp("Spyder1", 20);
    assertEquals("1", records("DateFilterType", "rtn", "StartTime", "" + before).getString("totalRecordCount"));

    long t = System.currentTimeMillis();
    // The uuids to acknowledge are member values under any names; the record shows the caller,
    // admin, as the acknowledger.
    ok("AckAlarmRecords", bean("uuids", bean("0", high)));
    assertTrue("the ack returns at once", System.currentTimeMillis() - t < 10000);
    DynamicBean acked = records("AckAlarmsOnly", "True");
    assertEquals("1", acked.getString("totalRecordCount"));
    assertEquals("admin", acked.getString("records.0.ackBy"));
    assertEquals("acked", acked.getString("records.0.ackState"));

    // emailAddressList is one comma-separated string; both records go out in a single mail
    // addressed to both.
    ok("EmailAlarmRecords", bean("emailAddressList", "a@example.com, b@example.com", "alarmRecordUuids", bean("u1", high, "u2", warm)));
    sent = mails();
    assertEquals(1, sent.size());
    assertTrue(sent.get(0), sent.get(0).startsWith("To: a@example.com, b@example.com") && sent.get(0).contains("High temp") && sent.get(0).contains("Warm"));

    // The servlet writes CSV with quoted fields, a header row and then one row per record, so two
    // records give three lines, and ascending priority puts High temp first. The split accepts
    // either CRLF or LF endings.
    String csv = get("/WsAlarmDataServlet/?SortColumn=priority&SortOrder=Ascending");
    String[] rows = csv.split("\r?\n");
    assertEquals(csv, 3, rows.length);
    // Columns start with display name, acknowledged flag, device, object, channel, point, message
    // and priority, and end with ack state and ack user.
    assertTrue(rows[1], rows[1].startsWith("\"High temp\",\"True\",\"Spyder1\",\"\",\"LonNetwork\",\"SpaceTemp\",\"High temp text\",\"3\""));
    assertTrue(rows[1], rows[1].endsWith("\"acked\",\"admin\""));
    assertTrue(get("/WsAlarmDataServlet/?Priority=5").split("\r?\n").length == 2);

    // DeleteAlarmRecords takes the uuids as member values; only the Warm record remains.
    ok("DeleteAlarmRecords", bean("0", high));
    assertEquals(warm, records().getString("records.0.uuid"));
    ok("DeleteAllAlarmRecords", bean());
    assertEquals("0", records().getString("totalRecordCount"));
  }

  @Test
  public void anAlarmWithAPriorityOutsideOneToTenOrStoppedByTheLatchMailsNobody() throws Exception
  {
    // 1023 sets all ten bits, for priorities 1 to 10.
    ok("AddAlarmEmailRecipient", bean("isInternal", "false", "personalName", "All", "emailAddress", "all@example.com", "priorities", "1023"));
    BAlarmService service = (BAlarmService) Sys.getService(BAlarmService.TYPE);
    BAlarmRecord odd = new BAlarmRecord();
    odd.setPriority(200);
    // A record of priority 200 has no bit in the mask, so even this recipient is not mailed.
    service.routeAlarm(odd);
    assertEquals(0, mails().size());

    // The latch sits under the alarm service; both its enable flag and its enableStr are turned
    // off.
    BWsAlarmRouteLatch latch = (BWsAlarmRouteLatch) service.get("WsAlarmRouteLatch");
    latch.setEnable(false);
    latch.setEnableStr("false");
    try
    {
      addCfg("Spyder1", 3, "High temp");
      setTemp("Spyder1", 35);
      assertEquals(0, mails().size());
      // With enable still false, setting enableStr to true is enough for the next alarm to be
      // mailed. The point goes back to 20 first so that 35 is a new offnormal transition.
      latch.setEnableStr("true");
      setTemp("Spyder1", 20);
      setTemp("Spyder1", 35);
      assertEquals(1, mails().size());
    }
    finally
    {
      // Restores the latch, with an empty enableStr, for the later tests sharing the station.
      latch.setEnable(true);
      latch.setEnableStr("");
    }
  }

  @Test
  public void emailRecipientsAreAddedSavedAndDeleted() throws Exception
  {
    ok("AddAlarmEmailRecipient", bean("isInternal", "false", "personalName", "Ops", "emailAddress", "ops@example.com", "priorities", "3"));
    // An internal recipient is named by a station user and gives no address or priorities.
    ok("AddAlarmEmailRecipient", bean("isInternal", "true", "personalName", "admin"));
    // A second external recipient named Ops is refused even with another address.
    assertEquals("alarms.email.recipients.duplicate.email",
      error("AddAlarmEmailRecipient", bean("isInternal", "false", "personalName", "Ops", "emailAddress", "x@example.com", "priorities", "1")).getString("ErrorMsg"));

    // Save finds the recipient by personalName Ops and replaces its address and priorities; 512 is
    // priority 10 alone.
    ok("SaveAlarmEmailRecipient", bean("isInternal", "false", "personalName", "Ops", "emailAddress", "desk@example.com", "priorities", "512"));
    DynamicBean summary = ok("GetAlarmEmailRecipientSummary", bean());
    assertEquals("desk@example.com", summary.getString("0.emailAddress"));
    assertEquals("512", summary.getString("0.priorities"));
    assertEquals("admin", summary.getString("1.personalName"));
    assertEquals("the super user has every priority", "1023", summary.getString("1.priorities"));

    // Deletion takes full recipient beans as member values; admin then becomes entry 0.
    ok("DeleteAlarmEmailRecipient", bean("a", bean("isInternal", "false", "personalName", "Ops", "emailAddress", "desk@example.com", "priorities", "512")));
    assertEquals("admin", ok("GetAlarmEmailRecipientSummary", bean()).getString("0.personalName"));
    ok("DeleteAllEmailRecipients", bean());
    assertEquals("[HasError]", ok("GetAlarmEmailRecipientSummary", bean()).getNames().toString());
  }

  @Test
  public void badRequestsAreRefusedByTheirValidatorsAndAPlainUserByHisPrivileges() throws Exception
  {
    // A non-numeric EndIndex is refused, with FieldReference naming the field endIndex.
    assertEquals("endIndex", error("GetAlarmRecords", bean("StartIndex", "0", "EndIndex", "x")).getString("FieldReference"));
    // StartTime 0 passes validation, and after clean there are no records.
    assertEquals("0", records("StartTime", "0").getString("totalRecordCount"));
    // For a bad uuid, FieldReference gives the request member name, 0.
    assertEquals("0", error("DeleteAlarmRecords", bean("0", "not-a-uuid")).getString("FieldReference"));

    assertEquals("privilege.denied", error("GetAlarmRecords", bean("StartIndex", "0", "EndIndex", "9"), "operator", "operator").getString("ErrorMsg"));
    assertEquals("privilege.denied", error("DeleteAllAlarmCfgs", bean(), "operator", "operator").getString("ErrorMsg"));
    // The servlet refuses operator with HTTP 500 rather than with an error bean.
    assertEquals("HTTP 500", request("GET", "/WsAlarmDataServlet/", null, "operator", "operator"));
  }
}
