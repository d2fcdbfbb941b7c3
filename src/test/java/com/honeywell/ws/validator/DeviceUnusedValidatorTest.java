/*
 * Checks the set-points, point-group-name and channel-details validators through the shared bean
 * helpers. put changes the bean it is given, so each later case on points or channels starts from
 * the bean as the case before left it.
 */
package com.honeywell.ws.validator;

import static com.honeywell.ws.validator.Beans.*;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.actions.validators.*;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PointGroupNameValidator;

import org.junit.Test;

public class DeviceUnusedValidatorTest
{
  @Test
  public void setPointsValuesAndPointGroupName()
  {
    DynamicBean points = bean("p1", bean("pointDisplayName", "Zone temp", "classification", "MonitoringPoints",
      "wsDevice", bean("deviceName", "VAV_1", "objectName", "", "wsChannel", bean("channelName", "LON1"))));
    assertNull(error(new SetPointsValuesValidator(), points));
    // A space in the nested channel name is an invalid character. The error points at channelName
    // and carries that field's lexicon key.
    assertError(error(new SetPointsValuesValidator(), put(points, "p1.wsDevice.wsChannel.channelName", "LON 1")),
      "validation.has.invalid.characters", "channelName", "device.mgmt.channelName");
    // Replacing the whole channel bean with null gives channelName.not.present, with no field
    // reference and the argument "Point".
    assertError(error(new SetPointsValuesValidator(), put(points, "p1.wsDevice.wsChannel", null)),
      "channelName.not.present", null, "Point");

    // With the flag true the group name is required; with false an empty bean passes.
    assertNull(error(new PointGroupNameValidator(true), bean("pointGroupName", "Group_1")));
    assertNull(error(new PointGroupNameValidator(false), bean()));
    assertError(error(new PointGroupNameValidator(true), bean()),
      "pointGroupName.not.present", null, "device.mgmt.point.group.name");
  }

  @Test
  public void channelLogicalAddresses()
  {
    DynamicBean channels = bean("c0", bean("channelName", "LON1", "channelDisplayName", "LON 1", "logicalAddress", "255/127"));
    assertNull(error(new SetChannelsDetailsValidator(), channels));
    // Node 128 is one past the 127 accepted in 255/127. The error names the channel's display
    // name, the node and the whole address, and its field reference is prefixed with the channel
    // name.
    assertError(error(new SetChannelsDetailsValidator(), put(channels, "c0.logicalAddress", "1/128")),
      "node.out.of.range", "LON1.logicalAddress", "LON 1", "128", "1/128");
    // A non-numeric node gives a different key than an out-of-range one.
    assertError(error(new SetChannelsDetailsValidator(), put(channels, "c0.logicalAddress", "1/x")),
      "invalid.channel.logical.address", "LON1.logicalAddress", "LON 1", "1/x");
  }
}
