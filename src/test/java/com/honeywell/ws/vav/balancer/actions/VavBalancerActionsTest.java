/*
 * Calls the wsVavBalancer HTTP actions of a copied balancer station and checks their effect on the
 * simulated LON node VAV_1. call() posts a request bean, asserts the forward name and returns the
 * ResponseData bean. nv() and mode() then read network variables straight from the node to confirm
 * what each action wrote. Request flows are multiplied by 0.47194745 to give node values; for
 * example, 677.97 becomes 320. The tests share the node, and where a result depends on its current
 * setpoints they read those setpoints first.
 */
package com.honeywell.ws.vav.balancer.actions;

import static com.honeywell.StationHttp.action;
import static com.honeywell.StationHttp.bean;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.tridium.lonworks.sim.BLonNode;
import com.tridium.workbench.FlowBalancingExample;

import javax.baja.job.BJob;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The wsVavBalancer actions over HTTP, once the view has enabled the balancer part as it does on load. */
public class VavBalancerActionsTest
{
  /**
   * The node is set in start() and read by every test.
   */
  static BLonNode node;

  @BeforeClass
  public static void start() throws Exception
  {
    StationHttp.start(StationHttp.copyOf("balancer"));
    FlowBalancingExample.open(FlowBalancingExample.VAV_DEVICE);
    BComponent device = (BComponent) BOrd.make(FlowBalancingExample.VAV_DEVICE).resolve().get();
    node = (BLonNode) ((BLonNetwork) device.getParent()).getWire().get("VAV_1");
  }

  @AfterClass
  public static void stop() throws Exception { StationHttp.stop(); }

  /**
   * Extra arguments are key/value pairs added to the base VAV_1 request. An odd count runs past
   * the end of the array, and a key that is not a String fails its cast.
   */
  static DynamicBean vav(Object... pairs)
  {
    DynamicBean b = bean("deviceName", "VAV_1", "objectName", "", "channel", bean("channelName", "LonNetwork"));
    for (int i = 0; i < pairs.length; i += 2) b.add((String) pairs[i], pairs[i + 1]);
    return b;
  }

  static DynamicBean call(String action, DynamicBean request, String forward) throws Exception
  {
    DynamicBean reply = action("wsVavBalancer/" + action, request);
    // The whole reply is used as the failure message, so a wrong forward name shows the error
    // details.
    assertEquals(reply.toString(), forward, reply.getString("ForwardInfo.ForwardName"));
    return reply.getDynamicBean("ResponseData");
  }

  static float nv(String nv, String field) { return ((BLonFloat) node.read(nv).get(field)).getFloat(); }

  /**
   * The override state is compared as its string name, for example hvoMaximum or hvoOff.
   */
  static String mode() { return node.read("nviFlowOverride").get("state").toString(); }

  static void waitFor(String jobOrd) throws Exception
  {
    BJob job = (BJob) BOrd.make(jobOrd).resolve().get();
    // Waits at most 1500 × 100 ms = 150 s and returns quietly if the job is still running.
    for (int i = 0; i < 1500 && job.isAlive(); i++) Thread.sleep(100);
  }

  @Test
  public void summaryAndSetpoints() throws Exception
  {
    DynamicBean dev = call("GetVavDeviceSummary", bean("deviceName", "VAV_1"), "success").getDynamicBean("Dev0");
    assertEquals("VAV_1", dev.getString("deviceName"));
    assertEquals("LonNetwork", dev.getString("channel.channelName"));
    assertEquals("online", dev.getString("status"));
    assertEquals("cfm", dev.getString("maxAirFlowSetpointUnit"));
    // The node's max of 300, divided by the factor, is reported as about 635.66 cfm.
    assertEquals(300 / 0.47194745, dev.getDouble("maxAirFlowSetpoint"), 0.01);
    // The same request made with the extra operator arguments still forwards to success, but lists
    // no Dev0.
    DynamicBean forOperator = action("wsVavBalancer/GetVavDeviceSummary", bean("deviceName", "VAV_1"), "operator", "operator");
    assertEquals(forOperator.toString(), "success", forOperator.getString("ForwardInfo.ForwardName"));
    assertFalse(forOperator.getDynamicBean("ResponseData").hasElement("Dev0"));

    call("ChangeMaxFlowSetpoint", vav("balancingMethod", "MinMax", "maxAirFlowSetpoint", "677.97"), "success");
    // 677.97 × 0.47194745 ≈ 320, and 211.89 × 0.47194745 ≈ 100 below.
    assertEquals(320f, nv("nciMaxFlowSetpt", "flow"), 0.05f);
    call("ChangeMinFlowSetpoint", vav("balancingMethod", "MinMax", "minAirFlowSetpoint", "211.89"), "success");
    assertEquals(100f, nv("nciMinFlowSetpt", "flow"), 0.05f);

    // The -5 is refused with validation.not.in.limits, and the node keeps its earlier 320.
    DynamicBean refused = call("ChangeMaxFlowSetpoint", vav("balancingMethod", "MinMax", "maxAirFlowSetpoint", "-5"), "error");
    assertEquals("validation.not.in.limits", refused.getString("ErrorMsg"));
    assertEquals(320f, nv("nciMaxFlowSetpt", "flow"), 0.05f);
  }

