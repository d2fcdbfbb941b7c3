/*
 * Checks the demand-limit-control validators for adding, saving and reading loads, load status,
 * current status and configuration. load and config build a fresh bean on each call, so their
 * cases do not affect one another. Cases on all and current build on each other's changes through
 * put.
 */
package com.honeywell.ws.validator;

import static com.honeywell.ws.validator.Beans.*;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.dlc.*;

import org.junit.Test;

public class DlcValidatorTest
{
  static DynamicBean load()
  {
    return bean("loadDisplayName", "Lights 1", "loadShedMethod", "Rotating", "minOnTime", "5",
      "minShedTime", "10", "maxShedTime", "20",
      "devicesAssigned", bean("d1", bean("deviceName", "VAV_1", "objectName", "", "channelName", "LON1")));
  }

  @Test
  public void addAndSaveLoad()
  {
    assertNull(error(new AddLoadValidator(), load()));
    // maxShedTime 5 is below minShedTime 10 and is rejected with no field reference and no
    // arguments.
    assertError(error(new AddLoadValidator(), put(load(), "maxShedTime", "5")),
      "WsDlcMgmt.load.assignment.wrong.maxShedTime.error", null);
    // The channel name inside the nested device assignment may not contain a space.
    assertError(error(new AddLoadValidator(), put(load(), "devicesAssigned.d1.channelName", "LON 1")),
      "validation.has.invalid.characters", "channelName", "WsDlcMgmt.load.assignment.channelName");

    assertNull(error(new SaveLoadValidator(), put(load(), "loadName", "load1")));
    // Save needs loadName, which add does not; a missing name gives validation.is.null.
    assertError(error(new SaveLoadValidator(), load()),
      "validation.is.null", "loadName", "WsDlcMgmt.load.assignment.loadName");
    // "Rotating" passes, but "Off" is not an accepted shed method.
    assertError(error(new SaveLoadValidator(), put(put(load(), "loadName", "load1"), "loadShedMethod", "Off")),
      "validation.is.invalid.value", "loadShedMethod", "WsDlcMgmt.load.assignment.loadShedMethod");
  }

  @Test
  public void loadsAndTheirStatus()
  {
    assertNull(error(new GetLoadValidator(), bean("loadName", "load1", "loadDisplayName", "Lights 1")));
    assertError(error(new GetLoadValidator(), bean("loadDisplayName", "Lights 1")),
      "validation.is.null", "loadName", "WsDlcMgmt.load.assignment.loadName");
    // Here the display name "Lights_1" is rejected while "Lights 1" passes, so the underscore is
    // the invalid character.
    assertError(error(new GetLoadValidator(), bean("loadName", "load1", "loadDisplayName", "Lights_1")),
      "validation.has.invalid.characters", "loadDisplayName", "WsDlcMgmt.load.assignment.loadAssignmentName");

    DynamicBean all = bean("l1", bean("loadName", "load1", "loadDisplayName", "Lights 1", "minOnShedTime", "5",
      "maxShedTime", "9", "shedStatus", "shed"));
    assertNull(error(new GetAllLoadsStatusValidator(), all));
    // Each entry is checked: l2 fails for its missing loadName even though l1 is valid.
    assertError(error(new GetAllLoadsStatusValidator(), put(all, "l2", bean("loadDisplayName", "Fans"))),
      "validation.is.null", "loadName", "WsDlcMgmt.load.assignment.loadName");
    // all still holds the nameless l2, yet the expected error is l1's status "off", so l1's error
    // is the one reported.
    assertError(error(new GetAllLoadsStatusValidator(), put(all, "l1.shedStatus", "off")),
      "validation.is.invalid.value", "shedStatus", "WsDlcMgmt.load.assignment.shedStatus");

    DynamicBean current = bean("state", "shed",
      "loadAssignments", bean("l1", bean("loadDisplayName", "Lights 1", "shedStatus", "restore")));
    // Mode "shed" and status "restore" both pass; "off" and "on" do not.
    assertNull(error(new GetCurrentDlcStatusValidator(), current));
    assertError(error(new GetCurrentDlcStatusValidator(), put(current, "loadAssignments.l1.shedStatus", "off")),
      "validation.is.invalid.value", "shedStatus", "WsDlcMgmt.load.assignment.shedStatus");
    assertError(error(new GetCurrentDlcStatusValidator(), put(current, "state", "on")),
      "validation.is.invalid.value", "state", "WsDlcMgmt.status.currentMode");
  }

  static DynamicBean config(String enable)
  {
    return bean("enable", enable, "setPoint", "500", "deadband", "50", "demandWindowPeriod", "15",
      "stagingInterval", "40", "kwInput", bean("pointName", "kW", "classification", "Other", "objectName", ""));
  }

  @Test
  public void dlcConfiguration()
  {
    assertNull(error(new SetConfigurationValidator(), config("false")));
    // With enable "true", the kW input's classification "Other" is refused while
    // "MonitoringPoints" passes. With enable "false", the same input passes.
    assertError(error(new SetConfigurationValidator(), config("true")),
      "validation.is.invalid.value", "kwInput", "WsDlcMgmt.configuration.classification");
    assertNull(error(new SetConfigurationValidator(), put(config("true"), "kwInput.classification", "MonitoringPoints")));
    // A setpoint of 40 below the deadband of 50 gives the deadband error.
    assertError(error(new SetConfigurationValidator(), put(config("false"), "setPoint", "40")),
      "WsDlcMgmt.load.assignment.wrong.deadband.error", null);
    // 40 passes and 140 falls outside the 20 to 120 limits. 50 lies inside those limits yet still
    // fails a separate staging-interval rule.
    assertError(error(new SetConfigurationValidator(), put(config("false"), "stagingInterval", "50")),
      "WsDlcMgmt.load.assignment.wrong.stagingInterval.error", null, "WsDlcMgmt.configuration.stagingInterval");
    assertError(error(new SetConfigurationValidator(), put(config("false"), "stagingInterval", "140")),
      "validation.not.in.limits", "stagingInterval", "WsDlcMgmt.configuration.stagingInterval", "20.0", "120.0");
  }
}
