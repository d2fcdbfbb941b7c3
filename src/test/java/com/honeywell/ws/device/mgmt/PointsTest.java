/*
 * Exercises the point actions on a station copy where one-time setup adds the VAV and the Spyder
 * but downloads only the VAV, so node-side checks go to the simulated VAV_1 node. One test lists,
 * writes, reads and polls VAV points; another builds point groups across both devices and ends by
 * deleting the Spyder; the last calls the calibration actions as operator. The Spyder is used only
 * by the group test, which deletes it, and the other tests use only the VAV, so the tests do not
 * depend on their run order.
 */
package com.honeywell.ws.device.mgmt;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.device.mgmt.DeviceStation.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.tridium.lonworks.sim.BLonNode;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Points of a downloaded VAV device: listed, read, written, and gathered in point groups. */
public class PointsTest
{
  /**
   * Set once from addVavAndSpyder, VAV first.
   */
  static String vav, spyder;

  @BeforeClass
  public static void start() throws Exception
  {
    DeviceStation.start();
    String[] added = addVavAndSpyder();
    vav = added[0];
    spyder = added[1];
    finished(ok("DownloadDevices", bean("a", device(vav))).getString("job"));
  }

  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  /**
   * Reads a network variable straight from the simulated VAV node on the wire, so a write is
   * checked where it lands, not in the station's copy.
   */
  static float nodeValue(String nv, String field)
  {
    BLonNode node = (BLonNode) BOrd.make("station:|slot:/Drivers/LonNetwork/wire/VAV_1").get();
    return ((BLonFloat) node.read(nv).get(field)).getFloat();
  }

  @Test
  public void pointsAreListedReadAndWritten() throws Exception
  {
    // No classification filter; BoxFlow is expected first and not commandable, unlike the setpoint
    // below.
    DynamicBean monitored = ok("GetPoints", bean("DeviceNamePattern", vav));
    assertEquals("BoxFlow", monitored.getString("wsPoint0.pointName"));
    assertEquals("false", monitored.getString("wsPoint0.isCommandable"));
    assertEquals("DamperPosition", monitored.getString("wsPoint1.pointName"));
    DynamicBean max = point(vav, "Setpoints", "MaxFlowSetpoint");
    assertEquals("true", max.getString("isCommandable"));

    // A separate entry from max, so adding pointValue here leaves max as GetPoints gave it for the
    // read below.
    DynamicBean write = point(vav, "Setpoints", "MaxFlowSetpoint");
    // The value goes as the string "450" and reaches the node's flow field as 450.
    write.add("pointValue", bean("value", "450"));
    ok("WriteSetpointsValues", bean("a", write));
    assertEquals(450f, nodeValue("nciMaxFlowSetpt", "flow"), 0f);
    // The second write goes through the general SetPointsValues action, after which the node holds
    // 420.
    write.add("pointValue", bean("value", "420"));
    ok("SetPointsValues", bean("a", write));
    assertEquals(420f, nodeValue("nciMaxFlowSetpt", "flow"), 0f);
    // The same point relabelled as a monitoring point is refused by SetPointsValues.
    write.add("classification", "MonitoringPoints");
    assertEquals("wsDeviceMgmt.Error.MonitoringPoints.No.Write", error("SetPointsValues", bean("a", write)));

    // Reads back the 420 of the last write, formatted as "420.0".
    DynamicBean read = ok("ReadSetpointsValues", bean("a", max));
    assertEquals("420.0", read.getString("wsPointValue0.pointValue.value"));
    // A real entry whose point name no device has, to see how GetPointsValues answers a point it
    // cannot read.
    DynamicBean gone = point(vav, "Setpoints", "MaxFlowSetpoint");
    gone.add("pointName", "NoSuchPoint");
    ((BLonNetwork) network()).getPollService().doPoll();
    DynamicBean values = ok("GetPointsValues", bean("a", point(vav, "MonitoringPoints", "BoxFlow"), "b", gone));
    assertEquals("BoxFlow", values.getString("wsPointValue0.pointName"));
    assertEquals("VAV 1", values.getString("wsPointValue0.wsDevice.deviceDisplayName"));
    assertTrue("the polled flow", Double.parseDouble(values.getString("wsPointValue0.pointValue.value")) > 0);
    // The failing point still gets an entry, keeping its name and carrying NaN as value.
    assertEquals("a point that fails keeps its name", "NoSuchPoint", values.getString("wsPointValue1.pointName"));
    assertEquals("NaN", values.getString("wsPointValue1.pointValue.value"));
  }