  @Test
  public void maxBalanceThenMeasuredFlowKFactorAndBackToAuto() throws Exception
  {
    // Taken before the job, as the max setpoint over the old K factor, for the suggested-K check
    // later.
    float flowOverK = nv("nciMaxFlowSetpt", "flow") / nv("nciKFactor", "countIncF");
    // The node's max setpoint is divided back into request units, so the job targets the max the
    // node already holds.
    String max = Double.toString(nv("nciMaxFlowSetpt", "flow") / 0.47194745);
    DynamicBean job = call("AttainMaxFlowSetpoint", vav("balancingMethod", "KFactor", "maxAirFlowSetpoint", max), "success");
    String jobOrd = job.getString("jobOrd");
    assertEquals("false", job.getString("HasError"));
    // While the job is still running, asking for its suggested K forwards to error, and starting a
    // min-flow job is refused as already running.
    assertEquals("error", action("wsVavBalancer/GetSuggestedKFactor", bean("jobOrd", jobOrd)).getString("ForwardInfo.ForwardName"));
    assertEquals("balancer.error.job.already.running", call("AttainMinFlowSetpoint", vav("balancingMethod", "MinMax", "minAirFlowSetpoint", "100"), "error").getString("ErrorMsg"));

    waitFor(jobOrd);
    assertEquals("hvoMaximum", mode());
    // 593.28 × 0.47194745 ≈ 280 becomes the measured max flow.
    call("ApplyMeasuredAirFlow", vav("actualFlow", "593.28"), "success");
    assertEquals(280f, nv("nciBalanceSetPts", "maxMeasFlowAct"), 0.01f);
    double k = call("GetSuggestedKFactor", bean("jobOrd", jobOrd), "success").getDouble("SuggestedKFactor");
    // The suggested K is 280 × (max / old K); with a max of 320 and an old K of 400, 280 × 0.8 =
    // 224.
    assertEquals(280 * flowOverK, k, 0.01);

    // Applying a K factor is refused while the method is MinMax and accepted with KFactor.
    assertEquals("vav.balancer.kfactor.error2", call("ApplyKFactor", vav("balancingMethod", "MinMax", "kFactor", "" + k), "error").getString("ErrorMsg"));
    call("ApplyKFactor", vav("balancingMethod", "KFactor", "kFactor", "" + k), "success");
    assertEquals(k, nv("nciKFactor", "countIncF"), 0.01);
    call("ResumeNormalOperation", vav(), "success");
    assertEquals("hvoOff", mode());
  }

  @Test
  public void minAndZeroFlowJobsDriveTheBox() throws Exception
  {
    // Each action is paired with the override state it must drive the box to.
    String[][] runs = { { "AttainMinFlowSetpoint", "hvoMinimum" }, { "AttainZeroFlow", "hvoClose" } };
    for (String[] r : runs)
    {
      DynamicBean job = call(r[0], vav("balancingMethod", "MinMax", "minAirFlowSetpoint", "127.13"), "success");
      // Waits up to 5 s for the node's override state to change.
      for (int i = 0; i < 50 && !mode().equals(r[1]); i++) Thread.sleep(100);
      assertEquals(r[1], mode());
      // Cancelling matters because a still-running job would get the next run refused as already
      // running.
      assertEquals("success", action("wsCommon/CancelJob", bean("job0", job.getString("jobOrd"))).getString("ForwardInfo.ForwardName"));
    }
    // Both runs wrote 127.13 × 0.47194745 ≈ 60 as the min setpoint.
    assertEquals(60f, nv("nciMinFlowSetpt", "flow"), 0.05f);
  }
}
