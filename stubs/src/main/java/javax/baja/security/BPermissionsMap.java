/*
 * Stand-in for the station framework: a user's permissions per category (a null entry grants
 * none).
 */
package javax.baja.security;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPermissionsMap extends BSimple
{
  public static final BPermissionsMap DEFAULT = new BPermissionsMap(new BPermissions[0]);

  public static BPermissionsMap make(BPermissions[] perms)
  {
    BPermissions[] p = new BPermissions[perms.length];
    for (int i = 0; i < p.length; i++) p[i] = perms[i] == null ? BPermissions.none : perms[i];
    return new BPermissionsMap(p);
  }

  private BPermissionsMap(BPermissions[] perms) { this.perms = perms; }

  /** What the map grants in any category. */
  public BPermissions union()
  {
    BPermissions u = BPermissions.none;
    for (BPermissions p : perms) u = u.or(p);
    return u;
  }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (BPermissions p : perms) s.append(s.length() == 0 ? "" : ",").append(p.encodeToString());
    return s.toString();
  }

  public BSimple decodeFromString(String s)
  {
    if (s.trim().isEmpty()) return DEFAULT;
    String[] parts = s.split(",");
    BPermissions[] p = new BPermissions[parts.length];
    for (int i = 0; i < p.length; i++) p[i] = (BPermissions) BPermissions.none.decodeFromString(parts[i]);
    return new BPermissionsMap(p);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissionsMap.class);

  private final BPermissions[] perms;
}
