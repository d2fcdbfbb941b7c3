/*
 * Stand-in for the station framework: what the user service tells of a change to its users (fired
 * on its userEvent topic).
 */
package javax.baja.user;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserEvent extends BStruct
{
  public static final int ADDED = 0;
  public static final int REMOVED = 1;
  public static final int MODIFIED = 2;
  public static final int RENAMED = 3;

  public static final Property id = newProperty(0, 0, null);
  public static final Property userName = newProperty(0, "", null);
  public static final Property oldName = newProperty(0, "", null);

  public BUserEvent() {}

  public BUserEvent(int id, BUser user, String userName, String oldName)
  {
    setInt(BUserEvent.id, id);
    setString(BUserEvent.userName, userName);
    setString(BUserEvent.oldName, oldName == null ? "" : oldName);
    this.user = user;
  }

  public int getId() { return getInt(id); }
  public String getUserName() { return getString(userName); }
  public String getOldName() { return getString(oldName); }
  public BUser getUser() { return user; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserEvent.class);

  private BUser user;
}
