/*
 * Checks how the user manager decides privileges on a started station copy. Privileges are paths.
 * A grant to a user covers that path and its ancestors, but not siblings or descendants. A grant
 * to a group reaches the group's members. A grant on a component's slot path reaches its children
 * while the component's access control extension lets them inherit. The helpers wrap the manager's
 * info objects, and group membership changes through the assign action.
 */
package com.honeywell.ws.usermgmt;

import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.objects.BGroupAssignmentInfo;
import com.honeywell.ws.objects.BPrivilegeAssignmentInfo;
import com.honeywell.ws.privilegemgmt.BAccessControlExt;
import com.honeywell.ws.privilegemgmt.BWsPrivilegeService;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** How BWsUserManager.hasPrivilege decides, on the shipped station's services. */
public class PrivilegeRulesTest
{
  @BeforeClass public static void start() throws Exception { StationHttp.start(StationHttp.copyOfStation()); }
  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  static boolean has(String user, String privilege)
  {
    BCheckPrivilegeInfo info = new BCheckPrivilegeInfo();
    info.setUserId(user);
    info.setPrivilegeId(privilege);
    // Returns the boolean from the manager's reply for the given user id and privilege path.
    return BWsUserManager.getInstance().hasPrivilege(info).getBoolean();
  }

  static BPrivilegeAssignmentInfo assignment(String privilege, String assignee)
  {
    BPrivilegeAssignmentInfo info = new BPrivilegeAssignmentInfo();
    info.setPrivilegeId(privilege);
    info.setAssignee(assignee);
    return info;
  }

  static void join(String user, String group)
  {
    BGroupAssignmentInfo info = new BGroupAssignmentInfo();
    info.setUserId(user);
    info.setGroupId(group);
    // Invokes the assignUserToGroup action on the manager, with no context, rather than calling a
    // method directly.
    BWsUserManager.getInstance().invoke(BWsUserManager.assignUserToGroup, info, null);
  }

  @Test
  public void superUserAndSuperGroupHoldEveryPrivilege()
  {
    assertTrue(has("admin", "/WebVision/Users/Summary/Delete"));
    // The same user is refused until joining the Contractor group, after which the delete
    // privilege is granted.
    assertFalse(has("gus", "/WebVision/Users/Summary/Delete"));
    join("gus", "Contractor");
    assertTrue(has("gus", "/WebVision/Users/Summary/Delete"));
  }

  @Test
  public void aGrantCoversItsPrivilegeAndItsAncestorsButNotItsDescendants()
  {
    BWsUserManager.getInstance().grantPrivilegeToUser(assignment("/WebVision/Devices/Summary/Delete", "hal"));
    // Granting the Delete leaf also satisfies its ancestor /WebVision/Devices, but not the sibling
    // Add.
    assertTrue(has("hal", "/WebVision/Devices/Summary/Delete"));
    assertTrue(has("hal", "/WebVision/Devices"));
    assertFalse(has("hal", "/WebVision/Devices/Summary/Add"));

    BWsUserManager.getInstance().grantPrivilegeToUser(assignment("/WebVision/Alarms/Console", "hal"));
    // A grant on Console does not reach the deeper path under it, and an unknown path is refused.
    assertFalse(has("hal", "/WebVision/Alarms/Console/Summary/Delete"));
    assertFalse(has("hal", "/WebVision/No/Such"));
    try
    {
      // checkPrivilege signals refusal by throwing with key privilege.denied rather than returning
      // false.
      BWsUserManager.getInstance().checkPrivilege("/WebVision/Users/Summary/Add", ((BUserService) Sys.getService(BUserService.TYPE)).getUser("operator"));
      fail();
    }
    catch (LocalizableRuntimeException e)
    {
      assertEquals("privilege.denied", e.getLexiconKey());
    }
  }

  @Test
  public void aGroupGrantReachesTheGroupsMembers()
  {
    ((BWsPrivilegeService) Sys.getService(BWsPrivilegeService.TYPE)).grantPrivilegeToUserGroup(assignment("/WebVision/Devices/SetPoints/Edit", "Balancer"));
    // Joining after the group grant still yields the privilege, so membership counts at the time
    // the privilege is asked for.
    join("ida", "Balancer");
    assertTrue(has("ida", "/WebVision/Devices/SetPoints/Edit"));
    assertFalse(has("jon", "/WebVision/Devices/SetPoints/Edit"));
  }

  @Test
  public void aComponentGrantOnAnAncestorReachesItsChildrenWhileTheyInherit()
  {
    BComponent plant = new BComponent(), ahu = new BComponent();
    plant.add("ahu", ahu);
    BAccessControlExt ext = new BAccessControlExt();
    // The extension goes under the slot name constant; its childrenInherit flag decides whether
    // the grant on Plant reaches ahu.
    plant.add(BAccessControlExt.ACCESS_CONTROL_EXT_SLOT_NAME, ext);
    Sys.getStation().add("Plant", plant);

    BWsUserManager.getInstance().grantPrivilegeToUser(assignment("station:|slot:/Plant", "kim"));
    assertTrue(has("kim", "station:|slot:/Plant/ahu"));
    assertFalse(has("lee", "station:|slot:/Plant/ahu"));
    ext.setChildrenInherit(false);
    // Turning inheritance off stops the grant from reaching the child without revoking the grant
    // itself.
    assertFalse(has("kim", "station:|slot:/Plant/ahu"));
  }
}
