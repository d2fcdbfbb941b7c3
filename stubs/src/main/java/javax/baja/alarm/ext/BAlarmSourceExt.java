/*
 * Stand-in for the station framework: the alarm extension of a point. It watches the status value
 * in its parent's "out" property; when its algorithm finds the value offnormal it routes a new
 * alarm record to the alarm service, and when the value is back to normal it marks that record
 * normal with the time. It checks again when its own configuration changes.
 */
package javax.baja.alarm.ext;

import java.io.IOException;

import javax.baja.alarm.AlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BSourceState;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;

public class BAlarmSourceExt extends BComponent
{
  public static final Property alarmEnable = newProperty(0, true, null);
  public static final Property offnormalAlgorithm = newProperty(0, new BOffnormalAlgorithm(), null);
  public static final Property alarmSourceInfo = newProperty(0, new BAlarmSourceInfo(), null);

  public boolean getAlarmEnable() { return getBoolean(alarmEnable); }
  public void setAlarmEnable(boolean v) { setBoolean(alarmEnable, v, null); }
  public BOffnormalAlgorithm getOffnormalAlgorithm() { return (BOffnormalAlgorithm) get(offnormalAlgorithm); }
  public void setOffnormalAlgorithm(BOffnormalAlgorithm v) { set(offnormalAlgorithm, v, null); }
  public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo) get(alarmSourceInfo); }

  public void started() throws Exception
  {
    if (getParent() instanceof BComponent) watcher.subscribe((BComponent) getParent());
    if (Sys.isStationStarted()) evaluate();
  }

  public void stationStarted() throws Exception { evaluate(); }

  public void stopped() throws Exception { watcher.unsubscribeAll(); }

  /** A changed configuration is checked against the value at once. */
  public void changed(Property p, Context cx)
  {
    if (!Sys.isStationStarted()) return;
    try { evaluate(); } catch (IOException ex) { throw new IllegalStateException(ex); }
  }

  /** Raises or clears the alarm after the parent's out value. */
  synchronized void evaluate() throws IOException
  {
    BComponent point = (BComponent) getParent();
    Object out = point == null ? null : point.get("out");
    if (!(out instanceof BStatusValue)) return;
    // Offnormal is judged from the value alone and the alarm routed or cleared at once: unlike the
    // framework's alarm extension, this stub has no time delay and no fault algorithm.
    boolean offnormal = getAlarmEnable() && getOffnormalAlgorithm().isOffnormal((BStatusValue) out);
    BAlarmService service = (BAlarmService) Sys.getService(BAlarmService.TYPE);
    BAlarmSourceInfo info = getAlarmSourceInfo();
    if (offnormal && alarmUuid == null)
    {
      BAlarmRecord rec = new BAlarmRecord();
      BOrd source = point.getSlotPathOrd();
      rec.setTimestamp(BAbsTime.now());
      rec.setSource(source == null ? BOrd.NULL : source);
      rec.setAlarmClass(info.getAlarmClass());
      rec.setPriority(info.getPriority());
      String name = info.getSourceName().isEmpty() ? point.getDisplayName(null) : info.getSourceName();
      rec.setAlarmData(data(info.getAlarmData(), name, info.getToOffnormalText(), point));
      alarmUuid = rec.getUuid();
      service.routeAlarm(rec);
    }
    else if (!offnormal && alarmUuid != null)
    {
      AlarmDatabase db = service.getAlarmDb();
      BAlarmRecord rec = db.getRecord(alarmUuid);
      alarmUuid = null;
      if (rec == null) return;
      rec.setSourceState(BSourceState.normal);
      rec.setNormalTime(BAbsTime.now());
      rec.setAlarmData(BFacets.make(rec.getAlarmData(), "msgText", BString.make(info.getToNormalText().format(point))));
      db.update(rec);
    }
  }

  private static BFacets data(BFacets extra, String sourceName, BFormat text, BComponent point)
  {
    BFacets f = BFacets.make(extra, "sourceName", BString.make(sourceName));
    return BFacets.make(f, "msgText", BString.make(text.format(point)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceExt.class);

  private BUuid alarmUuid;

  private final Subscriber watcher = new Subscriber()
  {
    public void event(BComponentEvent e)
    {
      if (e.getId() != BComponentEvent.PROPERTY_CHANGED || !"out".equals(e.getSlotName())) return;
      try { evaluate(); } catch (IOException ex) { throw new IllegalStateException(ex); }
    }
  };
}
