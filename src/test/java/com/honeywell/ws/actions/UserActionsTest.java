/*
 * Drives the wsAppliance user, privilege, appliance-mode and licence actions over HTTP against one
 * station started for the whole class, and checks both the success payloads and the error keys.
 * The ok and error helpers prefix the action path and run as the default caller unless a user and
 * password are passed. StationHttp's action and request are used where the raw response or the
 * HTTP status matters. Because the station is shared, each test adds its own users under distinct
 * ids, and the appliance-mode test restores the mode in a finally block.
 */
package com.honeywell.ws.actions;

import static com.honeywell.StationHttp.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.common.BApplianceModeDispatcher;
import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.privilegemgmt.BWsPrivilegeService;
import com.honeywell.ws.usermgmt.BUserGroup;

import javax.baja.naming.BOrd;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The wsAppliance actions over HTTP on a copy of the shipped station, as admin (the super user). */
public class UserActionsTest
{
  /**
   * One station copy serves every test in the class, so users, passwords and appliance mode left
   * by one test are seen by the next; stop runs once after all of them.
   */
  @BeforeClass public static void start() throws Exception { StationHttp.start(copyOfStation()); }
  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  /**
   * Builds a full user request with the password repeated as ConfirmedPassword and a UserName
   * derived from the id, so user("ann", ...) carries UserName "Name ann", which GetUser returns
   * later.
   */
  public static DynamicBean user(String id, String password, String role)
  {
    return bean("UserId", id, "Password", password, "ConfirmedPassword", password, "UserName", "Name " + id,
      "PasswdRcyQuestion", "What is your pet's name?", "PasswdRcyAnswer", "Rex", "EmailId", id + "@example.com",
      "Language", "English", "Role", role, "NetworkView", "true", "CustomView", "false");
  }

  /**
   * Passes the expected status success to expect; with no userPassword the call runs as the
   * default caller, the admin named in the class comment.
   */
  static DynamicBean ok(String action, DynamicBean request, String... userPassword) throws Exception
  {
    return expect("success", "wsAppliance/" + action, request, userPassword);
  }

  /**
   * Returns only ErrorMsg from the error response, so callers compare lexicon keys such as
   * user.already.exists directly.
   */
  static String error(String action, DynamicBean request, String... userPassword) throws Exception
  {
    return expect("error", "wsAppliance/" + action, request, userPassword).getString("ErrorMsg");
  }

  @Test
  public void addListGetAndSaveUsers() throws Exception
  {
    ok("AddUserCfg", user("ann", "Secret_1", "FacilityManager"));
    ok("AddUserCfg", user("andy", "Secret_2", "Tenant"));
    // Adding ann again fails even though the role differs, so uniqueness here rests on UserId.
    assertEquals("user.already.exists", error("AddUserCfg", user("ann", "Secret_1", "Tenant")));
    // AddUserCfg also gives the new user a web profile; its type is read back from the user's
    // web_WebProfileConfig slot in the station.
    assertEquals(com.honeywell.ws.hx.BWebSuiteHxProfile.TYPE.getTypeSpec(),
      ((javax.baja.web.BWebProfileConfig) BOrd.make("station:|slot:/Services/UserService/ann/web_WebProfileConfig").get()).getTypeSpec());

    DynamicBean all = ok("GetAllUsers", bean());
    assertEquals("FacilityManager", all.getString("ann.Role"));
    // GetAllUsers returns the placeholder --Password-- in place of andy's password.
    assertEquals("--Password--", all.getString("andy.Password"));
    // The UserId filter takes a trailing wildcard: and* matches andy but not ann, and the names of
    // the result bean are the user ids.
    assertEquals("[andy]", ok("GetAllUsers", bean("UserId", "and*")).getNames().toString());
    assertEquals("[ann]", ok("GetAllUsers", bean("Role", "FacilityManager")).getNames().toString());
    // andy is a Tenant and ann does not match and*, so no user passes both filters.
    assertEquals("both filters hold", "[]", ok("GetAllUsers", bean("UserId", "and*", "Role", "FacilityManager")).getNames().toString());
    assertTrue(ok("GetAllUserGroups", bean()).getNames().containsAll(java.util.Arrays.asList("AllUsers", "Contractor", "Tenant")));

    DynamicBean ann = ok("GetUser", bean("UserId", "ann"));
    assertEquals("Name ann", ann.getString("UserName"));
    assertEquals("true", ann.getString("NetworkView"));
    // CurrentUser is false because the caller is admin, not ann.
    assertEquals("false", ann.getString("CurrentUser"));
    assertEquals("user.does.not.exist", error("GetUser", bean("UserId", "nobody")));
    // A request without UserId gets its own error key, distinct from the one for an unknown id.
    assertEquals("userid.not.entered", error("GetUser", bean()));

    // The save request reuses the placeholder that GetAllUsers hands out, with a new name, role
    // and NetworkView; the later GetUser must see all three changes.
    DynamicBean save = user("ann", "--Password--", "Balancer");
    save.add("UserName", "Ann Other");
    save.add("NetworkView", "false");
    ok("SaveUserCfg", save);
    ann = ok("GetUser", bean("UserId", "ann"));
    assertEquals("Ann Other", ann.getString("UserName"));
    assertEquals("Balancer", ann.getString("Role"));
    assertEquals("false", ann.getString("NetworkView"));
    assertEquals("the placeholder keeps the password", "success", action("wsAppliance/GetApplianceMode", bean(), "ann", "Secret_1").getString("ForwardInfo.ForwardName"));
  }

