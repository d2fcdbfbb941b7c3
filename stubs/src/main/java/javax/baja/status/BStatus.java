/*
 * Stand-in for the station framework: the status of a value or device, a set of flags (disabled,
 * fault, down, null); ok has none. Written as the flag names, e.g. "down,fault", or "ok".
 */
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int NULL = 0x08;
  /**
   * Only four flags exist here, while the framework's status also carries alarm, stale and
   * overridden flags.
   */
  private static final String[] NAMES = {"disabled", "fault", "down", "null"};

  public static final BStatus ok = new BStatus(0);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus nullStatus = new BStatus(NULL);
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }

  private BStatus(int bits) { this.bits = bits; }

  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) b.append(b.length() == 0 ? "" : ",").append(NAMES[i]);
    return b.length() == 0 ? "ok" : b.toString();
  }

  public BSimple decodeFromString(String s)
  {
    int b = 0;
    for (String n : s.split(",")) if (!n.trim().equals("ok")) b |= 1 << java.util.Arrays.asList(NAMES).indexOf(n.trim());
    return make(b);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
}
