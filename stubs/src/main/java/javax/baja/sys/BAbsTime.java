/*
 * Stand-in for the station framework: an instant in time, in milliseconds since the epoch.
 */
package javax.baja.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class BAbsTime extends BSimple implements Comparable
{
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;

  public static BAbsTime now() { return new BAbsTime(Clock.millis()); }
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public boolean isNull() { return millis == 0; }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public BAbsTime add(BRelTime r) { return make(millis + r.getMillis()); }
  public BAbsTime subtract(BRelTime r) { return make(millis - r.getMillis()); }
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }
  /** Calendar fields in the station's time zone; the offset from UTC in milliseconds. */
  public int getYear() { return cal().get(Calendar.YEAR); }
  public BMonth getMonth() { return (BMonth) BMonth.january.getRange().get(cal().get(Calendar.MONTH)); }
  public int getDay() { return cal().get(Calendar.DAY_OF_MONTH); }
  public int getHour() { return cal().get(Calendar.HOUR_OF_DAY); }
  public int getMinute() { return cal().get(Calendar.MINUTE); }
  public int getSecond() { return cal().get(Calendar.SECOND); }
  /**
   * Calendar fields and this offset use the JVM default time zone; the framework's BAbsTime keeps
   * its own time zone with each value.
   */
  public int getTimeZoneOffset() { return TimeZone.getDefault().getOffset(millis); }

  private Calendar cal()
  {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    return c;
  }

  public int compareTo(Object o) { return Long.compare(millis, ((BAbsTime) o).millis); }

  public String toString() { return isNull() ? "null" : new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a z").format(new Date(millis)); }
  /** Leaves out the time zone where the facet showTimeZone is false. */
  public String toString(Context cx)
  {
    if (isNull() || cx == null || !BBoolean.FALSE.equals(cx.getFacet(BFacets.SHOW_TIME_ZONE))) return toString();
    return new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date(millis));
  }
  /**
   * Encodes the bare millisecond count and decodes only that; the framework's BAbsTime encodes an
   * ISO 8601 timestamp with its offset.
   */
  public String encodeToString() { return String.valueOf(millis); }
  public BSimple decodeFromString(String s) { return make(Long.parseLong(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
}
