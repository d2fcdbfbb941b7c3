/*
 * Stand-in for the station framework: the alarm database of the alarm service, kept in memory.
 * Records are stored and handed out as copies, so a change is kept only through update().
 */
package javax.baja.alarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.util.BUuid;

public class AlarmDatabase
{
  /** A copy of the record with the id, or null when there is none. */
  public synchronized BAlarmRecord getRecord(BUuid uuid) throws IOException
  {
    BAlarmRecord r = records.get(uuid);
    return r == null ? null : (BAlarmRecord) r.newCopy();
  }

  /** Copies of all records, oldest first. */
  public synchronized BAlarmRecord[] getRecords()
  {
    List<BAlarmRecord> list = new ArrayList<>();
    for (BAlarmRecord r : records.values()) list.add((BAlarmRecord) r.newCopy());
    return list.toArray(new BAlarmRecord[0]);
  }

  public synchronized int getRecordCount() { return records.size(); }

  public synchronized void append(BAlarmRecord rec) { records.put(rec.getUuid(), (BAlarmRecord) rec.newCopy()); }

  /** Replaces the stored record of the same id; false when there is none (e.g. deleted). */
  public synchronized boolean update(BAlarmRecord rec)
  {
    if (!records.containsKey(rec.getUuid())) return false;
    records.put(rec.getUuid(), (BAlarmRecord) rec.newCopy());
    return true;
  }

  public synchronized boolean delete(BUuid uuid) { return records.remove(uuid) != null; }

  public synchronized void clear() { records.clear(); }

  private final Map<BUuid, BAlarmRecord> records = new LinkedHashMap<>();
}
