/*
 * Stand-in for the station framework: a user of the station, named by its slot in the user
 * service. Objects are not sorted into categories here, so a user holds on any object the union of
 * what its permissions map grants.
 */
package javax.baja.user;

import javax.baja.naming.BOrd;
import javax.baja.security.BIProtected;
import javax.baja.security.BPassword;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.PermissionException;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebProfileConfig;

public class BUser extends BComponent
{
  public static final Property fullName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);
  public static final Property email = newProperty(0, "", null);
  public static final Property language = newProperty(0, "", null);
  public static final Property navFile = newProperty(0, BOrd.NULL, null);
  public static final Property permissions = newProperty(0, BPermissionsMap.DEFAULT, null);
  public static final Property prototypeName = newProperty(0, "", null);
  public static final Property lockOut = newProperty(0, false, null);
  /** The web profile every user has (the host's web module gives it to each user). */
  public static final Property web_WebProfileConfig = newProperty(0, new BWebProfileConfig(), null);
  public static final Action clearLockOut = newAction(0, null);

  public String getUsername() { return getName(); }
  public String getFullName() { return getString(fullName); }
  public void setFullName(String v) { setString(fullName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BFacets getFacets() { return (BFacets) get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BPassword getPassword() { return (BPassword) get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }
  public String getEmail() { return getString(email); }
  public void setEmail(String v) { setString(email, v, null); }
  public String getLanguage() { return getString(language); }
  public void setLanguage(String v) { setString(language, v, null); }
  public void setNavFile(BOrd v) { set(navFile, v, null); }
  public BPermissionsMap getPermissions() { return (BPermissionsMap) get(permissions); }
  public void setPermissions(BPermissionsMap v) { set(permissions, v, null); }
  public void setPrototypeName(String v) { setString(prototypeName, v, null); }
  public boolean getLockOut() { return getBoolean(lockOut); }

  public void clearLockOut() { invoke(clearLockOut, null, null); }
  public void doClearLockOut() { setBoolean(lockOut, false, null); }

  /** Throws unless the user holds all the permissions asked for on the object. */
  public void check(BIProtected obj, BPermissions perms) throws PermissionException
  {
    if (!getPermissionsFor(obj).includes(perms)) throw new PermissionException(getUsername() + " may not " + perms + " on " + obj);
  }

  public BPermissions getPermissionsFor(BIProtected obj) { return getPermissions().union(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);
}
