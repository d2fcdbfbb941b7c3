package com.honeywell.ws.usermgmt;

import com.honeywell.ws.objects.BGroupAssignmentInfo;
import com.honeywell.ws.objects.BUserGroupInfo;
import com.honeywell.ws.util.BStringSet;

import java.util.ArrayList;

import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.user.BUserEvent;

/**
 * Service that holds user groups as child slots named by group id. The built-in AllUsers group can
 * never be added, replaced, deleted or synced away through these actions. Every change to a group
 * fires userGroupEvent.
 */
public class BWsUserGroupService
        extends BAbstractService {
    /*
      +------------------------------------------------------------------------+
      | Property Definitions                                                   |
      +------------------------------------------------------------------------+
    */

    /*-
    class BWsUserGroupService
    {
        properties
        {
            AllUsers : BUserGroup
        }
    }
    -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    //// AllUsers
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code AllUsers} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#getAllUsers
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#setAllUsers
     */
    public static final Property AllUsers = newProperty(0, new BUserGroup(), null);

    /**
     * Get the {@code AllUsers} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#AllUsers
     */
    public BUserGroup getAllUsers() {
        return (BUserGroup) get(AllUsers);
    }

    /**
     * Set the {@code AllUsers} property.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#AllUsers
     */
    public void setAllUsers(BUserGroup v) {
        set(AllUsers, v, null);
    }

    //////////////////////////////////////////////////////////////
    // Action Definitions
    //////////////////////////////////////////////////////////////


    /*-
       action void addUserGroup(BUserGroupInfo param)
    -*/

    /**
     * Slot for the {@code addUserGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#addUserGroup(BUserGroupInfo param)
     */
    public static final Action addUserGroup = newAction(0, new BUserGroupInfo(), null);

    /**
     * Invoke the {@code addUserGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#addUserGroup
     */
    public void addUserGroup(BUserGroupInfo param) {
        invoke(addUserGroup, param, null);
    }


    /*-
       action void deleteUserGroup(BString param)
    -*/

    /**
     * Slot for the {@code deleteUserGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#deleteUserGroup(BString param)
     */
    public static final Action deleteUserGroup = newAction(0, BString.DEFAULT, null);

    /**
     * Invoke the {@code deleteUserGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#deleteUserGroup
     */
    public void deleteUserGroup(BString param) {
        invoke(deleteUserGroup, param, null);
    }


    /*-
       action void deleteAllUserGroups()
    -*/

    /**
     * Slot for the {@code deleteAllUserGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#deleteAllUserGroups()
     */
    public static final Action deleteAllUserGroups = newAction(0, null);

    /**
     * Invoke the {@code deleteAllUserGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#deleteAllUserGroups
     */
    public void deleteAllUserGroups() {
        invoke(deleteAllUserGroups, null, null);
    }


    /*-
       action void addUserGroups(BVector param)
    -*/

    /**
     * Slot for the {@code addUserGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#addUserGroups(BVector param)
     */
    public static final Action addUserGroups = newAction(0, new BVector(), null);

    /**
     * Invoke the {@code addUserGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#addUserGroups
     */
    public void addUserGroups(BVector param) {
        invoke(addUserGroups, param, null);
    }


    /*-
       action void updateUserGroup(BUserGroupInfo param)
    -*/

    /**
     * Slot for the {@code updateUserGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#updateUserGroup(BUserGroupInfo param)
     */
    public static final Action updateUserGroup = newAction(0, new BUserGroupInfo(), null);

    /**
     * Invoke the {@code updateUserGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#updateUserGroup
     */
    public void updateUserGroup(BUserGroupInfo param) {
        invoke(updateUserGroup, param, null);
    }


    /*-
       action void assignUserToGroup(BGroupAssignmentInfo param)
    -*/

    /**
     * Slot for the {@code assignUserToGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#assignUserToGroup(BGroupAssignmentInfo param)
     */
    public static final Action assignUserToGroup = newAction(0, new BGroupAssignmentInfo(), null);

    /**
     * Invoke the {@code assignUserToGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#assignUserToGroup
     */
    public void assignUserToGroup(BGroupAssignmentInfo param) {
        invoke(assignUserToGroup, param, null);
    }


    /*-
       action void unassignUserFromGroup(BGroupAssignmentInfo param)
    -*/

    /**
     * Slot for the {@code unassignUserFromGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#unassignUserFromGroup(BGroupAssignmentInfo param)
     */
    public static final Action unassignUserFromGroup = newAction(0, new BGroupAssignmentInfo(), null);

    /**
     * Invoke the {@code unassignUserFromGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#unassignUserFromGroup
     */
    public void unassignUserFromGroup(BGroupAssignmentInfo param) {
        invoke(unassignUserFromGroup, param, null);
    }


    /*-
       action void unassignUserFromAllGroups(BString param)
    -*/

    /**
     * Slot for the {@code unassignUserFromAllGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#unassignUserFromAllGroups(BString param)
     */
    public static final Action unassignUserFromAllGroups = newAction(0, BString.DEFAULT, null);

    /**
     * Invoke the {@code unassignUserFromAllGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#unassignUserFromAllGroups
     */
    public void unassignUserFromAllGroups(BString param) {
        invoke(unassignUserFromAllGroups, param, null);
    }


    /*-
       action BVector getGroupsForUser(BString param)
    -*/

    /**
     * Slot for the {@code getGroupsForUser} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#getGroupsForUser(BString param)
     */
    public static final Action getGroupsForUser = newAction(0, BString.DEFAULT, null);

    /**
     * Invoke the {@code getGroupsForUser} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#getGroupsForUser
     */
    public BVector getGroupsForUser(BString param) {
        return (BVector) invoke(getGroupsForUser, param, null);
    }


    /*-
       action BVector getAllUserGroups()
    -*/

    /**
     * Slot for the {@code getAllUserGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#getAllUserGroups()
     */
    public static final Action getAllUserGroups = newAction(0, null);

    /**
     * Invoke the {@code getAllUserGroups} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#getAllUserGroups
     */
    public BVector getAllUserGroups() {
        return (BVector) invoke(getAllUserGroups, null, null);
    }


    /*-
       action void syncUpdate(BVector param)
    -*/

    /**
     * Slot for the {@code syncUpdate} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#syncUpdate(BVector param)
     */
    public static final Action syncUpdate = newAction(0, new BVector(), null);

    /**
     * Invoke the {@code syncUpdate} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#syncUpdate
     */
    public void syncUpdate(BVector param) {
        invoke(syncUpdate, param, null);
    }


    /*-
       action BBoolean isUserInGroup(BGroupAssignmentInfo param)
    -*/

    /**
     * Slot for the {@code isUserInGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#isUserInGroup(BGroupAssignmentInfo param)
     */
    public static final Action isUserInGroup = newAction(0, new BGroupAssignmentInfo(), null);

    /**
     * Invoke the {@code isUserInGroup} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#isUserInGroup
     */
    public BBoolean isUserInGroup(BGroupAssignmentInfo param) {
        return (BBoolean) invoke(isUserInGroup, param, null);
    }


    /*-
       action void handleUserEvent(BUserEvent param)
    -*/

    /**
     * Slot for the {@code handleUserEvent} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#handleUserEvent(BUserEvent param)
     */
    public static final Action handleUserEvent = newAction(0, new BUserEvent(), null);

    /**
     * Invoke the {@code handleUserEvent} action.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#handleUserEvent
     */
    public void handleUserEvent(BUserEvent param) {
        invoke(handleUserEvent, param, null);
    }

    //////////////////////////////////////////////////////////////
    // Topic Definitions
    //////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code userGroupEvent} topic.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#fireUserGroupEvent
     */
    public static final Topic userGroupEvent = newTopic(8, null);

    /**
     * Fire an event for the {@code userGroupEvent} topic.
     *
     * @see com.honeywell.ws.usermgmt.BWsUserGroupService#userGroupEvent
     */
    public void fireUserGroupEvent(BUserGroupEvent event) {
        fire(userGroupEvent, event, null);
    }

    //////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BWsUserGroupService.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    public void doAddUserGroup(BUserGroupInfo info) {
        // A request to add a group named AllUsers is silently ignored, so the built-in group is
        // never replaced.
        if (AllUsers.getName().equals(info.getGroupId())) {
            return;
        }
        BUserGroup grp = new BUserGroup();
        grp.setDescription(info.getDescription());
        this.add(info.getGroupId(), grp);
        this.fireUserGroupEvent(BUserGroupEvent.makeGroupAddedEvent(grp));
    }

    public void doAssignUserToGroup(BGroupAssignmentInfo info) {
        // Group ids are slot names on this service. An unknown id fails with the localized
        // usergroup.notfound message.
        BUserGroup grp = (BUserGroup) get(info.getGroupId());
        if (grp == null) {
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
                    "usergroup.notfound", new Object[]{info.getGroupId()});
        }
        grp.addUserId(info.getUserId());
        this.fireUserGroupEvent(BUserGroupEvent.makeGroupModifiedEvent(grp));
    }

    public void doDeleteUserGroup(BString bs) {
        // Deleting AllUsers is silently ignored rather than reported as an error.
        if (AllUsers.getName().equals(bs.getString())) {
            return;
        }
        BUserGroup grp = (BUserGroup) get(bs.getString());
        if (grp == null) {
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
                    "usergroup.notfound", new Object[]{bs.getString()});
        }
        // The event is built before the slot is removed, so it refers to the group while it is
        // still a child of this service.
        BUserGroupEvent gev = BUserGroupEvent.makeGroupDeletedEvent(grp);
        remove(bs.getString());
        this.fireUserGroupEvent(gev);
    }

    /**
     * Returns copies, AllUsers included, so callers can change the result without touching the
     * live groups.
     */
    public BVector doGetAllUserGroups() {
        BVector groups = new BVector();
        Object[] gl = this.getChildren(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass);
        for (int i = 0; (gl != null) && (i < gl.length); i++) {
            BUserGroup grp = (BUserGroup) gl[i];
            groups.add(grp.getName(), grp.newCopy());
        }
        return groups;
    }

    /**
     * Returns copies of every group whose user set holds the name, AllUsers included. Callers must
     * look up the live group by name to change it.
     */
    public BVector doGetGroupsForUser(BString bs) {
        BVector groups = new BVector();
        String username = bs.getString();
        Object[] gl = this.getChildren(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass);
        for (int i = 0; (gl != null) && (i < gl.length); i++) {
            BUserGroup grp = (BUserGroup) gl[i];
            if (grp.containsUserId(username))
                groups.add(grp.getName(), grp.newCopy());
        }
        return groups;
    }

    /**
     * Only removal (id 1) and rename (id 3) are handled. Any other user event is ignored.
     */
    public void doHandleUserEvent(BUserEvent ev) {
        switch (ev.getId()) {
            case 1: // user removed
                doUnassignUserFromAllGroups(BString.make(ev.getUserName()));
                break;
            case 3: // user renamed
                BVector groups = doGetGroupsForUser(BString.make(ev.getOldName()));
                Object[] gl = groups.getChildren(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass);
                for (int i = 0; (gl != null) && (i < gl.length); i++) {
                    // the listed groups are copies, so update the live group of the same name
                    BUserGroup grp = (BUserGroup) get(((BUserGroup) gl[i]).getName());
                    // The old name is removed before the new one is added. No group event is fired
                    // for a rename.
                    grp.removeUserId(ev.getOldName());
                    grp.addUserId(ev.getUserName());
                }
                break;
        }
    }

    /**
     * A modified event is fired for every group, whether or not it held the user.
     */
    public void doUnassignUserFromAllGroups(BString bs) {
        String username = bs.getString();
        Object[] gl = this.getChildren(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass);
        for (int i = 0; (gl != null) && (i < gl.length); i++) {
            BUserGroup grp = (BUserGroup) gl[i];
            if (grp.containsUserId(username))
                grp.removeUserId(username);
            this.fireUserGroupEvent(BUserGroupEvent.makeGroupModifiedEvent(grp));
        }
    }

    public void doUnassignUserFromGroup(BGroupAssignmentInfo info) {
        BUserGroup grp = (BUserGroup) get(info.getGroupId());
        if (grp == null) {
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
                    "usergroup.notfound", new Object[]{info.getGroupId()});
        }
        grp.removeUserId(info.getUserId());
        this.fireUserGroupEvent(BUserGroupEvent.makeGroupModifiedEvent(grp));
    }

    /**
     * The cursor walks copies returned by getAllUserGroups. Removing live slots therefore does not
     * disturb the iteration.
     */
    public void doDeleteAllUserGroups() {
        SlotCursor sc = this.getAllUserGroups().getSlots();
        while (sc.next(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass)) {
            BUserGroup grp = (BUserGroup) sc.get();
            if (!AllUsers.getName().equals(grp.getName())) {
                doDeleteUserGroup(BString.make(grp.getName()));
            }
        }
    }

    /**
     * AllUsers entries in the input are skipped. Each other group is stored as a copy, so the
     * caller's vector stays detached from the service.
     */
    public void doAddUserGroups(BVector ug) {
        SlotCursor sc = ug.getSlots();
        while (sc.next(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass)) {
            BUserGroup grp = (BUserGroup) sc.get();
            if (!AllUsers.getName().equals(grp.getName())) {
                BUserGroup g2 = (BUserGroup) grp.newCopy();
                this.add(grp.getName(), g2);
                this.fireUserGroupEvent(BUserGroupEvent.makeGroupAddedEvent(g2));
            }
        }
    }

    /**
     * Makes the live groups match the given vector, AllUsers excepted. For example, live
     * {AllUsers, A, B} and input {B, C} remove A, add C, and update B only if its user set
     * differs.
     */
    public void doSyncUpdate(BVector groups) {
        // Groups to delete are collected first and removed afterwards, so the slot cursor is not
        // walked while slots are being removed.
        ArrayList arrList = new ArrayList();
        SlotCursor sc = this.getSlots();
        while (sc.next(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass)) {
            BUserGroup grp = (BUserGroup) sc.get();
            if (!AllUsers.getName().equals(grp.getName())) {
                if (groups.get(grp.getName()) == null) {
                    arrList.add(grp);
                }
            }
        }
        for (int i = 0; i < arrList.size(); i++) {
            BUserGroup grp = (BUserGroup) arrList.get(i);
            BUserGroupEvent gev = BUserGroupEvent.makeGroupDeletedEvent(grp);
            remove(grp.getName());
            this.fireUserGroupEvent(gev);
        }
        arrList.clear();

        // After the deletions, every remaining group is either added from the input or compared
        // with it.
        SlotCursor tcs = groups.getSlots();
        while (tcs.next(userGroupClass == null ? (userGroupClass = loadClass("[Lcom.honeywell.ws.usermgmt.BUserGroup;", false)) : userGroupClass)) {
            BUserGroup grp = (BUserGroup) tcs.get();
            if (!AllUsers.getName().equals(grp.getName())) {
                if (this.get(grp.getName()) == null) {
                    BUserGroup g2 = (BUserGroup) grp.newCopy();
                    this.add(grp.getName(), g2);
                    this.fireUserGroupEvent(BUserGroupEvent.makeGroupAddedEvent(g2));
                } else {
                    BUserGroup g2 = (BUserGroup) get(grp.getName());
                    // Only the user sets are compared. A changed description alone does not update
                    // an existing group.
                    if (!g2.getUserIdSet().getData().equals(grp.getUserIdSet().getData())) {
                        g2.setUserIdSet((BStringSet) grp.getUserIdSet().newCopy());
                        try {
                            // The copied set is started so it loads from its data. A failure is
                            // logged, and the modified event is still fired.
                            g2.getUserIdSet().started();
                        } catch (Exception e) {
                            Log.getLog("wsAppliance").error("Could not load user group list.", e);
                        }
                        this.fireUserGroupEvent(BUserGroupEvent.makeGroupModifiedEvent(g2));
                    }
                }
            }
        }
    }

    public void doUpdateUserGroup(BUserGroupInfo info) {
        BUserGroup grp = (BUserGroup) get(info.getGroupId());
        if (grp == null) {
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
                    "usergroup.notfound", new Object[]{info.getGroupId()});
        }
        grp.setDescription(info.getDescription());
        this.fireUserGroupEvent(BUserGroupEvent.makeGroupModifiedEvent(grp));
    }

    /**
     * An unknown group gives false rather than throwing, unlike assign, unassign and update.
     */
    public BBoolean doIsUserInGroup(BGroupAssignmentInfo info) {
        BUserGroup grp = (BUserGroup) get(info.getGroupId());
        if ((grp != null) && (grp.containsUserId(info.getUserId()))) {
            return BBoolean.make(true);
        }
        return BBoolean.make(false);
    }

    public BIcon getIcon() {
        return BIcon.make("module://icons/x16/layers.png");
    }

    @Override
    public Type[] getServiceTypes() {
        // Registers under its own type, which is how Sys.getService(BWsUserGroupService.TYPE)
        // locates it.
        return new Type[]{getType()};
    }

    /**
     * With wantArray false, the name is an array descriptor and the element class is returned. A
     * missing class is rethrown as an Error, so the inline cache expressions need no try block.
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

    static Class userGroupClass;
}
