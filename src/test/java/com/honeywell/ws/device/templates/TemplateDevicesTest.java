package com.honeywell.ws.device.templates;

import static com.honeywell.StationHttp.*;
import static com.honeywell.ws.device.mgmt.DeviceStation.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.device.mgmt.DeviceStation;
import com.honeywell.ws.device.templates.convertor.BSNVTSwitch;
import com.tridium.lonworks.sim.BLonNode;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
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

  static BLonData nodeNv(String node, String nv) { return ((BLonNode) BOrd.make("station:|slot:/Drivers/LonNetwork/wire/" + node).get()).read(nv); }

  static BControlPoint point(String folder, String name) { return (BControlPoint) BOrd.make("station:|slot:/Drivers/LonNetwork/" + spyder + "/points/" + folder + "/" + name).get(); }

  static boolean on(BControlPoint p) { return ((BStatusBoolean) p.getOutStatusValue()).getValue(); }

  @Test
  public void convertersCarryValuesAlongTheirLinks() throws Exception
  {
    BEnumWritable fan = (BEnumWritable) point("ControlPoints", "FanSpeed");
    fan.set(BDynamicEnum.make(2));
    assertEquals("on", ((BLonEnum) nodeNv("Spyder_1", "nviFanSpeed").get("state")).getEnum().getTag());
    assertEquals(100f, ((BLonFloat) nodeNv("Spyder_1", "nviFanSpeed").get("value")).getFloat(), 0f);
    assertFalse(on(point("MonitoringPoints", "FanOn")));
    fan.invoke(BSNVTSwitch.update, null);
    assertTrue("the speed read back", on(point("MonitoringPoints", "FanOn")));

    ((BComponent) BOrd.make("station:|slot:/Drivers/LonNetwork/" + spyder + "/ControlProgram").get()).set("ModifiedFlag", BInteger.make(1));
    assertTrue(on(point("InvisiblePoints", "ProgramModified")));
  }

  @Test
  public void theVavPressureSensorIsCalibratedWithinItsOffsetRange() throws Exception
  {
    DynamicBean sensors = ok("GetSensorCalibrationValues", device(vav));
    DynamicBean pressure = sensors.getDynamicBean("nvoVelSenPress");
    assertEquals(0, pressure.getDouble("calibratedOffset"), 0);
    pressure.add("calibratedValue", pressure.getDouble("actualValue") + 2.5);
    ok("SetSensorCalibrationValues", bean("Device", device(vav), "CalibrationValues", sensors));
    assertEquals(2.5f, ((BLonFloat) nodeNv("VAV_1", "nvoPressOffsetC").get("pressF")).getFloat(), 1e-4f);
    assertEquals(2.5, ok("GetSensorCalibrationValues", device(vav)).getDouble("nvoVelSenPress.calibratedOffset"), 1e-4);

    pressure.add("calibratedValue", pressure.getDouble("actualValue") + 60);
    assertEquals("calibration.offset.out.of.range", error("SetSensorCalibrationValues", bean("Device", device(vav), "CalibrationValues", sensors)));
  }
}
