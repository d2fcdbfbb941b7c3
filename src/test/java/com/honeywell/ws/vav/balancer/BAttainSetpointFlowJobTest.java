/*
 * Runs the attain-setpoint flow job against the simulated LON node VAV_1 of a copied balancer
 * station. start() resolves the device, its node on the network's wire and the balancer once, and
 * both tests share them. run() configures the summary's VAV entry from those values, submits the
 * job and polls until it ends. freeze() holds the simulated flow still, so a run's outcome depends
 * only on how far the setpoint lies from that flow.
 */
package com.honeywell.ws.vav.balancer;

import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;
import com.tridium.lonworks.sim.BLonNode;
import com.tridium.lonworks.sim.BVavLonNode;
import com.tridium.workbench.FlowBalancingExample;

import javax.baja.job.BJobState;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** When the attain-setpoint job settles, misses or times out, on the station's VAV device behind the view's licence. */
public class BAttainSetpointFlowJobTest
{
  /**
   * Set once in start() and read by both tests; this is the station's VAV device.
   */
  static BComponent device;
  /**
   * The simulated node named VAV_1 on the wire of the device's network; tests read and set its
   * values directly.
   */
  static BLonNode node;
  static BWsVavBalancer balancer;

  @BeforeClass
  public static void start() throws Exception
  {
    StationHttp.start(StationHttp.copyOf("balancer"));
    FlowBalancingExample.open(FlowBalancingExample.VAV_DEVICE);
    device = (BComponent) BOrd.make(FlowBalancingExample.VAV_DEVICE).resolve().get();
    node = (BLonNode) ((BLonNetwork) device.getParent()).getWire().get("VAV_1");
    balancer = (BWsVavBalancer) BOrd.make("station:|slot:/Drivers/balancer").resolve().get();
  }

  @AfterClass
  public static void stop() throws Exception { StationHttp.stop(); }

  static BAttainSetpointFlowJob run(double setpoint, BBalancingMethod method, long timeout) throws Exception
  {
    // Takes the first summary entry for VAV_1; if the summary has none, indexing [0] throws.
    BWsVavDevice vav = (BWsVavDevice) balancer.getVavDeviceSummary(BFacets.make("deviceName", "VAV_1")).getChildren(BWsVavDevice.class)[0];
    vav.setDeviceRef((javax.baja.driver.BDevice) device);
    vav.setMaxAirFlowSetpoint(setpoint);
    vav.setBalancingMethod(method);
    // The device ref, setpoint and method are set before the job is built from vav.
    BAttainSetpointFlowJob job = new BAttainSetpointFlowJob(vav, BAttainSetpointFlowJob.SETPOINT_TYPE_MAX_FLOW);
    // A timeout of 0 leaves the job's own default in place.
    if (timeout > 0) job.setTimeout(timeout);
    job.submit(null);
    // Polls for at most 1200 × 100 ms = 120 s and returns even if the job is still alive, so a
    // hung job shows up as a wrong state in the asserts.
    for (int i = 0; i < 1200 && job.isAlive(); i++) Thread.sleep(100);
    return job;
  }

  static boolean balanced() { return ((com.honeywell.ws.vav.balancer.objects.BBalancingInformation) device.get("BalancingInformation")).getBalanced(); }

  /** Holds the box's flow where it is and returns it, as the station last read it. */
  static float freeze() throws Exception
  {
    // Starting at -1 makes the loop read at least once. It waits up to 10 s for the box flow to
    // equal the min flow setpoint and returns the last reading even if they never match.
    float flow = -1;
    for (int i = 0; i < 100 && flow != ((BLonFloat) node.read("nciMinFlowSetpt").get("flow")).getFloat(); i++)
    {
      Thread.sleep(100);
      flow = ((BLonFloat) node.read("nvoBoxFlow").get("flow")).getFloat();
    }
    // Forcing reads of box flow and velocity pressure after zeroing the flow rate makes the
    // station's copies match the held node before a job reads them.
    node.set(BVavLonNode.flowRate, javax.baja.sys.BDouble.make(0));
    ((BNetworkVariable) device.get("nvoBoxFlow")).doForceRead();
    ((BNetworkVariable) device.get("nvoVelSenPress")).doForceRead();
    return flow;
  }

  @Test
  public void aSteadyFlowWithinHalfAPercentSucceedsFartherFailsAndAKFactorRunSamplesThePressure() throws Exception
  {
    float flow = freeze();
    try
    {
      // 1.004 × flow is 0.4% off and must succeed, while 1.006 × flow is 0.6% off and must fail;
      // with a flow of 100 that means setpoints of 100.4 and 100.6.
      BAttainSetpointFlowJob near = run(flow * 1.004, BBalancingMethod.MinMax, 0);
      assertEquals(near.readLog().getString(), BJobState.success, near.getJobState());

      BAttainSetpointFlowJob far = run(flow * 1.006, BBalancingMethod.MinMax, 0);
      assertEquals(BJobState.failed, far.getJobState());
      assertTrue(far.readLog().getString(), far.readLog().getString().contains("settled away from the setpoint"));
      // A failed run clears the device's Balanced flag.
      assertFalse(balanced());

      BAttainSetpointFlowJob atSetpoint = run(flow, BBalancingMethod.KFactor, 0);
      assertEquals(BJobState.success, atSetpoint.getJobState());
      float k = ((BLonFloat) node.read("nciKFactor").get("countIncF")).getFloat();
      // The expected average pressure is the square of flow over the K factor; with a flow of 100
      // and K of 50 that is 2² = 4.
      assertEquals((flow / k) * (flow / k), atSetpoint.getAvgPressure(), 1e-6);
    }
    finally
    {
      // Restores a nonzero flow rate even when an assertion above fails.
      node.set(BVavLonNode.flowRate, javax.baja.sys.BDouble.make(50));
    }
  }

  @Test
  public void aFlowNotSettledByTheTimeoutFailsAndUnbalancesTheDevice() throws Exception
  {
    // The anonymous subclass's initializer points a throwaway VAV object at the device and marks
    // it balanced, so the timeout run has a flag to clear.
    new BWsVavDevice() { { setDeviceRef((javax.baja.driver.BDevice) device); setAsBalanced(); } };
    assertTrue(balanced());

    // A timeout of 1 gives the job no time to settle at a setpoint of 250.
    BAttainSetpointFlowJob job = run(250, BBalancingMethod.MinMax, 1);

    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(job.readLog().getString(), job.readLog().getString().contains("did not settle at the setpoint 250"));
    assertFalse(balanced());
  }
}
