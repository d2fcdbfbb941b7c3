/*
 * Tests the trend-management request validators. Each test first checks that a valid request bean
 * gives no error. It then changes one field at a time with put and expects the message key, field
 * and arguments that assertError is given. The helpers point, trend, save and replicate build the
 * valid requests. Some cases pass after a second field is changed, which shows when a check
 * applies at all.
 */
package com.honeywell.ws.validator;

import static com.honeywell.ws.validator.Beans.*;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.trends.mgmt.*;

import org.junit.Test;

public class TrendsValidatorTest
{
  /**
   * Builds a point bean with a nested device and channel; the channel name LON1 has no space,
   * which keeps it valid (a space is rejected below). Trend tests pass null for deviceType;
   * replicate passes a typed string.
   */
  static DynamicBean point(String deviceType)
  {
    return bean("pointName", "ZoneTemp", "classification", "MonitoringPoints", "wsdevice",
      bean("deviceName", "VAV_1", "objectName", "", "deviceType", deviceType, "wschannel", bean("channelName", "LON1")));
  }

  /** Jan 31 10:00 to Feb 1 09:00, sampled every 900 s. */
  static DynamicBean trend()
  {
    // Valid because enableEndTime is true and the end fields fall after the start fields, and
    // because the trend is periodic (isCOVType false) with an interval of 900.
    return bean("trendDisplayName", "Zone temp", "wspoint", point(null),
      "startMonth", "01", "startDay", "31", "startYear", "2030", "startHour", "10", "startMinute", "00",
      "enableEndTime", "true",
      "endMonth", "02", "endDay", "01", "endYear", "2030", "endHour", "09", "endMinute", "00",
      "isCOVType", "false", "samplingInterval", "900", "rollOver", "true", "maxSamples", "500",
      "enable", "true", "isUserDefined", "true", "trendName", "ZoneTemp1");
  }

  static DynamicBean save()
  {
    // Wraps a valid trend under saveTrendBean and adds the old point and old name that the save
    // validator checks on their own.
    return bean("saveTrendBean", trend(), "oldTrendPoint", point(null), "oldTrendName", "ZoneTemp0");
  }

  @Test
  public void addAndSaveTrend()
  {
    assertNull(error(new AddTrendCfgValidator(), trend()));
    // An interval of 45 is refused for a periodic trend, yet the next case accepts it once
    // isCOVType is true, so the interval is only checked for non-COV trends.
    assertError(error(new AddTrendCfgValidator(), put(trend(), "samplingInterval", "45")),
      "validation.is.invalid.value", "samplingInterval", "WsTrend.sampling.Interval");
    assertNull(error(new AddTrendCfgValidator(), put(put(trend(), "samplingInterval", "45"), "isCOVType", "true")));
    // With endMonth equal to startMonth, end day 01 falls before start day 31; the next case shows
    // the same dates pass once enableEndTime is false.
    assertError(error(new AddTrendCfgValidator(), put(trend(), "endMonth", "01")),
      "validation.start.date.is.after.end.date", null, "WsTrend.start.Time", "WsTrend.end.Time");
    assertNull(error(new AddTrendCfgValidator(), put(put(trend(), "endMonth", "01"), "enableEndTime", "false")));

    assertNull(error(new SaveTrendCfgValidator(), save()));
    // The nested trend inside a save request is held to the same start-before-end rule as in an
    // add request.
    assertError(error(new SaveTrendCfgValidator(), put(save(), "saveTrendBean.endMonth", "01")),
      "validation.start.date.is.after.end.date", null, "WsTrend.start.Time", "WsTrend.end.Time");
    assertError(error(new SaveTrendCfgValidator(), put(save(), "oldTrendPoint.wsdevice.wschannel.channelName", "LON 1")),
      "validation.has.invalid.characters", "channelName", "WsTrend.old.channel.Name");
    // An underscore is refused in oldTrendName, though the valid ZoneTemp0 has none.
    assertError(error(new SaveTrendCfgValidator(), put(save(), "oldTrendName", "Zone_0")),
      "validation.has.invalid.characters", "oldTrendName", "WsTrend.old.trend.Name");
  }

