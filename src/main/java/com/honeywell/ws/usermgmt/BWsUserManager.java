/*
 * User management exposed as actions, with the host user service as the store, the group service
 * holding memberships and the privilege service holding grants. The public plain methods go
 * through invoke, so each call runs as its action and lands in the matching do-method. Services
 * are looked up on every call, not cached. Every action under Users ends with updateCfgVersion,
 * while the group and privilege actions only forward to their service. stationStarted wires the
 * services' event links once per station.
 */
package com.honeywell.ws.usermgmt;

import com.honeywell.ws.common.mgmt.BWsAbstractManager;
import com.honeywell.ws.common.util.WsTextUtil;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.objects.BGroupAssignmentInfo;
import com.honeywell.ws.objects.BPrivilegeAssignmentInfo;
import com.honeywell.ws.objects.BWsReplicateUserArg;
import com.honeywell.ws.privilegemgmt.BWsPrivilegeService;
import com.honeywell.ws.validator.fw.StringValidator;

import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

/**
 * User management over the host user service (BWsUser children named by user id), the group
 * service (roles) and the privilege service; host user events are linked to both services.
 */
public class BWsUserManager extends BWsAbstractManager {

    /**
     * By the framework's convention each action is carried out by the do-method of the same name,
     * and its default argument fixes the parameter type.
     */
    public static final Action addUserCfg = newAction(0, new BWsUser(), null);
    public static final Action saveUserCfg = newAction(0, new BWsUser(), null);
    public static final Action deleteUserCfgs = newAction(0, new BVector(), null);
    public static final Action deleteAllUserCfgs = newAction(0, null);
    public static final Action getAllUsers = newAction(0, BFacets.DEFAULT, null);
    public static final Action getUser = newAction(0, BString.DEFAULT, null);
    public static final Action getAllUserGroups = newAction(0, null);
    public static final Action getGroupsForUser = newAction(0, BString.DEFAULT, null);
    public static final Action assignUserToGroup = newAction(0, new BGroupAssignmentInfo(), null);
    public static final Action unassignUserFromAllGroups = newAction(0, BString.DEFAULT, null);
    public static final Action hasPrivilege = newAction(0, new BCheckPrivilegeInfo(), null);
    public static final Action grantPrivilegeToUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
    public static final Action revokePrivilegeFromUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
    public static final Action revokePrivilegeFromUserGroup = newAction(0, new BPrivilegeAssignmentInfo(), null);
    public static final Action getUsersWithPrivilege = newAction(0, BString.DEFAULT, null);
    public static final Action getUserGroupsWithPrivilege = newAction(0, BString.DEFAULT, null);
    public static final Action replicateUserCfg = newAction(0, new BWsReplicateUserArg(), null);
    public static final Action setEnableUserCfgs = newAction(0, new BVector(), null);

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BWsUserManager.class);

    /**
     * Set by started and cleared by stopped only while it still points here, so it is null until
     * this manager has started.
     */
    private static BWsUserManager instance;

    /** The user settings saveUserCfg takes from the given user (the password apart). */
    private static final Property[] SAVED_PROPERTIES = {BUser.fullName, BUser.email, BUser.language,
            BWsUser.passwdRecoveryQuestion, BWsUser.passwdRecoveryAnswer, BWsUser.officePhone,
            BWsUser.residencePhone, BWsUser.mobilePhone, BWsUser.theme, BWsUser.homePageGraphics};

    public static BWsUserManager getInstance() {
        return instance;
    }

    public void started() throws Exception {
        instance = this;
    }

    public void stopped() throws Exception {
        if (instance == this) instance = null;
    }

    /**
     * The first two links route host user events to both services; the third chains group events
     * on to the privilege service.
     */
    public void stationStarted() throws Exception {
        BUserService users = userService();
        link(groupService(), BWsUserGroupService.handleUserEvent, users, BUserService.userEvent);
        link(privilegeService(), BWsPrivilegeService.handleUserEvent, users, BUserService.userEvent);
        link(privilegeService(), BWsPrivilegeService.handleUserGroupEvent, groupService(), BWsUserGroupService.userGroupEvent);
    }

    /**
     * Adding is skipped when any link into that action already comes from the source, so repeated
     * station starts add no duplicates; the check looks at the source only, not the topic.
     */
    private static void link(BComponent target, Action action, BComponent source, Topic topic) {
        BLink[] links = target.getLinks(action);
        for (int i = 0; i < links.length; i++)
            if (links[i].getSourceComponent() == source) return;
        target.add(null, target.makeLink(source, topic, action, null));
    }

    ////////////////////////////////////////////////////////////////
    // Plain calls
    ////////////////////////////////////////////////////////////////

    /** The user of that id (a copy), or null. */
    public BUser getUser(BString userId) {
        // Going through invoke runs doGetUser, which returns null for an unknown id.
        return (BUser) invoke(getUser, userId, null);
    }

    public BVector getAllUsers(BFacets filter) {
        return (BVector) invoke(getAllUsers, filter, null);
    }

    public void saveUserCfg(BWsUser user) {
        invoke(saveUserCfg, user, null);
    }

    public BBoolean hasPrivilege(BCheckPrivilegeInfo info) {
        return (BBoolean) invoke(hasPrivilege, info, null);
    }

    /** Throws when the user does not hold the privilege. */
    public void checkPrivilege(String privilegeId, BUser user) {
        // The group ids are left empty here because doHasPrivilege fills them in.
        BCheckPrivilegeInfo info = new BCheckPrivilegeInfo();
        info.setUserId(user.getUsername());
        info.setPrivilegeId(privilegeId);
        if (!hasPrivilege(info).getBoolean())
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), "privilege.denied", new Object[]{privilegeId});
    }

    public void grantPrivilegeToUser(BPrivilegeAssignmentInfo info) {
        invoke(grantPrivilegeToUser, info, null);
    }

    public void revokePrivilegeFromUser(BPrivilegeAssignmentInfo info) {
        invoke(revokePrivilegeFromUser, info, null);
    }

    public void revokePrivilegeFromUserGroup(BPrivilegeAssignmentInfo info) {
        invoke(revokePrivilegeFromUserGroup, info, null);
    }

    public BVector getUsersWithPrivilege(BString privilegeId) {
        return (BVector) invoke(getUsersWithPrivilege, privilegeId, null);
    }

    public BVector getUserGroupsWithPrivilege(BString privilegeId) {
        return (BVector) invoke(getUserGroupsWithPrivilege, privilegeId, null);
    }

    ////////////////////////////////////////////////////////////////
    // Users
    ////////////////////////////////////////////////////////////////

    public void doAddUserCfg(BWsUser user) {
        // The user id becomes the slot name under the user service, which is how the other methods
        // find the user again.
        userService().add(user.getUserId(), user);
        updateCfgVersion();
    }

    /** Keeps the stored password when the user carries the placeholder GetUser sends. */
    public void doSaveUserCfg(BWsUser user) {
        // wsUser throws when the id is missing or not a module user, passing "save" as the
        // operation.
        BWsUser stored = wsUser(user.getUserId(), "save");
        // Only the listed properties are copied, so the enabled flag, id and any other stored
        // values stay as they are.
        for (int i = 0; i < SAVED_PROPERTIES.length; i++)
            stored.set(SAVED_PROPERTIES[i], user.get(SAVED_PROPERTIES[i]));
        // A password equal to the placeholder means unchanged; any other value replaces the stored
        // one.
        if (!StringValidator.DEFAULT_PASSWORD.equals(user.getPassword().getString()))
            stored.setPassword(user.getPassword());
        updateCfgVersion();
    }

    public void doDeleteUserCfgs(BVector userIds) {
        // Only BString children count; an unknown id throws mid-loop, so ids removed before it
        // stay removed and updateCfgVersion is not reached.
        BString[] ids = (BString[]) userIds.getChildren(BString.class);
        for (int i = 0; i < ids.length; i++) {
            wsUser(ids[i].getString(), "delete");
            userService().remove(ids[i].getString());
        }
        updateCfgVersion();
    }

    /** Removes every user of the module but the reserved ones and the caller. */
    public void doDeleteAllUserCfgs(Context cx) {
        BUser[] users = userService().getUsers();
        for (int i = 0; i < users.length; i++) {
            // The slot name is compared with the caller's username, so the caller's own account
            // survives.
            String id = users[i].getName();
            // Users of other types are never removed; with no context or no user in it, only the
            // two reserved ids are spared.
            if (users[i] instanceof BWsUser && !id.equals("SysAdmin") && !id.equals("NetworkUser")
                    && (cx == null || cx.getUser() == null || !id.equals(cx.getUser().getUsername())))
                userService().remove(id);
        }
        updateCfgVersion();
    }

    /** Filters by one facet: userId (with '*'), userName, groupId or emailId. */
    public BVector doGetAllUsers(BFacets filter) {
        // An absent facet is skipped, and when several are given a user must pass each of them.
        String userId = filter.gets("userId", null), userName = filter.gets("userName", null),
                groupId = filter.gets("groupId", null), emailId = filter.gets("emailId", null);
        BVector result = new BVector();
        BUser[] users = userService().getUsers();
        for (int i = 0; i < users.length; i++) {
            if (!(users[i] instanceof BWsUser)) continue;
            BWsUser user = (BWsUser) users[i];
            if (userId != null && !WsTextUtil.isMatchingPattern(userId, user.getUserId())) continue;
            if (userName != null && !userName.equals(user.getFullName())) continue;
            if (emailId != null && !emailId.equals(user.getEmail())) continue;
            // The group test runs last because it queries the group service once per remaining
            // user.
            if (groupId != null && !isUserInGroup(groupId, user.getUserId())) continue;
            // The result holds copies keyed by user id.
            result.add(user.getUserId(), user.newCopy());
        }
        return result;
    }

    public BUser doGetUser(BString userId) {
        BUser user = userService().getUser(userId.getString());
        // Unlike doGetAllUsers this also returns users that are not module users.
        return user == null ? null : (BUser) user.newCopy();
    }

    public void doSetEnableUserCfgs(BVector enable) {
        // The vector's BBoolean slots are named by user id; slots of any other type are skipped by
        // next.
        SlotCursor c = enable.getSlots();
        while (c.next(BBoolean.class))
            wsUser(c.slot().getName(), "disable").setEnabled(((BBoolean) c.get()).getBoolean());
        updateCfgVersion();
    }

    /** Copies the user with its groups and privileges as prefix+id or id+suffix, plus a digit 0..count-1 when count > 1. */
    public void doReplicateUserCfg(BWsReplicateUserArg arg) {
        BWsUser source = wsUser(arg.getUserId(), "replicate");
        String[] ids = new String[arg.getCount()];
        for (int i = 0; i < ids.length; i++) {
            // A non-empty prefix wins and the suffix is then ignored; for id "op", no prefix and
            // suffix "_x", count 3 gives "op_x0", "op_x1", "op_x2", and count 1 gives "op_x".
            String id = arg.getPrefix().length() > 0 ? arg.getPrefix() + arg.getUserId() : arg.getUserId() + arg.getSuffix();
            ids[i] = ids.length > 1 ? id + i : id;
            // All ids are checked before any copy is made, so one clash leaves nothing added;
            // count 0 creates no user but still reaches updateCfgVersion.
            if (userService().getUser(ids[i]) != null)
                throw new LocalizableRuntimeException(getType().getModule().getModuleName(), "user.already.exists", new Object[]{ids[i]});
        }
        // Groups and privileges are read once from the source before any copy exists.
        BUserGroup[] groups = (BUserGroup[]) groupService().getGroupsForUser(BString.make(arg.getUserId())).getChildren(BUserGroup.class);
        BPrivilegeAssignmentInfo ofSource = new BPrivilegeAssignmentInfo();
        // The query uses privilege id "/" with the source as assignee; only the BString children
        // of its result are granted.
        ofSource.setPrivilegeId("/");
        ofSource.setAssignee(arg.getUserId());
        BString[] privileges = (BString[]) privilegeService().getAllPrivilegesForUser(ofSource).getChildren(BString.class);
        for (int i = 0; i < ids.length; i++) {
            // Each copy starts from the source's full settings, its password included, and differs
            // only in id.
            BWsUser copy = (BWsUser) source.newCopy();
            copy.setUserId(ids[i]);
            userService().add(ids[i], copy);
            for (int g = 0; g < groups.length; g++)
                doAssignUserToGroup(assignment(groups[g].getName(), ids[i]));
            for (int p = 0; p < privileges.length; p++) {
                BPrivilegeAssignmentInfo grant = new BPrivilegeAssignmentInfo();
                grant.setPrivilegeId(privileges[p].getString());
                grant.setAssignee(ids[i]);
                // Grants go straight to the privilege service, one per privilege and copy.
                privilegeService().grantPrivilegeToUser(grant);
            }
        }
        updateCfgVersion();
    }

    ////////////////////////////////////////////////////////////////
    // Groups
    ////////////////////////////////////////////////////////////////

    public BVector doGetAllUserGroups() {
        return groupService().getAllUserGroups();
    }

    public BVector doGetGroupsForUser(BString userId) {
        return groupService().getGroupsForUser(userId);
    }

    public void doAssignUserToGroup(BGroupAssignmentInfo info) {
        groupService().assignUserToGroup(info);
    }

    public void doUnassignUserFromAllGroups(BString userId) {
        groupService().unassignUserFromAllGroups(userId);
    }

    ////////////////////////////////////////////////////////////////
    // Privileges
    ////////////////////////////////////////////////////////////////

    /** Asks the privilege service with the user's groups filled in ("g1;g2;"). */
    public BBoolean doHasPrivilege(BCheckPrivilegeInfo info) {
        // The copy keeps the caller's info unchanged; groups admin and ops give "admin;ops;", with
        // a trailing separator after each id.
        BCheckPrivilegeInfo withGroups = (BCheckPrivilegeInfo) info.newCopy();
        BUserGroup[] groups = (BUserGroup[]) groupService().getGroupsForUser(BString.make(info.getUserId())).getChildren(BUserGroup.class);
        String groupIds = "";
        for (int i = 0; i < groups.length; i++)
            groupIds += groups[i].getName() + ';';
        withGroups.setGroupIds(groupIds);
        return privilegeService().hasPrivilege(withGroups);
    }

    public void doGrantPrivilegeToUser(BPrivilegeAssignmentInfo info) {
        privilegeService().grantPrivilegeToUser(info);
    }

    public void doRevokePrivilegeFromUser(BPrivilegeAssignmentInfo info) {
        privilegeService().revokePrivilegeFromUser(info);
    }

    public void doRevokePrivilegeFromUserGroup(BPrivilegeAssignmentInfo info) {
        privilegeService().revokePrivilegeFromUserGroup(info);
    }

    public BVector doGetUsersWithPrivilege(BString privilegeId) {
        return privilegeService().getUsersWithPrivilege(privilegeId);
    }

    public BVector doGetUserGroupsWithPrivilege(BString privilegeId) {
        return privilegeService().getUserGroupsWithPrivilege(privilegeId);
    }

    ////////////////////////////////////////////////////////////////
    // Util
    ////////////////////////////////////////////////////////////////

    private BWsUser wsUser(String userId, String operation) {
        BUser user = userService().getUser(userId);
        // The instanceof test is also false for null, so a missing id and a non-module user raise
        // the same error.
        if (!(user instanceof BWsUser))
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), "user.does.not.exist", new Object[]{userId, operation});
        return (BWsUser) user;
    }

    private boolean isUserInGroup(String groupId, String userId) {
        return groupService().isUserInGroup(assignment(groupId, userId)).getBoolean();
    }

    private static BGroupAssignmentInfo assignment(String groupId, String userId) {
        BGroupAssignmentInfo info = new BGroupAssignmentInfo();
        info.setGroupId(groupId);
        info.setUserId(userId);
        return info;
    }

    private static BUserService userService() {
        // Each lookup goes through the station's service registry on every call.
        return (BUserService) Sys.getService(BUserService.TYPE);
    }

    private static BWsUserGroupService groupService() {
        return (BWsUserGroupService) Sys.getService(BWsUserGroupService.TYPE);
    }

    private static BWsPrivilegeService privilegeService() {
        return (BWsPrivilegeService) Sys.getService(BWsPrivilegeService.TYPE);
    }
}
