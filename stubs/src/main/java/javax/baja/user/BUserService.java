/*
 * Stand-in for the station framework: the user service; its BUser children are the station's
 * users, named by their slots.
 */
package javax.baja.user;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserService extends BAbstractService
{
  /** The user of that name, or null. */
  public BUser getUser(String name)
  {
    BValue v = get(name);
    return v instanceof BUser ? (BUser) v : null;
  }

  public BUser[] getUsers() { return (BUser[]) getChildren(BUser.class); }

  /** The enabled user whose name and password match, or null. */
  public BUser authenticate(String name, String password)
  {
    BUser u = getUser(name);
    return u != null && u.getEnabled() && u.getPassword().validate(password) ? u : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserService.class);
}
