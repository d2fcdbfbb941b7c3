/*
 * Stand-in for the station framework: an immutable array of bytes.
 */
package javax.baja.sys;

import java.util.Base64;

public final class BBlob extends BSimple
{
  public static final BBlob DEFAULT = new BBlob(new byte[0]);

  public static BBlob make(byte[] b) { return new BBlob(b.clone()); }

  private BBlob(byte[] b) { this.b = b; }

  public byte[] copyBytes() { return b.clone(); }
  public int size() { return b.length; }
  public String encodeToString() { return Base64.getEncoder().encodeToString(b); }
  public BSimple decodeFromString(String s) { return new BBlob(Base64.getDecoder().decode(s.trim())); }
  public String toString() { return "blob[" + b.length + "]"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlob.class);

  private final byte[] b;
}
