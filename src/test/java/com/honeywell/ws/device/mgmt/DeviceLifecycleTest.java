package com.honeywell.ws.device.mgmt;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.device.mgmt.DeviceStation.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.device.mgmt.exceptions.LogicalAddressConflictException;
import com.tridium.lonworks.sim.BLonNode;

import java.io.File;
import java.nio.file.Files;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Devices on the LON channel through the wsDeviceMgmt actions; added behind the device.limit check by DeviceStation. */
public class DeviceLifecycleTest
{
  @BeforeClass public static void start() throws Exception { DeviceStation.start(); }
  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  @After
  public void clear() throws Exception
  {
    ok("DeleteAllDevices", bean());
    ((BLonNetwork) network()).getLonNetmgmt().getDeviceDiscoverTable().removeAll();
  }

  static DynamicBean entry(String displayName, String type, String... more)
  {
    DynamicBean d = bean("deviceDisplayName", displayName, "deviceType", type, "wsChannel", channel());
    for (int i = 0; i < more.length; i += 2) d.add(more[i], more[i + 1]);
    return d;
  }

  static BLonNode node(String name) { return (BLonNode) BOrd.make("station:|slot:/Drivers/LonNetwork/wire/" + name).get(); }

  /** The device summary entry of the display name, or null. */
  static DynamicBean summary(String displayName) throws Exception
  {
    DynamicBean all = ok("GetDeviceSummary", bean());
    for (Object n : all.getNames()) if (displayName.equals(all.getString(n + ".deviceDisplayName"))) return all.getDynamicBean((String) n);
    return null;
  }

  @Test
  public void aDiscoveredVavIsMatchedCommissionedDownloadedAndUploaded() throws Exception
  {
    node("VAV_1").commission(BSubnetNode.make(1, 20));
    node("VAV_2").commission(BSubnetNode.make(1, 20));
    assertEquals(LON, ok("GetChannels", bean()).getString("wsChannel0.channelName"));
    assertEquals(BJobState.success, finished(ok("DiscoverDevices", channel()).getString("job")).getJobState());
    DynamicBean found = ok("GetDiscoveredDevices", channel());
    assertEquals(3, found.getSize());
    assertEquals("04a2b3c4d501", found.getString("wsDeviceDetails0.physicalAddress"));
    assertEquals("SpyderVAVSingleDuct1", found.getString("wsDeviceDetails0.deviceDisplayName"));
    assertEquals("SpyderDefault1", found.getString("wsDeviceDetails2.deviceDisplayName"));
    String type = found.getString("wsDeviceDetails0.deviceType");

    addDevice(entry("VAV 1", type, "description", "east wing"));
    String name = summary("VAV 1").getString("deviceName");
    DynamicBean match = device(name);
    match.add("physicalAddress", "04a2b3c4d501");
    assertEquals("two nodes answer at 1/20", "1/20", ok("MatchDevice", match).getString("logicalAddress"));
    DynamicBean unknown = device("NoSuchDevice");
    unknown.add("physicalAddress", "04a2b3c4d501");
    assertEquals("wsDeviceMgmt.Error.UnresolvedException", error("MatchDevice", unknown));
    ok("ResolveLogicalAddressConflicts", bean("resolveMatchConflict", match));
    assertEquals(BSubnetNode.make(1, 21), node("VAV_1").getSubnetNode());
    assertEquals(BLonNodeState.configOnline, node("VAV_1").getNodeState());

    DynamicBean vav = summary("VAV 1");
    assertEquals("04a2b3c4d501", vav.getString("physicalAddress"));
    assertEquals("1/21", vav.getString("logicalAddress"));
    assertEquals("Download Pending", vav.getString("downloadedOn"));
    assertEquals("east wing", vav.getString("description"));
    assertEquals(name, ok("GetDevices", bean("PendingDownload", "true", "IsVAV", "true")).getString("wsDevice0.deviceName"));

    assertEquals(BJobState.success, finished(ok("DownloadDevices", bean("a", device(name))).getString("job")).getJobState());
    assertNotEquals("Download Pending", summary("VAV 1").getString("downloadedOn"));
    assertEquals(0, ok("GetDevices", bean("PendingDownload", "true")).getSize());
    assertEquals(300f, ((BLonFloat) node("VAV_1").read("nciMaxFlowSetpt").get("flow")).getFloat(), 0f);

    assertEquals(BJobState.success, finished(ok("UploadDevices", bean("a", device(name))).getString("job")).getJobState());
    ok("SetDeviceMode", bean("a", device(name)));
    assertEquals("Auto", ok("GetDevices", bean("Mode", "Auto")).getString("wsDevice0.deviceMode"));
  }

