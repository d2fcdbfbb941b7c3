/*
 * Checks the save-system-configuration, system-mode and date-time validators. system and mode
 * build fresh beans on each call, so each case replaces one value of a valid configuration and
 * expects that value's error.
 */
package com.honeywell.ws.validator;

import static com.honeywell.ws.validator.Beans.*;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.system.mgmt.*;

import org.junit.Test;

public class SystemValidatorTest
{
  static DynamicBean mode(String mode)
  {
    // The password holds a dollar sign and a space, which the validators accept here.
    return bean("applianceMode", mode, "masterIp", "10.0.0.1", "masterName", "Server 1",
      "networkUserPasswordFlag", "true", "networkUserPassword", "pa$$ 1", "reconfirmNetworkUserPassword", "pa$$ 1");
  }

  static DynamicBean system()
  {
    return bean("systemGeneralCfg", bean("applianceName", "Plant1", "timeZone", new TimeZoneList().TIME_ZONES[0],
        "syncWithInternetTimeServer", "true", "timeServerAddress", "pool.ntp.org"),
      "systemNetworkCfg", bean("ipPrivilege", "true", "networkPrivilege", "true", "smtpPrivilege", "true",
        "channel0", bean("channelName", "LON1", "channelDisplayName", "LON 1", "logicalAddress", "1/5"),
        "ipSettings", bean("hostName", "plant", "domainName", "site.local", "dhcpEnabled", "true"),
        "applianceModeSettings", mode("NetworkNode"), "smtpSettings", bean("smtpEnabled", "true", "useMaster", "true")));
  }

  @Test
  public void saveSystemConfiguration()
  {
    assertNull(error(new SaveSystemCfgValidator(), system()));
    // An appliance name starting with a digit is refused.
    assertError(error(new SaveSystemCfgValidator(), put(system(), "systemGeneralCfg.applianceName", "1Plant")),
      "validation.starts.with.string", "applianceName", "WsSystem.appliance.Name");
    // A space makes the time server address invalid; the error has no field reference.
    assertError(error(new SaveSystemCfgValidator(), put(system(), "systemGeneralCfg.timeServerAddress", "ntp server")),
      "validation.is.invalid.time.server.address", null);
    // Subnet 0 is out of range. The arguments are the channel's display name, the subnet and the
    // address.
    assertError(error(new SaveSystemCfgValidator(), put(system(), "systemNetworkCfg.channel0.logicalAddress", "0/5")),
      "subnet.out.of.range", "LON1.logicalAddress", "LON 1", "0", "0/5");
    // In Standalone mode the SMTP useMaster setting is refused while smtpPrivilege is true; with
    // smtpPrivilege false the same settings pass.
    assertError(error(new SaveSystemCfgValidator(), put(system(), "systemNetworkCfg.applianceModeSettings", mode("Standalone"))),
      "system.usemaster.only.for.network.node", null, "WsSystem.smtp.useMaster");
    // useMaster must be a boolean string.
    assertError(error(new SaveSystemCfgValidator(), put(system(), "systemNetworkCfg.smtpSettings.useMaster", "yes")),
      "validation.is.not.boolean", "useMaster", "WsSystem.smtp.useMaster");
    assertNull(error(new SaveSystemCfgValidator(), put(put(system(), "systemNetworkCfg.applianceModeSettings", mode("Standalone")),
      "systemNetworkCfg.smtpPrivilege", "false")));
  }

  @Test
  public void systemModeAndDateTime()
  {
    assertNull(error(new SetSystemModeValidator(), mode("NetworkServer")));
    // A mismatched confirmation gives no field reference and names the field as its argument.
    assertError(error(new SetSystemModeValidator(), put(mode("NetworkNode"), "reconfirmNetworkUserPassword", "pa$$")),
      "WsSystem.Network.User.Confirm.Password.mismatch", null, "reconfirmNetworkUserPassword");
    // Cluster is not an accepted mode.
    assertError(error(new SetSystemModeValidator(), mode("Cluster")),
      "validation.is.invalid.value", "applianceMode", "WsSystem.appliance.Mode");

    DynamicBean leapDay = bean("year", "2024", "month", "02", "day", "29", "hour", "23", "min", "59");
    assertNull(error(new SetSystemDateTimeValidator(), leapDay));
    // 29 February passes in 2024, a leap year, but not in 2023, and the error names the expected
    // format.
    assertError(error(new SetSystemDateTimeValidator(), put(leapDay, "year", "2023")),
      "validation.is.invalid.date.time", "systemDate", "WsSystem.set.system.date", "MM/DD/YYYY");
  }
}
