/*
 * Checks the add-schedule validator on a full schedule with a week, a special day and a device
 * assignment, plus the replicate and summary validators. schedule builds a fresh bean on each
 * call, so each case changes one field of an otherwise valid schedule and expects that field's
 * error.
 */
package com.honeywell.ws.validator;

import static com.honeywell.ws.validator.Beans.*;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.ValidationError;
import com.honeywell.ws.validator.schedules.*;

import org.junit.Test;

public class SchedulesValidatorTest
{
  static DynamicBean event(String start, String startAmPm, String end, String endAmPm)
  {
    // Events start on the hour and end at minute 30.
    return bean("startTimeHour", start, "startTimeMin", "00", "startTimeAmPm", startAmPm,
      "endTimeHour", end, "endTimeMin", "30", "endTimeAmPm", endAmPm, "state", "Occupied");
  }

  /** Monday 8am-11am and 1pm-5pm; Tuesday's only event is dayEvent1; a New Year special day. */
  static DynamicBean schedule()
  {
    DynamicBean week = bean();
    for (String d : new String[] {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"})
      week.add(d, bean());
    put(week, "Monday.dayEvent0", event("8", "am", "11", "am"));
    put(week, "Monday.dayEvent1", event("1", "pm", "5", "pm"));
    // Upper-case AM and PM are accepted as well.
    put(week, "Tuesday.dayEvent1", event("9", "AM", "12", "PM"));
    DynamicBean newYear = bean("specialHolidayDisplayName", "New Year", "dayType", "date", "weekDay", "-1",
      "dayOfMonth", "1", "month", "0", "year", "-1", "event9", event("11", "am", "1", "pm"));
    return bean("scheduleDisplayName", "Office hours", "scheduleDescription", "Main office", "isProxy", "false",
      "deviceAssignments", bean("a1", bean("deviceName", "VAV1", "deviceDisplayName", "VAV_1: north", "channelName", "LON1")),
      "scheduleConfig", bean("weekSched", week, "SpecialEvent1", newYear));
  }

  static ValidationError add(DynamicBean b)
  {
    return error(new WsAddScheduleValidator(), b);
  }

  @Test
  public void addScheduleWeekAndSpecialDays()
  {
    assertNull(add(schedule()));
    // Moving Monday's second start to 1 am makes that event run 1:00 am to 5:30 pm, which overlaps
    // 8:00 to 11:30 am.
    assertError(add(put(schedule(), "scheduleConfig.weekSched.Monday.dayEvent1.startTimeAmPm", "am")),
      "validation.overlapping.events", null, "WsSchedulesMgmt.overlapping.events");
    // Minute 75 is past 59; the field reference is endTime.
    assertError(add(put(schedule(), "scheduleConfig.SpecialEvent1.event9.endTimeMin", "75")),
      "validation.not.in.limits", "endTime", "WsSchedulesMgmt.specialEvents.endTimeMin", "0.0", "59.0");
    // Year 1999 is out of range for a special date.
    assertError(add(put(schedule(), "scheduleConfig.SpecialEvent1.year", "1999")),
      "validation.is.not.in.range", null, "WsSchedulesMgmt.specialEvents.date.year");
    assertError(add(put(schedule(), "isProxy", "yes")),
      "validation.is.invalid.value", "isProxy", "WsSchedulesMgmt.schedule.isProxy");
    // The device name may not contain an underscore, although the display name "VAV_1: north"
    // passes.
    assertError(add(put(schedule(), "deviceAssignments.a1.deviceName", "VAV_1")),
      "validation.has.invalid.characters", "deviceName", "WsSchedulesMgmt.schedule.device.name");

    DynamicBean range = bean("specialHolidayDisplayName", "Shutdown", "dayType", "dateRange",
      "startDayOfMonth", "2", "startMonth", "0", "startYear", "2099", "endDayOfMonth", "1", "endMonth", "0", "endYear", "2099");
    // Start day 2 after end day 1, in the same month and year, is refused, and the error names the
    // special day.
    assertError(add(put(schedule(), "scheduleConfig.SpecialEvent2", range)),
      "validation.start.date.is.after.end.date", null, "Shutdown");
    // put changes range itself; with endYear 1999 the year range error is reported.
    assertError(add(put(schedule(), "scheduleConfig.SpecialEvent2", put(range, "endYear", "1999"))),
      "validation.is.not.in.range", null, "WsSchedulesMgmt.specialEvents.dateRange.endYear");

    // A proxy schedule passes without any scheduleConfig.
    assertNull(add(put(put(schedule(), "isProxy", "true"), "scheduleConfig", null)));
    assertTrue(add(put(schedule(), "scheduleConfig", null)).getMessage().startsWith("java.lang.NullPointerException"));
  }

  @Test
  public void replicateAndSummary()
  {
    assertNull(error(new WsReplicateScheduleValidator(), bean("scheduleName", "Office1", "count", "3", "suffix", "B")));
    // Replication needs a prefix or a suffix.
    assertError(error(new WsReplicateScheduleValidator(), bean("scheduleName", "Office1", "count", "3")),
      "WsSchedulesMgmt.replicate.noPrefixSuffix", null, "WsSchedulesMgmt.replicate.noPrefixSuffix");
    // Count must lie in 1 to 10, so 11 is refused.
    assertError(error(new WsReplicateScheduleValidator(), bean("scheduleName", "Office1", "count", "11", "prefix", "A")),
      "validation.not.in.limits", "count", "WsSchedulesMgmt.replicateSchedule.count", "1.0", "10.0");

    assertNull(error(new WsGetScheduleSummaryValidator(), bean("ScheduleDisplayNamePattern", "Office *")));
    // The asterisk in the name pattern passes; a hyphen in the occupancy state does not.
    assertError(error(new WsGetScheduleSummaryValidator(), bean("CurrentOccupancyState", "Un-occupied")),
      "validation.has.invalid.characters", null, "WsSchedulesMgmt.schedulesSummary.CurrentOccupancyState");
  }
}
