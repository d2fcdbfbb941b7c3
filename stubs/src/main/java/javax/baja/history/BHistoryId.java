/*
 * Stand-in for the station framework: the id of a history ("/device/history"; empty by default).
 */
package javax.baja.history;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHistoryId extends BSimple
{
  public static final BHistoryId DEFAULT = new BHistoryId("");

  private BHistoryId(String id) { this.id = id; }

  public String encodeToString() { return id; }
  public BSimple decodeFromString(String s) { return new BHistoryId(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryId.class);

  private final String id;
}
