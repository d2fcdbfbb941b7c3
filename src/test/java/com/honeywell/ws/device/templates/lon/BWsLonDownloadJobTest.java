/*
 * Runs BWsLonDownloadJob against a station built by hand before each test: a job service, a LON
 * network whose wire holds a simulated VAV node, and a dynamic device carrying the node's neuron
 * id, subnet/node 1/10 and two variables. download submits the job and waits up to 20 s. The first
 * test expects the node commissioned at 1/10, online, and holding the device's config value; the
 * second gives the device a neuron id no node has and expects a failed job with the node untouched
 * and no download job started. After each test the station is stopped and unregistered, so every
 * test gets a fresh one.
 */
package com.honeywell.ws.device.templates.lon;

import static org.junit.Assert.*;

import com.tridium.lonworks.device.BDownloadJob;
import com.tridium.lonworks.sim.BLonNode;
import com.tridium.lonworks.sim.BVavLonNode;

import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The download of a LON device as its Actions start it: commission, then download, on a simulated wire. */
public class BWsLonDownloadJobTest
{
  BStation station;
  BLonNetwork network;
  BLonNode node;
  BDynamicDevice device;
  /**
   * Kept to list the jobs started during a test.
   */
  BJobService jobs;

  @Before
  public void startStation()
  {
    station = new BStation();
    BComponent services = new BComponent();
    jobs = new BJobService();
    services.add("JobService", jobs);
    station.add("Services", services);
    BDriverContainer drivers = new BDriverContainer();
    network = new BLonNetwork();
    drivers.add("LonNetwork", network);
    station.add("Drivers", drivers);
    node = new BVavLonNode();
    // The node's neuron id matches the device's below, which is how the device's node is found on
    // the wire.
    node.set(BLonNode.neuronId, BNeuronId.make(0x04a2b3c4d501L));
    network.getWire().add("vav1", node);
    device = new BDynamicDevice();
    device.getDeviceData().setNeuronId(BNeuronId.make(0x04a2b3c4d501L));
    // The subnet/node the first test expects the node to be commissioned at.
    device.getDeviceData().setSubnetNodeId(BSubnetNode.make(1, 10));
    BNetworkVariable inUse = new BNetworkVariable();
    inUse.add("element0", BLonFloat.make(0));
    device.add("nviInUse", inUse);
    BNetworkConfig max = new BNetworkConfig();
    // Config value 300 on the device; the first test expects the node to hold it after download.
    max.add("flow", BLonFloat.make(300));
    device.add("nciMaxFlowSetpt", max);
    network.add("SpyderVAV", device);
    // Registered as the current station before it starts; stopStation stops it and clears the
    // registration.
    Sys.setStation(station);
    station.start();
  }

  @After
  public void stopStation()
  {
    station.stop();
    Sys.setStation(null);
  }

  BWsLonDownloadJob download() throws InterruptedException
  {
    BWsLonDownloadJob job = new BWsLonDownloadJob();
    job.setDevice(device);
    // Waits up to 200 × 100 ms = 20 s and returns even if the job still runs, leaving the state
    // checks to fail.
    job.submit(null);
    for (int i = 0; i < 200 && job.isAlive(); i++) Thread.sleep(100);
    return job;
  }

  @Test
  public void commissionsTheNodeThenLoadsTheDeviceIntoIt() throws Exception
  {
    BWsLonDownloadJob job = download();

    // The job log serves as the failure message.
    assertEquals(job.readLog().getString(), BJobState.success, job.getJobState());
    assertEquals(BSubnetNode.make(1, 10), node.getSubnetNode());
    assertEquals(BLonNodeState.configOnline, node.getNodeState());
    BLonData max = node.read("nciMaxFlowSetpt");
    assertEquals(300f, ((BLonFloat) max.get("flow")).getFloat(), 0f);
    // The device side records the online state too.
    assertEquals(BLonNodeState.configOnline, device.getDeviceData().getNodeState());
  }

  @Test
  public void aNodeThatDoesNotAnswerFailsTheCommissionAndNothingIsDownloaded() throws Exception
  {
    // A neuron id differing from the node's, so no node on the wire answers.
    device.getDeviceData().setNeuronId(BNeuronId.make(0x0000000000ffL));

    BWsLonDownloadJob job = download();

    assertEquals(BJobState.failed, job.getJobState());
    // The node keeps its default subnet/node and never gets the config value.
    assertEquals(BSubnetNode.DEFAULT, node.getSubnetNode());
    assertNull(node.read("nciMaxFlowSetpt"));
    // No BDownloadJob among the service's jobs: the failed commission stopped the download from
    // starting.
    for (BJob j : jobs.getJobs()) assertFalse(j instanceof BDownloadJob);
  }
}
