package com.honeywell.ws.usermgmt;

import com.honeywell.ws.hx.BWebSuiteHxProfile;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.privilegemgmt.BAccessControlExt;
import com.honeywell.ws.privilegemgmt.BWsPrivilegeService;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.security.BIProtected;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.PermissionException;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserPrototypes;
import javax.baja.web.BWebProfileConfig;

/**
 * A station user whose access to a component is decided first by the privilege service, through
 * group membership, when an access control extension guards that component or an inheriting
 * ancestor. Otherwise the base user's permission map applies.
 */
public class BWsUser
        extends BUser {
    /*
    +------------------------------------------------------------------------+
    | Property Definitions                                                   |
    +------------------------------------------------------------------------+
     */

    /*-
    class BWsUser
    {
        properties
        {
            userId              : BString
            passwdRecoveryQuestion        : BString
            passwdRecoveryAnswer        : BString
            officePhone                   : BString
            residencePhone                : BString
            mobilePhone                   : BString
            theme                         : BString
            homePageGraphics              : BString
        }
    }
    -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    //// userId
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code userId} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getUserId
     * @see com.honeywell.ws.usermgmt.BWsUser#setUserId
     */
    public static final Property userId = newProperty(4, "", null);

    /**
     * Get the {@code userId} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#userId
     */
    public String getUserId() {
        return getString(userId);
    }

    /**
     * Set the {@code userId} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#userId
     */
    public void setUserId(String v) {
        setString(userId, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// passwdRecoveryQuestion
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code passwdRecoveryQuestion} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getPasswdRecoveryQuestion
     * @see com.honeywell.ws.usermgmt.BWsUser#setPasswdRecoveryQuestion
     */
    public static final Property passwdRecoveryQuestion = newProperty(4, "", null);

    /**
     * Get the {@code passwdRecoveryQuestion} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#passwdRecoveryQuestion
     */
    public String getPasswdRecoveryQuestion() {
        return getString(passwdRecoveryQuestion);
    }

    /**
     * Set the {@code passwdRecoveryQuestion} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#passwdRecoveryQuestion
     */
    public void setPasswdRecoveryQuestion(String v) {
        setString(passwdRecoveryQuestion, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// passwdRecoveryAnswer
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code passwdRecoveryAnswer} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getPasswdRecoveryAnswer
     * @see com.honeywell.ws.usermgmt.BWsUser#setPasswdRecoveryAnswer
     */
    public static final Property passwdRecoveryAnswer = newProperty(4, "", null);

    /**
     * Get the {@code passwdRecoveryAnswer} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#passwdRecoveryAnswer
     */
    public String getPasswdRecoveryAnswer() {
        return getString(passwdRecoveryAnswer);
    }

    /**
     * Set the {@code passwdRecoveryAnswer} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#passwdRecoveryAnswer
     */
    public void setPasswdRecoveryAnswer(String v) {
        setString(passwdRecoveryAnswer, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// officePhone
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code officePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getOfficePhone
     * @see com.honeywell.ws.usermgmt.BWsUser#setOfficePhone
     */
    public static final Property officePhone = newProperty(4, "", null);

    /**
     * Get the {@code officePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#officePhone
     */
    public String getOfficePhone() {
        return getString(officePhone);
    }

    /**
     * Set the {@code officePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#officePhone
     */
    public void setOfficePhone(String v) {
        setString(officePhone, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// residencePhone
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code residencePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getResidencePhone
     * @see com.honeywell.ws.usermgmt.BWsUser#setResidencePhone
     */
    public static final Property residencePhone = newProperty(4, "", null);

    /**
     * Get the {@code residencePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#residencePhone
     */
    public String getResidencePhone() {
        return getString(residencePhone);
    }

    /**
     * Set the {@code residencePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#residencePhone
     */
    public void setResidencePhone(String v) {
        setString(residencePhone, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// mobilePhone
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code mobilePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getMobilePhone
     * @see com.honeywell.ws.usermgmt.BWsUser#setMobilePhone
     */
    public static final Property mobilePhone = newProperty(4, "", null);

    /**
     * Get the {@code mobilePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#mobilePhone
     */
    public String getMobilePhone() {
        return getString(mobilePhone);
    }

    /**
     * Set the {@code mobilePhone} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#mobilePhone
     */
    public void setMobilePhone(String v) {
        setString(mobilePhone, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// theme
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code theme} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getTheme
     * @see com.honeywell.ws.usermgmt.BWsUser#setTheme
     */
    public static final Property theme = newProperty(4, "", null);

    /**
     * Get the {@code theme} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#theme
     */
    public String getTheme() {
        return getString(theme);
    }

    /**
     * Set the {@code theme} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#theme
     */
    public void setTheme(String v) {
        setString(theme, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //// homePageGraphics
    ////////////////////////////////////////////////////////////////



    /**
     * Slot for the {@code homePageGraphics} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#getHomePageGraphics
     * @see com.honeywell.ws.usermgmt.BWsUser#setHomePageGraphics
     */
    public static final Property homePageGraphics = newProperty(4, "", null);

    /**
     * Get the {@code homePageGraphics} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#homePageGraphics
     */
    public String getHomePageGraphics() {
        return getString(homePageGraphics);
    }

    /**
     * Set the {@code homePageGraphics} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUser#homePageGraphics
     */
    public void setHomePageGraphics(String v) {
        setString(homePageGraphics, v, null);
    }

    //////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BWsUser.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    public void started()
            throws Exception {
        super.started();

        // load the proper navFile for this user type
        setNavFile(BOrd.make("module://" + getType().getModule().getModuleName() + "/resources/WsUser.nav"));

        // all permissions in the third category, none in the others
        BPermissions[] p = new BPermissions[3];
        p[2] = BPermissions.all;
        setPermissions(BPermissionsMap.make(p));

        // The web profile slot may not exist on this user. When it does, its type is reset to the
        // hx profile on every start.
        BWebProfileConfig wpc = (BWebProfileConfig) get("web_WebProfileConfig");
        if (wpc != null)
            wpc.setTypeSpec(BWebSuiteHxProfile.TYPE.getTypeSpec());

        // The prototype name is reset to the default prototype on every start.
        setPrototypeName(BUserPrototypes.defaultPrototype.getName());
    }

    /**
     * A granted privilege skips the base check entirely. A denied privilege throws from
     * hasAccessTo, so the base check is not reached either way.
     */
    public void check(BIProtected obj, BPermissions perms)
            throws PermissionException {
        if (hasAccessTo(obj) == false)
            super.check(obj, perms);
    }

    /**
     * A granted privilege yields all permissions regardless of the permission map. A denial is
     * turned into none rather than thrown, so callers of this method never see the exception.
     */
    public BPermissions getPermissionsFor(BIProtected obj) {
        BPermissions perms;

        try {
            if (hasAccessTo(obj) == false)
                perms = super.getPermissionsFor(obj);
            else
                perms = BPermissions.all;
        } catch (PermissionException e) {
            perms = BPermissions.none;
        }
        return perms;
    }

    /**
     * Returns true when the privilege service grants access. Returns false when no guarding
     * extension applies, so the caller falls back to base permissions. Throws PermissionException
     * when a guarding extension denies access.
     */
    private final boolean hasAccessTo(BIProtected obj) {
        boolean accessAllowed = false;


        // Only components can carry an access control extension, so anything else is left to the
        // base permissions.
        if (obj instanceof BComponent == false)
            return false;

        BComponent c = (BComponent) obj;
        String privilegeId = c.getSlotPathOrd().toString(null);


        // A component guarded directly is decided only by the privilege service. A denial throws
        // instead of returning false, so the base permissions are never consulted for it.
        if (BAccessControlExt.isProtectedByExt(c)) {
            BWsPrivilegeService privSvc = (BWsPrivilegeService) Sys.getService(BWsPrivilegeService.TYPE);
            BWsUserGroupService grpSvc = (BWsUserGroupService) Sys.getService(BWsUserGroupService.TYPE);

            BCheckPrivilegeInfo info = new BCheckPrivilegeInfo();
            info.setPrivilegeId(privilegeId);
            info.setUserId(this.getUsername());

            // get the groups the user belongs to and generate the group id string
            BVector groups = grpSvc.getGroupsForUser(BString.make(getUsername()));

            // Keeps only children that are BUserGroup instances. The class is resolved once and
            // cached in the static field; resolving it twice gives the same class, so the
            // unguarded lazy set is harmless.
            Object[] grp = groups.getChildren(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass);

            // Each group name is followed by a semicolon. Groups "Ops" and "Admin" give
            // "Ops;Admin;", and no groups give an empty string.
            String groupIds = "";
            for (int i = 0; (grp != null) && (i < grp.length); i++) {
                BUserGroup group = (BUserGroup) grp[i];
                groupIds += (group.getName() + ';');
            }
            info.setGroupIds(groupIds);

            BBoolean hasAccess = privSvc.hasPrivilege(info);
            if (hasAccess.getBoolean())
                accessAllowed = true;
            else
                throw new PermissionException(getUsername() + " does not have permission to access " + privilegeId);
        } else {
            // An unguarded component inherits the verdict of its nearest guarded ancestor, but
            // only when that ancestor's extension has children-inherit set. Otherwise the result
            // is false and the base permissions decide.
            BComponent parent = BAccessControlExt.getProtectedParent(c);
            if (parent != null) {
                BAccessControlExt acx = (BAccessControlExt) parent.get(BAccessControlExt.ACCESS_CONTROL_EXT_SLOT_NAME);
                if (acx.getChildrenInherit()) {
                    // Recursing on the guarded parent takes the branch above, so a denial there
                    // also throws from here.
                    accessAllowed = hasAccessTo(parent);
                }
            }
        }

        return accessAllowed;
    }

    public void changed(Property prop, Context cxt) {
        super.changed(prop, cxt);

        // Changes replayed while the station is still loading are ignored, so a persisted lock-out
        // does not start a new timer at boot.
        if (!Sys.atSteadyState())
            return;

        Log log = Log.getLog("wsAppliance");
        if (prop.equals(BUser.lockOut)) {
            log.message(getUsername() + " locked out.");
            // the network user is never kept locked out
            if (getUsername().equals("NetworkUser") &&
                    getLockOut()) {
                // The network account is unlocked at once and never gets a timer.
                clearLockOut();
                log.message(getUsername() + " lock-out cleared.");
            } else if (getLockOut()) {
                // Any earlier timer is cancelled first, so only one pending clear exists and the
                // 15 minutes count from the latest lock-out.
                try {
                    if (lockoutTicket != null) {
                        lockoutTicket.cancel();
                        lockoutTicket = null;
                    }
                } catch (Exception e) {
                }
                // keep locked for 15 min.
                lockoutTicket = Clock.schedule(this, BRelTime.makeMinutes(15), clearLockOut, null);
            }
        }
    }

    /**
     * Falls back to the userId property when the base username is null or empty. Group lookups and
     * privilege checks both use this value.
     */
    public String getUsername() {
        String uname = super.getUsername();
        if (uname == null || uname.length() <= 0) uname = getUserId();
        return uname;
    }

    public BWsUser() {
        initFields();
    }

    /**
     * With wantArray false, the name is an array descriptor and its component type is returned,
     * so "[Lx.Y;" yields class x.Y. A missing class becomes an Error, so the inline cache
     * expressions need no try block.
     */
    static Class loadClass(String className, boolean wantArray) {
        try {
            Class clz = Class.forName(className);
            if (!wantArray) clz = clz.getComponentType();
            return clz;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private Clock.Ticket lockoutTicket;

    private final void initFields() {
        lockoutTicket = null;
    }

    static Class userGroupClass;
}