  @Test
  public void displayNamesAreUniqueAndLogicalAddressConflictsAreResolved() throws Exception
  {
    String type = "honeywellSpyder:SpyderDefault";
    addDevice(entry("Room 1", type + "|PUL6438|Default|1", "logicalAddress", "2/5"));
    addDevice(entry("Room 2", type, "logicalAddress", "2/7"));
    assertEquals("the action's own check", "wsDeviceMgmt.Error.DeviceDisplayNameAlreadyExists", error("AddDevice", bean("a", entry("Room 1", type))));
    try
    {
      addDevice(entry("Room 3", type, "logicalAddress", "2/5"));
      fail("a second device at 2/5");
    }
    catch (LogicalAddressConflictException e)
    {
      assertEquals("2/5", e.getLogicalAddress());
    }
    assertNull(summary("Room 3"));

    node("Spyder_1").set(BLonNode.subnetNode, BSubnetNode.DEFAULT);
    node("Spyder_1").set(BLonNode.nodeState, BLonNodeState.unconfigured);
    finished(ok("DiscoverDevices", channel()).getString("job"));
    addDevice(entry("Room 3", type, "logicalAddress", "2/5", "physicalAddress", "04a2b3c4d510"), true);
    assertEquals("2/6", summary("Room 3").getString("logicalAddress"));
    assertEquals(BSubnetNode.make(2, 6), node("Spyder_1").getSubnetNode());

    assertEquals(BJobState.failed, finished(ok("DownloadDevices", bean("a", device(summary("Room 2").getString("deviceName")))).getString("job")).getJobState());
    assertEquals("no node answers Room 2", "Download Pending", summary("Room 2").getString("downloadedOn"));
    assertEquals("pathToApplication.not.present", error("AddDevice", bean("x", entry("Third", "lonworks:DynamicDevice|||"))));
  }

  @Test
  public void aDeviceIsReplicatedAndDevicesAreDeleted() throws Exception
  {
    addDevice(entry("Zone", "honeywellSpyder:SpyderDefault", "physicalAddress", "04a2b3c4d510", "logicalAddress", "4/1"));
    ((BLonNetwork) network()).getPollService().doPoll();
    DynamicBean src = entry("Zone", "honeywellSpyder:SpyderDefault");
    src.add("deviceName", summary("Zone").getString("deviceName"));
    assertEquals(BJobState.success, finished(ok("DownloadDevices", bean("a", src)).getString("job")).getJobState());
    DynamicBean replicate = bean("wsDevice", src, "count", "2", "prefix", "Copy_", "DeviceDisplayNamePattern", "Copy*");
    assertEquals("max.device.limit.reached", error("ReplicateDevice", replicate));
    replicate(replicate);
    DynamicBean copies = ok("GetDeviceSummary", bean("DeviceDisplayNamePattern", "Copy*"));
    assertEquals(2, copies.getSize());
    assertEquals("Copy_Zone", copies.getString("wsDeviceSummary0.deviceDisplayName"));
    assertEquals("Copy_Zone1", copies.getString("wsDeviceSummary1.deviceDisplayName"));
    assertEquals("a copy is not downloaded", "Download Pending", copies.getString("wsDeviceSummary1.downloadedOn"));

    BLonDevice zone = (BLonDevice) BOrd.make(summary("Zone").getString("deviceOrd")).get();
    int watchers = zone.getSubscribers().length;
    ok("DeleteDevice", bean("a", device(copies.getString("wsDeviceSummary0.deviceName"))));
    assertNull(summary("Copy_Zone"));
    assertEquals("the other devices stay watched", watchers, zone.getSubscribers().length);

    ok("DeleteAllDevices", bean());
    assertEquals(0, ok("GetDeviceSummary", bean()).getSize());
  }

