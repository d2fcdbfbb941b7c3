/*
 * Builds a small station in memory whose alarm service feeds a route latch, which in turn feeds a
 * Collector recipient. The station also holds one component whose out value is watched by an
 * out-of-range alarm extension with priority 3 and a high limit of 100. Each test starts the
 * station with station.home pointed at a temporary folder, then stops it and restores the
 * property. The tests follow one alarm to the recipient, the record cursor and the acknowledgement
 * event, check that a disabled latch stops routing but not recording, and check that sent mail
 * lands in the outbox.
 */
package com.honeywell.ws.alarms;

import static org.junit.Assert.*;

import com.honeywell.ws.alarms.mgmt.BWsAlarmRouteLatch;
import com.honeywell.ws.alarms.mgmt.cursor.AlarmRecordKey;
import com.honeywell.ws.alarms.mgmt.cursor.WsAlarmRecordCursor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BStation;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.util.BFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlarmRoutingTest
{
  /**
   * Keeps every routed record in arrival order so tests can count and inspect them.
   */
  public static class Collector extends BAlarmRecipient
  {
    final List<BAlarmRecord> got = new ArrayList<>();
    public void handleAlarm(BAlarmRecord rec) { got.add(rec); }
  }

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  BStation st = new BStation();
  BAlarmService alarms = new BAlarmService();
  BWsAlarmRouteLatch latch = new BWsAlarmRouteLatch();
  Collector recipient = new Collector();
  BComponent point = new BComponent();
  String home;

  @Before
  public void startStation()
  {
    // The old value is saved, and the temporary folder is set before start so the outbox is
    // created under it.
    home = System.getProperty("station.home");
    System.setProperty("station.home", tmp.getRoot().getPath());
    BComponent services = new BComponent();
    st.add("Services", services);
    services.add("AlarmService", alarms);
    services.add("EmailService", new BEmailService());
    st.add("latch", latch);
    st.add("recipient", recipient);
    // Links the alarm service's alarm topic to the latch's routeAlarm action, and the latch's
    // alarm topic to the recipient's routeAlarm, so in this station alarms reach the recipient
    // only through the latch.
    latch.add(null, latch.makeLink(alarms, BAlarmService.alarm, BWsAlarmRouteLatch.routeAlarm, null));
    recipient.add(null, recipient.makeLink(latch, BWsAlarmRouteLatch.alarm, BAlarmRecipient.routeAlarm, null));

    point.add("out", new BStatusNumeric(20));
    BAlarmSourceExt ext = new BAlarmSourceExt();
    BOutOfRangeAlgorithm range = new BOutOfRangeAlgorithm();
    range.setHighLimit(100);
    range.getLimitEnable().setHighLimitEnable(true);
    ext.setOffnormalAlgorithm(range);
    ext.getAlarmSourceInfo().setPriority(3);
    ext.getAlarmSourceInfo().setToOffnormalText(BFormat.make("too high"));
    point.add("alarmExt", ext);
    st.add("point", point);
    // The station is made current before start; the mail test later finds the email service
    // through Sys.getService.
    Sys.setStation(st);
    st.start();
  }

  @After
  public void stopStation()
  {
    st.stop();
    Sys.setStation(null);
    // System.setProperty rejects a null value, so a property that was absent is cleared instead.
    if (home == null) System.clearProperty("station.home");
    else System.setProperty("station.home", home);
  }

  void setOut(double v) { ((BStatusNumeric) point.get("out")).setValue(v); }

  @Test
  public void offnormalPointAlarmsIntoDatabaseAndLinkedRecipientAndAckIsToldAtOnce() throws Exception
  {
    // 120 exceeds the high limit of 100, and the recipient already holds the record on return, so
    // routing completes within the write.
    setOut(120);
    assertEquals(1, recipient.got.size());
    BAlarmRecord routed = recipient.got.get(0);
    assertEquals(3, routed.getPriority());
    assertEquals("too high", routed.getAlarmData().gets("msgText", ""));
    assertEquals("point", routed.getAlarmData().gets("sourceName", ""));

    // A cursor over one key, the routed uuid; get reflects the record's current state, which is
    // how it sees the later normal and ack changes.
    WsAlarmRecordCursor cursor = new WsAlarmRecordCursor();
    AlarmRecordKey key = new AlarmRecordKey();
    key.setUuid(routed.getUuid());
    cursor.addKey(key);
    assertTrue(cursor.next());
    assertFalse(cursor.get().isNormal());
    setOut(50);
    assertTrue(cursor.get().isNormal());
    assertFalse(cursor.get().getNormalTime().isNull());

    int[] fired = {0};
    Subscriber acks = new Subscriber()
    {
      // Counts only component events on the service's alarmAck slot that carry id 5.
      public void event(BComponentEvent e) { if (e.getId() == 5 && e.getSlotName().equals("alarmAck")) fired[0]++; }
    };
    acks.subscribe(alarms);
    alarms.ackAlarm(routed.getUuid(), "admin");
    // The event has fired by the time ackAlarm returns.
    assertEquals(1, fired[0]);
    assertTrue(cursor.get().isAcknowledged());
    assertEquals("admin", cursor.get().getUser());

    // 130 after 50 is a new offnormal transition. With the latch off it is stored as a second
    // record, but the recipient still holds only one.
    latch.setEnable(false);
    setOut(130);
    assertEquals(2, alarms.getAlarmDb().getRecordCount());
    assertEquals(1, recipient.got.size());
  }

  @Test
  public void sentMailIsWrittenToTheOutbox() throws Exception
  {
    BEmailService mail = (BEmailService) Sys.getService(BEmailService.TYPE);
    // The mail goes to a file in the outbox under station.home: headers first with an empty From,
    // then a blank line, then the body.
    mail.send(new BEmail(BEmailAddressList.make(BEmailAddress.make("op@example.com", "Operator")), "Alarm", "Point too high"));
    File[] out = new File(tmp.getRoot(), "outbox").listFiles();
    assertEquals(1, out.length);
    String text = new String(Files.readAllBytes(out[0].toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.startsWith("To: Operator <op@example.com>\nFrom: \nSubject: Alarm\n\nPoint too high"));
  }
}
