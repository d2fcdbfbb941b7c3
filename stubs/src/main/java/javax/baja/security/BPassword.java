/*
 * Stand-in for the station framework: a password value (kept as plain text here).
 */
package javax.baja.security;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPassword extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  public static BPassword make(String s) { return new BPassword(s == null ? "" : s); }

  private BPassword(String s) { this.s = s; }

  public String getString() { return s; }
  public boolean validate(String candidate) { return s.equals(candidate); }
  public String toString() { return "****"; }
  /**
   * Encodes the password as plain text, while the framework's BPassword encodes a hashed or
   * encrypted form.
   */
  public String encodeToString() { return s; }
  public BSimple decodeFromString(String t) { return make(t); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPassword.class);

  private final String s;
}
