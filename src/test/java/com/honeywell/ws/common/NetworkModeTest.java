package com.honeywell.ws.common;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.actions.UserActionsTest.user;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.common.sync.BWsSyncDeviceExt;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.sys.Station;

import java.util.concurrent.Callable;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Two stations in one JVM: the shipped station (the server "websuite", here) and a copy of node/
 * (the node "node", in a class loader of its own), as the README starts them.
 */
public class NetworkModeTest
{
  private Station.Isolated node;

  @Before public void up() throws Exception
  {
    start(copyOfStation());
    node = Station.startIsolated(copyOf("node"), 0);
    await("the server lists the node", () -> "true".equals(appliances(Station.getPort()).getString("node.isOnline")));
  }

  @After public void down() throws Exception
  {
    if (node != null) node.stop();
    stop();
  }

  @Test
  public void aNodeTakesTheServersUsersRolesAndPrivilegesAndChangesPasswordsOnTheServer() throws Exception
  {
    assertEquals("NetworkServer", mode(Station.getPort()));
    assertEquals("NetworkNode", mode(node.port));
    DynamicBean all = appliances(Station.getPort());
    assertEquals("NetworkNode", all.getString("node.applianceMode"));
    assertEquals(2, all.getSize());
    assertEquals("NetworkServer", all.getString("websuite.applianceMode"));
    DynamicBean others = ok(Station.getPort(), "GetAllWsAppliances", bean("ExcludeLocalAppliance", "true"), "admin", "admin");
    assertEquals(1, others.getSize());
    assertNotNull(others.getDynamicBean("node"));
    syncAtOnce();

    ok(Station.getPort(), "AddUserCfg", user("ned", "Secret_1", "Balancer"), "admin", "admin");
    await("the node has ned as Balancer with the network view", () -> {
      DynamicBean ned = action(node.port, "wsAppliance/GetUser", bean("UserId", "ned"), "admin", "admin").getDynamicBean("ResponseData");
      return "Balancer".equals(ned.getString("Role")) && "true".equals(ned.getString("NetworkView"));
    });
    assertEquals("cannot.add.user.network.node.error", action(node.port, "wsAppliance/AddUserCfg", user("fay", "Secret_1", "Tenant"), "admin", "admin").getString("ResponseData.ErrorMsg"));

    DynamicBean wrong = action(node.port, "wsAppliance/ChangePassword", bean("oldPassword", "bad", "newPassword", "Newer_22", "confirmPassword", "Newer_22"), "ned", "Secret_1");
    assertEquals("old.password.incorrect", wrong.getString("ResponseData.ErrorMsg"));
    ok(node.port, "ChangePassword", bean("oldPassword", "Secret_1", "newPassword", "Newer_22", "confirmPassword", "Newer_22"), "ned", "Secret_1");
    assertEquals("NetworkServer", ok(Station.getPort(), "GetApplianceMode", bean(), "ned", "Newer_22").getString("applianceMode"));
    await("the node takes the new password", () -> !request(node.port, "POST", "/Actions/wsAppliance/GetApplianceMode", new byte[0], "ned", "Newer_22").startsWith("HTTP"));
  }

  @Test
  public void aFailedSyncIsRecordedAndRetriedNotCountedASuccess() throws Exception
  {
    BWsSyncDeviceExt groups = (BWsSyncDeviceExt) station().get("UserGroupDeviceExt");
    ((BVector) BWsAppliance.getInstance().get(BWsAppliance.appliances)).remove("node");
    groups.sync(null);
    assertTrue(groups.getFaultCause().length() > 0);
    assertTrue(groups.getStatus().isFault());
    assertEquals(BAbsTime.DEFAULT, groups.getLastSyncSuccess());
    assertTrue(groups.getSyncRequired());
  }

  @Test
  public void theOwnershipTransferJobMakesTheNodeTheServer() throws Exception
  {
    BWsApplianceManager manager = BWsApplianceManager.getInstance();
    try
    {
      manager.invoke(BWsApplianceManager.transferServerOwnership, BString.make("nobody"), null);
      fail();
    }
    catch (ActionInvokeException e)
    {
      assertEquals("remote.appliance.unknown", ((LocalizableRuntimeException) e.getCause()).getLexiconKey());
    }

    BJob job = (BJob) ((BOrd) manager.invoke(BWsApplianceManager.transferServerOwnership, BString.make("node"), null)).get();
    await("the job ends", () -> !job.isAlive());
    assertEquals("success", job.getJobState().getTag());
    assertEquals("NetworkNode", mode(Station.getPort()));
    assertEquals("NetworkServer", mode(node.port));
    assertEquals("NetworkNode", appliances(node.port).getString("websuite.applianceMode"));

    ok(node.port, "AddUserCfg", user("sam", "Secret_1", "Tenant"), "admin", "admin");
    await("the old server has the new server's user", () -> "success".equals(action("wsAppliance/GetUser", bean("UserId", "sam")).getString("ForwardInfo.ForwardName")));
    assertEquals("cannot.add.user.network.node.error", action("wsAppliance/AddUserCfg", user("fay", "Secret_1", "Tenant")).getString("ResponseData.ErrorMsg"));
  }

  @Test
  public void aNodeThatStopsShowsAsDown() throws Exception
  {
    node.stop();
    node = null;
    assertEquals("false", appliances(Station.getPort()).getString("node.isOnline"));
    assertTrue(station().getStatus().isDown());
    assertTrue(station().getHealth().getDown());
  }

  private static BNiagaraStation station() { return (BNiagaraStation) ((BNiagaraNetwork) Sys.getService(BNiagaraNetwork.TYPE)).get("node"); }

  /** The server's sync extensions for the node sync right after a change. */
  private static void syncAtOnce()
  {
    for (BWsSyncDeviceExt ext : (BWsSyncDeviceExt[]) station().getChildren(BWsSyncDeviceExt.class)) ext.setSyncDelay(BRelTime.make(0));
  }

  private static String mode(int port) throws Exception { return ok(port, "GetApplianceMode", bean(), "admin", "admin").getString("applianceMode"); }

  private static DynamicBean appliances(int port) throws Exception { return ok(port, "GetAllWsAppliances", bean(), "admin", "admin"); }

  private static DynamicBean ok(int port, String action, DynamicBean request, String user, String password) throws Exception
  {
    DynamicBean reply = action(port, "wsAppliance/" + action, request, user, password);
    assertEquals(action + ": " + reply, "success", reply.getString("ForwardInfo.ForwardName"));
    return reply.getDynamicBean("ResponseData");
  }

  private static void await(String what, Callable<Boolean> done) throws Exception
  {
    for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(100))
      if (System.currentTimeMillis() > end) fail("timed out: " + what);
  }
}