  @Test
  public void changePasswordReplicateEnableAndDelete() throws Exception
  {
    ok("AddUserCfg", user("bea", "Secret_1", "Tenant"));
    // ChangePassword acts on the caller, so it runs as bea with her current password, and the new
    // password must match confirmPassword.
    ok("ChangePassword", bean("oldPassword", "Secret_1", "newPassword", "Newer_22", "confirmPassword", "Newer_22"), "bea", "Secret_1");
    // After the change the old password no longer authenticates: request yields the status string
    // HTTP 401 rather than a response bean.
    assertEquals("HTTP 401", request("POST", "/Actions/wsAppliance/GetApplianceMode", new byte[0], "bea", "Secret_1"));
    // The raw action response nests the error key under ResponseData.ErrorMsg; a wrong old
    // password is refused even though the new pair matches.
    DynamicBean wrong = action("wsAppliance/ChangePassword", bean("oldPassword", "bad", "newPassword", "Other_33", "confirmPassword", "Other_33"), "bea", "Newer_22");
    assertEquals("old.password.incorrect", wrong.getString("ResponseData.ErrorMsg"));

    // Replica names put the prefix before the source id and append an index from 0: Prefix c with
    // Count 2 gives cbea0 and cbea1, each copying bea's Tenant role and NetworkView.
    ok("ReplicateUserCfg", bean("UserId", "bea", "Count", "2", "Prefix", "c"));
    DynamicBean copies = ok("GetAllUsers", bean("UserId", "cbea*"));
    assertEquals("[cbea0, cbea1]", copies.getNames().toString());
    assertEquals("Tenant", copies.getString("cbea1.Role"));
    assertEquals("true", ok("GetUser", bean("UserId", "cbea0")).getString("NetworkView"));
    // With Suffix x and Count 1 the only replica is named beax, with no index; replicating the
    // same way again clashes with that name and fails.
    ok("ReplicateUserCfg", bean("UserId", "bea", "Count", "1", "Suffix", "x"));
    assertNotNull(ok("GetAllUsers", bean()).getDynamicBean("beax"));
    assertEquals("user.already.exists", error("ReplicateUserCfg", bean("UserId", "bea", "Count", "1", "Suffix", "x")));

    // SetEnableUserCfgs maps each user id to true or false. A disabled user's login fails with
    // HTTP 401 even with the right password, and re-enabling restores it; cbea0 logs in with
    // Newer_22, so replicas carry bea's current password.
    ok("SetEnableUserCfgs", bean("cbea0", "false"));
    assertEquals("HTTP 401", request("POST", "/Actions/wsAppliance/GetApplianceMode", new byte[0], "cbea0", "Newer_22"));
    ok("SetEnableUserCfgs", bean("cbea0", "true"));
    assertEquals("success", action("wsAppliance/GetApplianceMode", bean(), "cbea0", "Newer_22").getString("ForwardInfo.ForwardName"));

    // DeleteUserCfgs takes the user ids as the request's member names. Besides removing the user,
    // the deletion reaches the Tenant group and the privilege service, as the checks below show.
    ok("DeleteUserCfgs", bean("cbea1", "x"));
    assertNull(ok("GetAllUsers", bean()).getDynamicBean("cbea1"));
    BUserGroup tenant = (BUserGroup) BOrd.make("station:|slot:/Services/WsUserGroupService/Tenant").get();
    assertFalse("the user event unassigns the deleted user", tenant.containsUserId("cbea1"));
    BWsPrivilegeService privileges = (BWsPrivilegeService) Sys.getService(BWsPrivilegeService.TYPE);
    assertNull("the user event revokes its privileges", privileges.getUsersWithPrivilege(BString.make("/WebVision/System/Navigation/Network")).get("cbea1"));

    // DeleteAllUserCfgs leaves the GetAllUsers listing empty.
    ok("DeleteAllUserCfgs", bean());
    assertEquals(0, ok("GetAllUsers", bean()).getSize());
  }

