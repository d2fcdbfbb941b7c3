/*
 * Stand-in for the station framework: the alarm service. It keeps every routed alarm in its
 * database and fires it on the "alarm" topic (linked to recipients' routeAlarm); an
 * acknowledgement is stored at once and fired on the "alarmAck" topic.
 */
package javax.baja.alarm;

import java.io.IOException;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

public class BAlarmService extends BAbstractService
{
  public static final Topic alarm = newTopic(0, null);
  public static final Topic alarmAck = newTopic(0, null);

  public AlarmDatabase getAlarmDb() { return db; }

  /** Stores a new alarm and fires it to the recipients linked to the alarm topic. */
  public void routeAlarm(BAlarmRecord rec)
  {
    db.append(rec);
    fire(alarm, rec.newCopy(), null);
  }

  /** Acknowledges the record by the user now; null when there is no such record. */
  public BAlarmRecord ackAlarm(BUuid uuid, String user) throws IOException
  {
    BAlarmRecord rec = db.getRecord(uuid);
    if (rec == null) return null;
    rec.setAckState(BAckState.acked);
    rec.setAckTime(BAbsTime.now());
    rec.setUser(user);
    db.update(rec);
    fire(alarmAck, rec, null);
    return rec;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  private final AlarmDatabase db = new AlarmDatabase();
}
