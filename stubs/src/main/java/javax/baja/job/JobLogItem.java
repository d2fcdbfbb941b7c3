/*
 * Stand-in for the station framework: one line of a job's log, with its kind, text, details and time.
 */
package javax.baja.job;

import javax.baja.sys.BAbsTime;

public class JobLogItem
{
  static final int MESSAGE = 0;
  static final int FAILED = 4;

  public JobLogItem(int id, String message, String details)
  {
    this.id = id;
    this.message = message;
    this.details = details;
  }

  public String getMessage() { return message; }
  public String getDetails() { return details; }
  public BAbsTime getTimestamp() { return timestamp; }

  public String toString() { return (id == FAILED ? "failed: " : "") + message + (details == null ? "" : "\n" + details); }

  private final int id;
  private final String message;
  private final String details;
  private final BAbsTime timestamp = BAbsTime.now();
}
