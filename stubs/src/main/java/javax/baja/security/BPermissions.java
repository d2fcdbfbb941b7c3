/*
 * Stand-in for the station framework: a set of permissions (read, write, invoke... as bits).
 */
package javax.baja.security;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPermissions extends BSimple
{
  public static final BPermissions none = new BPermissions(0);
  public static final BPermissions all = new BPermissions(0xFFFF);
  public static final BPermissions DEFAULT = none;

  public static BPermissions make(int bits) { return bits == 0 ? none : new BPermissions(bits & 0xFFFF); }

  private BPermissions(int bits) { this.bits = bits; }

  public boolean includes(BPermissions p) { return (bits & p.bits) == p.bits; }
  public BPermissions or(BPermissions p) { return make(bits | p.bits); }

  /**
   * Writes the bits as hex, while the framework's BPermissions encodes permission letters such as
   * r, w and i.
   */
  public String encodeToString() { return Integer.toHexString(bits); }
  public BSimple decodeFromString(String s) { return make(Integer.parseInt(s.trim(), 16)); }
  public String toString() { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissions.class);

  private final int bits;
}