  @Test
  public void privilegesOfTheCallerAndOfAUserAndAPlainUserRefused() throws Exception
  {
    ok("AddUserCfg", user("cid", "Secret_1", "Tenant"));
    // HasPrivileges checks the caller. Results come back as Privilege1, Privilege2 in the order of
    // CheckPrivileges, counted from 1, so the Tenant cid has the network navigation privilege and
    // not the add-user one.
    DynamicBean mine = ok("HasPrivileges", bean("CheckPrivileges", bean("a", "/WebVision/System/Navigation/Network", "b", "/WebVision/Users/Summary/Add")), "cid", "Secret_1");
    assertEquals("true", mine.getString("Privilege1.Boolean"));
    assertEquals("false", mine.getString("Privilege2.Boolean"));
    // GetUserPermissions checks a named user on the admin's behalf and echoes each PrivilegeId
    // beside its Boolean.
    DynamicBean of = ok("GetUserPermissions", bean("UserId", "cid", "CheckPrivileges", bean("a", "/WebVision/System/Navigation/Location")));
    assertEquals("/WebVision/System/Navigation/Location", of.getString("Privilege1.PrivilegeId"));
    assertEquals("false", of.getString("Privilege1.Boolean"));

    // The operator account of the station copy lacks the view privilege, and a Tenant such as cid
    // lacks the add privilege, each refused with its own error key.
    assertEquals("view.user.privilege.error", error("GetAllUsers", bean(), "operator", "operator"));
    assertEquals("add.user.privilege.error", error("AddUserCfg", user("dan", "Secret_1", "Tenant"), "cid", "Secret_1"));
  }

  @Test
  public void applianceModeAndLicence() throws Exception
  {
    // The station copy starts Standalone with no appliances listed.
    assertEquals("Standalone", ok("GetApplianceMode", bean()).getString("applianceMode"));
    assertEquals(0, ok("GetAllWsAppliances", bean()).getSize());

    // Licence parts are numbered from 0 in request order: part 0 is vav.balancer and part 1 is
    // device.limit. Without a licence the appliance is unlicensed, has 0 channels, and the limit
    // counts as reached.
    DynamicBean licence = ok("GetLicenseInfo", bean("a", "vav.balancer", "b", "device.limit"));
    assertEquals("false", licence.getString("isApplianceLicensed"));
    assertEquals("0", licence.getString("supportedChannelCount"));
    assertEquals("false", licence.getString("licensePart0.isFeatureLicensed"));
    assertEquals("true", licence.getString("licensePart1.hasLimitReached"));
    // Results are keyed by the request member name, a dot and the feature, for example
    // k.vav.balancer.
    assertEquals("false", ok("CheckFeaturesLicensed", bean("k", "vav.balancer")).getString("k.vav.balancer"));
    assertEquals("true", ok("HasFeatureLimitReached", bean("k", "device.limit")).getString("k.device.limit"));
  }

  @Test
  public void onANetworkNodeUsersAreNotAddedAndSavedConfigurationStaysButPrivilegesApply() throws Exception
  {
    ok("AddUserCfg", user("eve", "Secret_1", "Tenant"));
    // The mode is set on the manager, and both the dispatcher component and GetApplianceMode
    // reflect it. The finally block puts Standalone back so the other tests sharing the station
    // are unaffected.
    BWsApplianceManager.getInstance().setApplianceMode(BApplianceMode.NetworkNode);
    try
    {
      BApplianceModeDispatcher dispatcher = (BApplianceModeDispatcher) BOrd.make("station:|slot:/WebSuite/ApplianceModeDispatcher").get();
      assertEquals(BApplianceMode.NetworkNode, dispatcher.getApplianceMode().getValue());
      assertEquals("NetworkNode", ok("GetApplianceMode", bean()).getString("applianceMode"));
      assertEquals("NetworkNode", ok("GetAllWsAppliances", bean()).getString("websuite.applianceMode"));
      // In NetworkNode mode adding users is refused.
      assertEquals("cannot.add.user.network.node.error", error("AddUserCfg", user("fay", "Secret_1", "Tenant")));

      // Saving on a network node keeps eve's Tenant role although Balancer is sent, while the
      // NetworkView change to false is applied.
      DynamicBean save = user("eve", "--Password--", "Balancer");
      save.add("NetworkView", "false");
      ok("SaveUserCfg", save);
      DynamicBean eve = ok("GetUser", bean("UserId", "eve"));
      assertEquals("Tenant", eve.getString("Role"));
      assertEquals("false", eve.getString("NetworkView"));
    }
    finally
    {
      BWsApplianceManager.getInstance().setApplianceMode(BApplianceMode.Standalone);
    }
  }
}
