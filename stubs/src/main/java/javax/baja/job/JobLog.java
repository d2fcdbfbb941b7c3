/*
 * Stand-in for the station framework: the log a job writes while it runs, kept in memory.
 */
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

public class JobLog
{
  public void message(String msg) { add(new JobLogItem(JobLogItem.MESSAGE, msg, null)); }

  public void failed(String msg) { add(new JobLogItem(JobLogItem.FAILED, msg, null)); }

  public synchronized void add(JobLogItem item) { items.add(item); }

  public synchronized JobLogItem[] getItems() { return items.toArray(new JobLogItem[0]); }

  public synchronized int size() { return items.size(); }

  /** The items, one a line. */
  public synchronized String toString()
  {
    StringBuilder s = new StringBuilder();
    for (JobLogItem i : items) s.append(i).append('\n');
    return s.toString();
  }

  private final List<JobLogItem> items = new ArrayList<>();
}
