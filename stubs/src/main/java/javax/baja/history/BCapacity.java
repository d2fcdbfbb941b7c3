/*
 * Stand-in for the station framework: how many records a history keeps (-1 unlimited).
 */
package javax.baja.history;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds a record count, -1 by default, as plain decimal text.
 */
public final class BCapacity extends BSimple
{
  public static final BCapacity DEFAULT = new BCapacity(-1);

  public static BCapacity makeByRecordCount(int records) { return new BCapacity(records); }

  private BCapacity(int records) { this.records = records; }

  public String encodeToString() { return Integer.toString(records); }
  public BSimple decodeFromString(String s) { return new BCapacity(Integer.parseInt(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCapacity.class);

  private final int records;
}