  @Test
  public void pointGroupsAreAddedEditedAndDeletedAndLoseTheirDeletedDevice() throws Exception
  {
    // One point from each device, so deleting the Spyder later shows in the group.
    DynamicBean points = bean("a", point(vav, "MonitoringPoints", "BoxFlow"), "b", point(spyder, "MonitoringPoints", "SpaceTemperature"));
    ok("AddPointGroup", bean("info", bean("pointGroupDisplayName", "Flows"), "points", points));
    assertEquals("wsDeviceMgmt.Error.PointGroupDisplayNameAlreadyExists", error("AddPointGroup", bean("info", bean("pointGroupDisplayName", "Flows"), "points", points)));
    // A second group whose name the refused edit collides with and which survives the single
    // delete below.
    ok("AddPointGroup", bean("info", bean("pointGroupDisplayName", "Other"), "points", bean("a", point(vav, "Setpoints", "MaxFlowSetpoint"))));
    DynamicBean names = ok("GetPointGroupNames", bean());
    assertEquals("Flows", names.getString("wsPointGroupInfo0.pointGroupDisplayName"));
    // The group's station name, distinct from its display name, is what the later lookups take.
    String flows = names.getString("wsPointGroupInfo0.pointGroupName");

    DynamicBean group = ok("GetPointGroup", bean("PointGroupNamePattern", flows));
    assertEquals(2, group.getDynamicBean("points").getSize());
    // An edit replaces both the display name and the whole point list, leaving only
    // DamperPosition.
    ok("EditPointGroup", bean("info", bean("pointGroupName", flows, "pointGroupDisplayName", "Airflow"), "points", bean("a", point(vav, "MonitoringPoints", "DamperPosition"))));
    group = ok("GetPointGroup", bean("PointGroupNamePattern", flows));
    assertEquals("Airflow", group.getString("info.pointGroupDisplayName"));
    assertEquals("DamperPosition", group.getString("points.wsPoint0.pointName"));
    // Renaming to another group's display name is refused, and the group keeps its one point.
    assertEquals("WsCommon.Error.DuplicateDisplayName", error("EditPointGroup", bean("info", bean("pointGroupName", flows, "pointGroupDisplayName", "Other"), "points", points)));
    assertEquals("a refused edit leaves the group", 1, ok("GetPointGroup", bean("PointGroupNamePattern", flows)).getDynamicBean("points").getSize());

    // Puts the two-device point list back before the Spyder is deleted.
    ok("EditPointGroup", bean("info", bean("pointGroupName", flows, "pointGroupDisplayName", "Airflow"), "points", points));
    ok("DeleteDevice", bean("a", device(spyder)));
    group = ok("GetPointGroup", bean("PointGroupNamePattern", flows));
    assertEquals("the deleted device's point left the group", 1, group.getDynamicBean("points").getSize());
    assertEquals("BoxFlow", group.getString("points.wsPoint0.pointName"));

    // A second delete of the same group finds nothing; Other remains until DeleteAllPointGroups
    // clears every group.
    ok("DeletePointGroup", bean("PointGroupNamePattern", flows));
    assertEquals("wsDeviceMgmt.Error.PointGroupNotFound", error("DeletePointGroup", bean("PointGroupNamePattern", flows)));
    assertEquals(1, ok("GetPointGroupNames", bean()).getSize());
    ok("DeleteAllPointGroups", bean());
    assertEquals(0, ok("GetPointGroupNames", bean()).getSize());
  }

  @Test
  public void sensorCalibrationNeedsTheConfigurationPrivilege() throws Exception
  {
    // Runs as user operator; the refusal of the read comes back in ResponseData.ErrorMsg, while
    // the write is only checked for its error forward.
    DynamicBean get = action("wsDeviceMgmt/GetSensorCalibrationValues", device(vav), "operator", "operator");
    assertEquals("Calibrate.Sensors.No.Privilege", get.getString("ResponseData.ErrorMsg"));
    DynamicBean set = action("wsDeviceMgmt/SetSensorCalibrationValues", bean("Device", device(vav), "CalibrationValues", bean()), "operator", "operator");
    assertEquals("error", set.getString("ForwardInfo.ForwardName"));
  }
}