  @Test
  public void deleteAndEnableTrend()
  {
    // The trend name Zone_1 passes the delete validator, while the set-enable validator below
    // refuses the same name.
    DynamicBean del = bean("trendName", "Zone_1", "isUserDefined", "false", "wspoint", point(null));
    assertNull(error(new DeleteTrendCfgsValidator(), del));
    // isUserDefined must be a boolean string; "yes" is refused.
    assertError(error(new DeleteTrendCfgsValidator(), put(del, "isUserDefined", "yes")),
      "validation.is.not.boolean", "isUserDefined", "WsTrend.isUserDefined");
    assertError(error(new SetEnableTrendCfgsValidator(), bean("trendName", "Zone_1", "wspoint", point(null))),
      "validation.has.invalid.characters", "trendName", "WsTrend.trend.Name");
  }

  @Test
  public void trendDataAndSummary()
  {
    // A history id containing a slash and an underscore is accepted.
    DynamicBean data = put(trend(), "historyBean", bean("h1", "Station/ZoneTemp_1"));
    assertNull(error(new GetTrendDataValidator(), data));
    // The error argument carries the offending id after a colon, so a second, bad id under h2 is
    // reported by its own value.
    assertError(error(new GetTrendDataValidator(), put(data, "historyBean.h2", "a b")),
      "validation.has.invalid.characters", "historyId", "WsTrend.historyId:a b");
    // endYear one below startYear puts the end before the start; this validator names startDate
    // and endDate rather than WsTrend keys.
    assertError(error(new GetTrendDataValidator(), put(trend(), "endYear", "2029")),
      "validation.start.date.is.after.end.date", null, "startDate", "endDate");

    // An empty request needs no filter and passes.
    assertNull(error(new GetTrendsSummaryValidator(), bean()));
    // The * wildcard is allowed in a ChannelName filter value, but the space in "LON 1" is not.
    assertNull(error(new GetTrendsSummaryValidator(), bean("fileteringCriteria", "ChannelName", "value", "LON*")));
    assertError(error(new GetTrendsSummaryValidator(), bean("fileteringCriteria", "ChannelName", "value", "LON 1")),
      "validation.has.invalid.characters", "value", "WsTrend.channel.Name");
    // The key fileteringCriteria is used as spelled; Owner is not an accepted criterion.
    assertError(error(new GetTrendsSummaryValidator(), bean("fileteringCriteria", "Owner")),
      "validation.is.invalid.value", "fileteringCriteria", "WsTrend.filetering.Criteria");
  }

  static DynamicBean replicate()
  {
    // The source point and the single target device share this type, which makes the replicate
    // request valid.
    String type = "lonworks:DynamicDevice|model|app|1.0";
    return bean("trendName", "ZoneTemp1", "suffix", "copy", "wspoint", point(type),
      "devicesBean", bean("d1", bean("deviceName", "VAV_2", "deviceType", type)));
  }

  @Test
  public void replicateTrendToDevicesOfKnownTypes()
  {
    assertNull(error(new ReplicateTrendCfgValidator(), replicate()));
    // A target device whose type differs from the source point's device type is refused with the
    // target argument; changing the source's type instead is refused with the device argument.
    assertError(error(new ReplicateTrendCfgValidator(), put(replicate(), "devicesBean.d1.deviceType", "lonworks:Other|m")),
      "validation.is.invalid.value", "deviceType", "WsTrend.target.device.Type");
    assertError(error(new ReplicateTrendCfgValidator(), put(replicate(), "wspoint.wsdevice.deviceType", "lonworks:Other")),
      "validation.is.invalid.value", "deviceType", "WsTrend.device.Type");
    // With no devices under devicesBean the error has no field and names targetDevices.
    assertError(error(new ReplicateTrendCfgValidator(), put(replicate(), "devicesBean", bean())),
      "validation.is.target.device.not.selected", null, "targetDevices");
  }
}
