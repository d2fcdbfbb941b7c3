/*
 * Drives the link actions over HTTP on a copy of the station, where one-time setup adds two Spyder
 * devices at logical addresses 1/1 and 1/2 and keeps their station names in a and b for both
 * tests. One test takes a single link through the whole cycle: offered, added, refused as a
 * duplicate, downloaded to bound, uploaded, marked for deletion and removed by the next download.
 * It expects GetAllDeviceLinks to start empty. The other test checks that unknown channel names
 * and links between two LON networks are refused, adding a second network and removing it
 * afterwards.
 */
package com.honeywell.ws.device.mgmt;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.device.mgmt.DeviceStation.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;

import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJobState;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.sys.Sys;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Links between network variables of two Spyder devices: offered, added, downloaded (bound), uploaded and deleted. */
public class LinksTest
{
  /**
   * Station names as GetDevices reports them, not the display names; a is taken as Room A, which
   * the source display name check on link0 relies on.
   */
  static String a, b;

  @BeforeClass
  public static void start() throws Exception
  {
    DeviceStation.start();
    addDevice(bean("deviceDisplayName", "Room A", "deviceType", "honeywellSpyder:SpyderDefault", "wsChannel", channel(), "logicalAddress", "1/1"));
    addDevice(bean("deviceDisplayName", "Room B", "deviceType", "honeywellSpyder:SpyderDefault", "wsChannel", channel(), "logicalAddress", "1/2"));
    DynamicBean devices = ok("GetDevices", bean());
    a = devices.getString("wsDevice0.deviceName");
    b = devices.getString("wsDevice1.deviceName");
  }

  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  /**
   * Built fresh on each call with the same fields, so a second AddDeviceLink is a duplicate and
   * DeleteDeviceLink can name the link it added.
   */
  static DynamicBean link() { return bean("srcDevice", device(a), "targetDevice", device(b), "srcPoint", "nvoSpaceTemp", "targetPoint", "nviSpaceTemp"); }

  static DynamicBean links() throws Exception { return ok("GetAllDeviceLinks", bean("ChannelName", LON)); }

  @Test
  public void aLinkIsOfferedAddedBoundAndDeleted() throws Exception
  {
    // Asks which inputs on b can take a's nvoSpaceTemp; the answer holds only pt0.
    DynamicBean offered = ok("GetLinkablePoints", bean("ChannelName", LON, "OnDevice", b, "RefChannelName", LON, "RefDeviceName", a,
      "RefPointName", "nvoSpaceTemp", "Direction", "input"));
    assertEquals("the input of the same type", "[pt0]", offered.getNames().toString());
    assertEquals("nviSpaceTemp", offered.getString("pt0.pointName"));

    ok("AddDeviceLink", link());
    assertEquals("duplicate.device.link", error("AddDeviceLink", link()));
    // Once nviSpaceTemp is linked, the same query offers no point at all.
    assertEquals("a linked input is not offered again", 0, ok("GetLinkablePoints", bean("ChannelName", LON, "OnDevice", b, "RefChannelName", LON,
      "RefDeviceName", a, "RefPointName", "nvoSpaceTemp", "Direction", "input")).getSize());
    DynamicBean all = links();
    assertEquals(1, all.getSize());
    assertEquals("unbound", all.getString("link0.status"));
    assertEquals("Room A", all.getString("link0.srcDevice.deviceDisplayName"));
    assertEquals("nviSpaceTemp", all.getString("link0.targetPoint"));

    // finished waits up to 600 × 50 ms = 30 s for the job whose ord the action returns in "job".
    assertEquals(BJobState.success, finished(ok("DownloadLinks", channel()).getString("job")).getJobState());
    assertEquals("bound", links().getString("link0.status"));
    assertEquals(BJobState.success, finished(ok("UploadLinks", channel()).getString("job")).getJobState());
    assertEquals("bound", links().getString("link0.status"));

    // The list entry goes in as "x"; the link stays listed with status "delete" until the next
    // download unbinds it in the nodes.
    ok("DeleteDeviceLink", bean("x", link()));
    assertEquals("still bound in the nodes", "delete", links().getString("link0.status"));
    finished(ok("DownloadLinks", channel()).getString("job"));
    assertEquals(0, links().getSize());
  }

  @Test
  public void linksStayWithinAChannel() throws Exception
  {
    // Both the listing and the offer query check the channel name first.
    assertEquals("invalid.channel.name", error("GetAllDeviceLinks", bean("ChannelName", "Nope")));
    assertEquals("invalid.channel.name", error("GetLinkablePoints", bean("ChannelName", "Nope", "OnDevice", b, "RefChannelName", LON, "RefDeviceName", a,
      "RefPointName", "nvoSpaceTemp", "Direction", "input")));
    // A second LON network named Lon2; the finally block removes it, so the other test never sees
    // it.
    BLonNetwork other = new BLonNetwork();
    ((BDriverContainer) Sys.getService(BDriverContainer.TYPE)).add("Lon2", other);
    try
    {
      // Room C is the only device on Lon2, so getDevices()[0] is it.
      addDevice(bean("deviceDisplayName", "Room C", "deviceType", "honeywellSpyder:SpyderDefault", "wsChannel", bean("channelName", "Lon2")));
      DynamicBean across = link();
      // Only the target moves to Lon2; the source stays on LonNetwork, which the action refuses.
      across.add("targetDevice", bean("deviceName", other.getDevices()[0].getName(), "wsChannel", bean("channelName", "Lon2")));
      assertEquals("links.across.channels.not.supported", error("AddDeviceLink", across));
    }
    finally
    {
      ((BDriverContainer) Sys.getService(BDriverContainer.TYPE)).remove("Lon2");
    }
  }
}
