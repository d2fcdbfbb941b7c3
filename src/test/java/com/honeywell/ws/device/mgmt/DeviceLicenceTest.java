package com.honeywell.ws.device.mgmt;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.device.mgmt.DeviceStation.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The started station has no licence: no device is added and the channel is left uninitialised. */
public class DeviceLicenceTest
{
  @BeforeClass public static void start() throws Exception { StationHttp.start(copyOfStation()); }
  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  @Test
  public void devicesAreRefusedAndTheChannelStaysOff() throws Exception
  {
    DynamicBean vav = bean("deviceDisplayName", "VAV 1", "deviceType", "honeywellSpyder:SpyderVAVSingleDuct", "wsChannel", channel());
    assertEquals("max.device.limit.reached", error("AddDevice", bean("vav", vav)));
    assertEquals("max.device.limit.reached", error("ResolveLogicalAddressConflicts", bean("resolveAddConflict", bean("vav", vav))));
    DynamicBean licence = action("wsAppliance/GetLicenseInfo", bean("a", "device.limit")).getDynamicBean("ResponseData");
    assertEquals("0", licence.getString("supportedChannelCount"));
    assertEquals("true", licence.getString("licensePart0.hasLimitReached"));

    assertFalse(network().getEnabled());
    finished(ok("DiscoverDevices", channel()).getString("job"));
    assertEquals("the field devices are not reached", 0, ok("GetDiscoveredDevices", channel()).getSize());
    assertEquals(0, ok("GetDeviceSummary", bean()).getSize());
  }
}
