/*
 * Stand-in for the station framework: a relative time (a duration), in milliseconds.
 */
package javax.baja.sys;

public final class BRelTime extends BSimple implements Comparable
{
  public static final BRelTime DEFAULT = new BRelTime(0);

  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }
  public static BRelTime makeHours(int h) { return make(h * 3600000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public int getSeconds() { return (int) (millis / 1000); }
  public int getMinutes() { return (int) (millis / 60000); }
  public int compareTo(Object o) { return Long.compare(millis, ((BRelTime) o).millis); }

  public String toString() { return millis + "ms"; }
  public String encodeToString() { return String.valueOf(millis); }
  public BSimple decodeFromString(String s) { return make(Long.parseLong(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;
}