  @Test
  public void aThirdPartyDeviceKeepsItsApplicationFileUntilDeleted() throws Exception
  {
    File lnml = new File(Sys.getStationHome(), "deviceLNMLs/LonNetworkThird_Party.lnml"), other = new File(lnml.getParentFile(), "LonNetworkOther.lnml");
    for (String name : new String[] {"Third Party", "Other"})
    {
      Files.write(new File(Sys.getStationHome(), "app.xml").toPath(), "<lnml/>".getBytes());
      addDevice(entry(name, "lonworks:DynamicDevice", "pathToApplication", "^app.xml"));
    }
    assertTrue(lnml.exists() && other.exists());
    assertEquals("lonworks:DynamicDevice", summary("Third Party").getString("deviceType"));
    ok("DeleteDevice", bean("a", device(summary("Third Party").getString("deviceName"))));
    assertFalse(lnml.exists());
    ok("DeleteAllDevices", bean());
    assertFalse(other.exists());
  }

  @Test
  public void channelsAndTheirLogicalAddress() throws Exception
  {
    ((BDriverContainer) Sys.getService(BDriverContainer.TYPE)).add("Other", new BDeviceNetwork());
    try
    {
      assertEquals("only networks a channel supports", 1, ok("GetChannels", bean()).getSize());
      assertEquals("1/126", ok("GetChannelsDetails", bean()).getString(LON + ".logicalAddress"));
    }
    finally
    {
      ((BDriverContainer) Sys.getService(BDriverContainer.TYPE)).remove("Other");
    }
    addDevice(entry("Chan A", "honeywellSpyder:SpyderDefault", "logicalAddress", "3/1"));
    DynamicBean set = channel();
    set.add("logicalAddress", "3/1");
    set.add("resolve", "false");
    assertEquals("3/1", ok("SetChannelsDetails", bean("c", set)).getString("logicalAddress"));
    set.add("resolve", "true");
    assertEquals(0, ok("SetChannelsDetails", bean("c", set)).getSize());
    assertEquals("3/2", ok("GetChannelsDetails", bean()).getString(LON + ".logicalAddress"));
    set.add("logicalAddress", "x");
    assertEquals("wsDeviceMgmt.Error.LogicalAddressFormat", error("SetChannelsDetails", bean("c", set)));

    DynamicBean template = ok("GetDeviceTemplate", channel());
    assertEquals("honeywellSpyder:SpyderVAVSingleDuct", template.getString("devType.name"));
    assertEquals("PVL6436A", template.getString("devType.model.name"));
  }

  @Test
  public void discoveryIsRefusedOnlyWhileANetworkOrBatchJobRuns() throws Exception
  {
    Object lock = new Object();
    BSimpleJob other = new BSimpleJob()
    {
      public void run(Context cx) throws Exception { synchronized (lock) { lock.wait(5000); } }
    };
    other.submit(null);
    try
    {
      assertEquals("another job does not hold it up", BJobState.success, finished(ok("DiscoverDevices", channel()).getString("job")).getJobState());
    }
    finally
    {
      synchronized (lock) { lock.notifyAll(); }
    }

    addDevice(entry("Busy", "honeywellSpyder:SpyderDefault", "physicalAddress", "04a2b3c4d510"));
    BLonData inUse = new BLonData();
    inUse.add("element0", BLonFloat.make(10805));
    node("Spyder_1").write("nviInUse", inUse);
    BJob download = (BJob) BOrd.make(ok("DownloadDevices", bean("a", device(summary("Busy").getString("deviceName")))).getString("job")).get();
    try
    {
      assertEquals("batch.job.already.runnning", error("DiscoverDevices", channel()));
      assertEquals("batch.job.already.runnning", error("UploadDevices", bean("a", device(summary("Busy").getString("deviceName")))));
    }
    finally
    {
      download.cancel();
      finished(download.getNavOrd().toString());
      inUse.set("element0", BLonFloat.make(0));
      node("Spyder_1").write("nviInUse", inUse);
    }
  }
}
