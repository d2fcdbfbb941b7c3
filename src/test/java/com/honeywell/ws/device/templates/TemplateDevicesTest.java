/*
 * Checks downloaded template devices on a station copy where one-time setup adds the VAV and the
 * Spyder and downloads both, so each has a simulated node on the wire. The converter test writes
 * the Spyder's fan speed, reads it at the node, waits for FanOn to follow and flips the control
 * program's ModifiedFlag; values joins the three enum tags GetPointsValues answers. The
 * calibration test offsets the VAV's pressure sensor by 2.5, reads the offset at the node and
 * through the action, then has a larger offset refused. The tests touch different devices, so
 * neither depends on the other having run.
 */
package com.honeywell.ws.device.templates;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.device.mgmt.DeviceStation.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.device.mgmt.DeviceStation;
import com.tridium.lonworks.sim.BLonNode;

import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Downloaded template devices as the device manager adds them: the Spyder's converters carry values along their links, the VAV's pressure sensor is calibrated. */
public class TemplateDevicesTest
{
  static String vav, spyder;

  @BeforeClass
  public static void start() throws Exception
  {
    DeviceStation.start();
    String[] added = addVavAndSpyder();
    vav = added[0];
    spyder = added[1];
    finished(ok("DownloadDevices", bean("a", device(vav), "b", device(spyder))).getString("job"));
  }

  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  /**
   * Reads a network variable from the simulated node named as on the wire, e.g. "Spyder_1".
   */
  static BLonData nodeNv(String node, String nv) { return ((BLonNode) BOrd.make("station:|slot:/Drivers/LonNetwork/wire/" + node).get()).read(nv); }

  /** The FanSpeed, FanOn and ProgramModified values as GetPointsValues answers them (enum tags). */
  static String values() throws Exception
  {
    // The three points come from three classifications; their values are read as wsPointValue0 to
    // 2.
    DynamicBean v = ok("GetPointsValues", bean("a", point(spyder, "ControlPoints", "FanSpeed"), "b", point(spyder, "MonitoringPoints", "FanOn"), "c", point(spyder, "InvisiblePoints", "ProgramModified")));
    String tags = "";
    // Joins the selected tags with spaces, trimming the last one, e.g. "High true false".
    for (int i = 0; i < 3; i++) tags += v.getString("wsPointValue" + i + ".pointValue.value._selectedValue") + " ";
    return tags.trim();
  }

  @Test
  public void convertersCarryValuesAlongTheirLinks() throws Exception
  {
    // The second tag is FanOn, a boolean that comes back as an enum tag.
    assertEquals("booleans are enums", "false", values().split(" ")[1]);
    DynamicBean fan = point(spyder, "ControlPoints", "FanSpeed");
    // An enum value: _selectedValue picks High from the tag-to-ordinal map Off 0, Low 1, High 2.
    fan.add("pointValue", bean("value", bean("_selectedValue", "High", "Off", "0", "Low", "1", "High", "2")));
    ok("SetPointsValues", bean("a", fan));
    // At the node High arrives as state "on" with value 100.
    assertEquals("on", ((BLonEnum) nodeNv("Spyder_1", "nviFanSpeed").get("state")).getEnum().getTag());
    assertEquals(100f, ((BLonFloat) nodeNv("Spyder_1", "nviFanSpeed").get("value")).getFloat(), 0f);
    // FanOn only follows once the speed has come back from the node, so values is polled up to 150
    // × 100 ms = 15 s.
    for (int i = 0; i < 150 && !values().startsWith("High true"); i++) Thread.sleep(100);
    assertEquals("the leased switch reads the speed back", "High true false", values());

    ((BComponent) BOrd.make("station:|slot:/Drivers/LonNetwork/" + spyder + "/ControlProgram").get()).set("ModifiedFlag", BInteger.make(1));
    assertEquals("High true true", values());
  }

  @Test
  public void theVavPressureSensorIsCalibratedWithinItsOffsetRange() throws Exception
  {
    // Sensors are keyed by network variable name; no offset is set before calibration.
    DynamicBean sensors = ok("GetSensorCalibrationValues", device(vav));
    DynamicBean pressure = sensors.getDynamicBean("nvoVelSenPress");
    assertEquals(0, pressure.getDouble("calibratedOffset"), 0);
    // The offset is calibratedValue minus actualValue: actual + 2.5 gives 2.5, written to the
    // node's pressF.
    pressure.add("calibratedValue", pressure.getDouble("actualValue") + 2.5);
    ok("SetSensorCalibrationValues", bean("Device", device(vav), "CalibrationValues", sensors));
    assertEquals(2.5f, ((BLonFloat) nodeNv("VAV_1", "nvoPressOffsetC").get("pressF")).getFloat(), 1e-4f);
    assertEquals(2.5, ok("GetSensorCalibrationValues", device(vav)).getDouble("nvoVelSenPress.calibratedOffset"), 1e-4);

    // An offset of 60 is refused with the out-of-range error.
    pressure.add("calibratedValue", pressure.getDouble("actualValue") + 60);
    assertEquals("calibration.offset.out.of.range", error("SetSensorCalibrationValues", bean("Device", device(vav), "CalibrationValues", sensors)));
  }
}
