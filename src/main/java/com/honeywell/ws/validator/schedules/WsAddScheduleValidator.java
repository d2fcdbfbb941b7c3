/*
 * Checks a schedule submitted as a DynamicBean before it is added, and on failure keeps one
 * ValidationError for the caller to read through getError(). validate() walks the bean from the
 * top down: the schedule's display name and description, the isProxy flag, any device assignments,
 * and then, for schedules that are not proxies, the seven weekday event lists and every special
 * event with its date fields and its own events. A single StringValidator is reused for each
 * field. For each one the code sets a field name, a reference and a value, runs checks and then
 * asks hasError(). The first failure stores its error and returns false, and an exception is
 * turned into an error in the same way. Lookup keys and accepted values come from fields that the
 * constructor fills through initFields().
 */
package com.honeywell.ws.validator.schedules;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public class WsAddScheduleValidator implements IWsValidator {

  /**
   * Written only inside validate(). initFields() also sets it to null, so a newly built validator
   * reports no error until validate() runs.
   */
  ValidationError validationError;
  /**
   * These are bean keys and accepted values, assigned in initFields(). validate() uses
   * SCHEDULE_CONFIG and WEEK_SCHEDULE as bean names, SPACE and SPECIAL_DAY_DISPLAYNAME_CHARS to
   * widen allowed character sets, and DATE, DATE_RANGE and WEEK_AND_DAY as the accepted dayType
   * values. They are plain instance fields, so they hold these values only after the constructor
   * has run.
   */
  String WEEK_SCHEDULE;
  String DAY;
  String DAY_EVENTS;
  String EVENT;
  String SCHEDULE_CONFIG;
  String SPECIAL_EVENTS;
  String SPECIAL_DAY_SCHEDULES;
  String SPECIAL_DAY_SCHEDULE_NAME;
  String SPACE;
  String SPECIAL_DAY_DISPLAYNAME_CHARS;
  String DATE;
  String DATE_RANGE;
  String WEEK_AND_DAY;

  /**
   * Holds the last failure recorded by validate(). It stays null until some check fails and is
   * reset to null at the start of each validate() call.
   */
  public ValidationError getError() {
    return validationError;
  }

  /**
   * Returns true only when every check passes. The checks run in a fixed order and the first
   * failing one decides the stored error. A bean with several bad fields therefore reports only
   * the earliest: a bad description is reported even when a device name is also bad.
   */
  public boolean validate(DynamicBean bean) {
    validationError = null;
    try {
      // One validator serves every field. Each group sets the field name, reference and value,
      // runs its checks and tests hasError(), and clearError() runs before the next group reuses
      // the validator.
      StringValidator strValidator = new StringValidator();
      String value = bean.getString("scheduleDisplayName");
      strValidator.setFieldName("WsSchedulesMgmt.schedule.displayName");
      strValidator.setFieldRef("scheduleDisplayName");
      strValidator.setValue(value);
      strValidator.isNull();
      strValidator.isZeroLength();
      // The schedule display name is the only field that also runs startsWithNonAlphaNumericChar.
      // Its allowed set is letters, digits, underscore and SPACE, a single space.
      strValidator.startsWithNonAlphaNumericChar();
      strValidator.lengthNotInLimits(0, 30);
      strValidator.hasInvalidCharacters(new StringBuffer("abcdefghijklmnopqrstuvwxyz").append(
          "ABCDEFGHIJKLMNOPQRSTUVWXYZ").append("0987654321_").append(SPACE).toString());
      if (strValidator.hasError()) {
        // On this failure the field reference is blanked before the error is taken. The same
        // happens for the description, both start am/pm checks and the date range end month. Every
        // other failure keeps its reference.
        strValidator.setFieldRef("");
        validationError = strValidator.getError();
        return false;
      }
      strValidator.clearError();

      // The description may be up to 100 characters. Unlike the display name, it allows no
      // underscore: only letters, digits and space are accepted.
      value = bean.getString("scheduleDescription");
      strValidator.setFieldName("WsSchedulesMgmt.schedule.description");
      strValidator.setFieldRef("scheduleDescription");
      strValidator.setValue(value);
      strValidator.isNull();
      strValidator.isZeroLength();
      strValidator.lengthNotInLimits(0, 100);
      strValidator.hasInvalidCharacters(new StringBuffer("abcdefghijklmnopqrstuvwxyz").append(
          "ABCDEFGHIJKLMNOPQRSTUVWXYZ").append("0987654321").append(SPACE).toString());
      if (strValidator.hasError()) {
        strValidator.setFieldRef("");
        validationError = strValidator.getError();
        return false;
      }
      strValidator.clearError();

      // isProxy is checked here as a string against exactly "true" and "false", with no isNull or
      // isZeroLength call. The same key is read again with getBoolean() below to decide whether
      // the schedule body is examined.
      value = bean.getString("isProxy");
      strValidator.setFieldName("WsSchedulesMgmt.schedule.isProxy");
      strValidator.setFieldRef("isProxy");
      strValidator.setValue(value);
      strValidator.isInvalidValue(new String[] { "true", "false" });
      if (strValidator.hasError()) {
        validationError = strValidator.getError();
        return false;
      }
      strValidator.clearError();


      // Device assignments are optional, so without this bean no device checks run. When it is
      // present, each name it holds is fetched as a child bean, and each child must carry a
      // nonempty deviceName, deviceDisplayName and channelName.
      DynamicBean deviceAssignmentsBean = bean.getDynamicBean("deviceAssignments");
      if (deviceAssignmentsBean != null) {
        Set deviceAssignments = deviceAssignmentsBean.getNames();
        for (Object o : deviceAssignments) {
          DynamicBean db = deviceAssignmentsBean.getDynamicBean(o.toString());
          String deviceName = db.getString("deviceName");
          strValidator.setFieldName("WsSchedulesMgmt.schedule.device.name");
          strValidator.setFieldRef("deviceName");
          strValidator.setValue(deviceName);

          strValidator.isNull();
          strValidator.isZeroLength();
          // Device names may be up to 50 characters of letters and digits only, with no space or
          // underscore.
          strValidator.lengthNotInLimits(0, 50);
          strValidator.hasInvalidCharacters(new StringBuffer("abcdefghijklmnopqrstuvwxyz").append(
              "ABCDEFGHIJKLMNOPQRSTUVWXYZ").append("0987654321").toString());

          if (strValidator.hasError()) {
            validationError = strValidator.getError();
            return false;
          }

          strValidator.clearError();

          String deviceDisplayName = db.getString("deviceDisplayName");
          strValidator.setFieldName("WsSchedulesMgmt.schedule.device.displayName");
          strValidator.setFieldRef("deviceDisplayName");
          strValidator.setValue(deviceDisplayName);
          strValidator.isNull();
          strValidator.isZeroLength();
          strValidator.lengthNotInLimits(0, 30);
          // The device display name is the only device field that also accepts underscore, colon
          // and space. Its limit is 30 characters.
          strValidator.hasInvalidCharacters(new StringBuffer("abcdefghijklmnopqrstuvwxyz").append(
              "ABCDEFGHIJKLMNOPQRSTUVWXYZ").append("0987654321").append("_").append(":").append(
              " ").toString());

          if (strValidator.hasError()) {
            validationError = strValidator.getError();
            return false;
          }

          strValidator.clearError();

          String channelName = db.getString("channelName");
          strValidator.setFieldName("WsSchedulesMgmt.schedule.device.channel.name");
          strValidator.setFieldRef("channelName");
          strValidator.setValue(channelName);
          strValidator.isNull();
          strValidator.isZeroLength();
          // Channel names allow up to 30 characters, letters and digits only.
          strValidator.lengthNotInLimits(0, 30);
          strValidator.hasInvalidCharacters(new StringBuffer("abcdefghijklmnopqrstuvwxyz").append(
              "ABCDEFGHIJKLMNOPQRSTUVWXYZ").append("0987654321").toString());

          if (strValidator.hasError()) {
            validationError = strValidator.getError();
            return false;
          }

          strValidator.clearError();
        }
      }

      // A proxy schedule passes once its name, description, flag and devices are checked. Only
      // non-proxy schedules have their scheduleConfig, weekday events and special events examined.
      if (!bean.getBoolean("isProxy")) {
        DynamicBean scheduleConfig = bean.getDynamicBean(SCHEDULE_CONFIG);
        DynamicBean weekSched = scheduleConfig.getDynamicBean(WEEK_SCHEDULE);
        weekSched.getNames();


        // Each of these seven strings is used directly as a lookup name under weekSched. Every
        // weekday must therefore be present under exactly this spelling.
        String[] daysOfWeek = new String[] { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday", "Sunday"

        };

        for (int i = 0; i < daysOfWeek.length; i++) {

          DynamicBean dayBean = weekSched.getDynamicBean(daysOfWeek[i]);
          Set events = dayBean.getNames();
          Iterator it = events.iterator();
          // Starting at -1 lets the first event of each day pass the overlap test whatever its
          // start, because hour24() returns at least 0 for the hours accepted below. The value is
          // reset for every day, so events on different days are never compared.
          int previousEndHour = -1;
          // e counts every name in the day bean, but only names starting with "dayEvent" trigger
          // checks, each on the event under the name that was iterated.
          for (int e = 0; e < events.size(); e++) {
            // Names are read in the order the set's iterator yields them, and previousEndHour
            // links each dayEvent to the one read just before it. The overlap test follows that
            // order and does not sort the events by time.
            String eventName = it.next().toString();
            if (eventName.startsWith("dayEvent")) {
              DynamicBean eventBean = dayBean.getDynamicBean(eventName);
              value = eventBean.getString("startTimeHour");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.startTimeHour");
              strValidator.setFieldRef("startTime");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              strValidator.isNotInteger();
              // Hours run from 0 to 12 on a 12-hour clock. For the same am/pm, "0" and "12" give
              // the same hour24() value: both are 0 in the am.
              strValidator.numberNotInLimits(0.0, 12.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              // an event may not start before the previous event's end hour (24-hour clock)
              if (hour24(value, eventBean.getString("startTimeAmPm")) < previousEndHour) {
                // Example: an event ending at 5 pm sets previousEndHour to 17. A next event
                // starting at 4 pm (16) fails here, while one starting at 5 pm (17) passes. The
                // start am/pm is read before its own check further down, and any value other than
                // pm, case ignored, counts as am.
                validationError = new ValidationError("validation.overlapping.events",
                    new Object[] { "WsSchedulesMgmt.overlapping.events" });
                return false;
              }

              value = eventBean.getString("startTimeMin");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.startTimeMin");
              strValidator.setFieldRef("startTime");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              strValidator.isNotInteger();
              // Minutes must lie within 0 to 59. They are validated only and play no part in the
              // overlap test.
              strValidator.numberNotInLimits(0.0, 59.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = eventBean.getString("startTimeAmPm");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.startTimeAmPm");
              strValidator.setFieldRef("startTime");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              // These four spellings are the am/pm values the check is given. This failure also
              // blanks the field reference.
              strValidator.isInvalidValue(new String[] { "am", "pm", "AM", "PM" });
              if (strValidator.hasError()) {
                strValidator.setFieldRef("");
                validationError = strValidator.getError();
                return false;
              }

              value = eventBean.getString("endTimeHour");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.endTimeHour");
              strValidator.setFieldRef("endTime");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(0.0, 12.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              // This is recorded after the end hour has been validated, so the next event's start
              // hour is compared with it. Only hours and am/pm take part in this overlap check;
              // minutes do not.
              previousEndHour = hour24(value, eventBean.getString("endTimeAmPm"));

              value = eventBean.getString("endTimeMin");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.endTimeMin");
              strValidator.setFieldRef("endTime");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(0.0, 59.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = eventBean.getString("endTimeAmPm");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.endTimeAmPm");
              strValidator.setFieldRef("endTime");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              strValidator.isInvalidValue(new String[] { "am", "pm", "AM", "PM" });
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = eventBean.getString("state");
              strValidator.setFieldName("WsSchedulesMgmt.weekSchedule.state");
              strValidator.setFieldRef("state");
              strValidator.setValue(value);
              strValidator.isNull();
              strValidator.isZeroLength();
              // Five state values are listed, including both "StandBy" and "Standby". Weekday
              // events in the "occNull" state are checked in full, unlike special events, which
              // skip such events.
              strValidator.isInvalidValue(new String[] { "Occupied", "Unoccupied", "StandBy",
                  "Standby", "occNull" });
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();
            }
          }
        }

        // Special events are the top-level names in scheduleConfig that begin with "SpecialEvent",
        // so weekSched and other keys are passed over. Each special event bean carries a display
        // name, a dayType, the date fields for that type and its own events.
        Set specialEvents = scheduleConfig.getNames();

        for (Object o : specialEvents) {
          String s = o.toString();
          if (s.startsWith("SpecialEvent")) {

            DynamicBean specialEventNameBean = scheduleConfig.getDynamicBean(s);
            value = specialEventNameBean.getString("specialHolidayDisplayName");
            strValidator.setFieldName("WsSchedulesMgmt.specialEvents.displayName");
            strValidator.setFieldRef("specialDayDisplayName");
            strValidator.setValue(value);
            strValidator.isNull();
            strValidator.isZeroLength();
            // Special display names add SPECIAL_DAY_DISPLAYNAME_CHARS, a set of punctuation, to
            // letters, digits and space. They may be up to 99 characters long.
            strValidator.hasInvalidCharacters(new StringBuffer("ABCDEFGHIJKLMNOPQRSTUVWXYZ").append(
                "abcdefghijklmnopqrstuvwxyz").append("0987654321").append(SPACE).append(
                SPECIAL_DAY_DISPLAYNAME_CHARS).toString());
            strValidator.lengthNotInLimits(0, 99);
            if (strValidator.hasError()) {
              validationError = strValidator.getError();
              return false;
            }
            strValidator.clearError();

            String dayType = specialEventNameBean.getString("dayType");
            strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dayType");
            strValidator.setFieldRef("specialDayType");
            strValidator.setValue(dayType);
            strValidator.isNull();
            strValidator.isZeroLength();
            // dayType must be one of DATE, DATE_RANGE or WEEK_AND_DAY. These three differ even
            // when case is ignored, so at most one of the equalsIgnoreCase branches below runs.
            strValidator.isInvalidValue(new String[] { DATE, DATE_RANGE, WEEK_AND_DAY });
            if (strValidator.hasError()) {
              validationError = strValidator.getError();
              return false;
            }
            strValidator.clearError();
            if (dayType.equalsIgnoreCase(DATE)) {
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.date.weekDay");
              strValidator.setFieldRef("weekDay");
              strValidator.setValue(specialEventNameBean.getString("weekDay"));
              // The date fields are not given isNull or isZeroLength checks. The week day must be
              // an integer within -1 to 6.
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 6.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }

              // Prints a line to standard output each time a date-type week day passes its checks.
              System.out.println("Week day is valid");
              strValidator.clearError();

              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.date.dayOfMonth");
              strValidator.setFieldRef("day");
              strValidator.setValue(specialEventNameBean.getString("dayOfMonth"));
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 31.0);


              // This explicit "0" test runs before hasError(), so a day of "0" gets its own
              // not-in-range error keyed to dayOfMonth. -1 lies inside the limits and is not
              // excluded, while 0 is.
              if (specialEventNameBean.getString("dayOfMonth").equalsIgnoreCase("0")) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.date.dayOfMonth" });
                return false;
              }

              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.date.month");
              strValidator.setFieldRef("month");
              strValidator.setValue(specialEventNameBean.getString("month"));
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 11.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              strValidator.setValue(specialEventNameBean.getString("year"));
              // 1900 plus getYear() is the current calendar year, so the year must lie between
              // that year and 2100 unless it is exactly "-1". For a current year Y, the year Y-1
              // is rejected while "-1" passes. The test reads numberNotInLimits()'s return value
              // directly instead of hasError(), and clearError() then resets the validator.
              if (strValidator.numberNotInLimits(1900 + (new Date()).getYear(), 2100.0)
                  && !(specialEventNameBean.getString("year").equalsIgnoreCase("-1"))) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.date.year" });
                return false;
              }
              strValidator.clearError();
            }
            if (dayType.equalsIgnoreCase(DATE_RANGE)) {

              // The display name is kept so that a start-after-end error can name the holiday.
              String holidayName = specialEventNameBean.getString("specialHolidayDisplayName");
              value = specialEventNameBean.getString("startDayOfMonth");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dateRange.startDayOfMonth");
              strValidator.setFieldRef("startDay");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 31.0);

              // As with dayOfMonth, a start or end day of "0" fails with its own error before
              // hasError() is consulted.
              if (value.equalsIgnoreCase("0")) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.dateRange.startDayOfMonth" });
                return false;
              }

              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = specialEventNameBean.getString("startMonth");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dateRange.startMonth");
              strValidator.setFieldRef("startMonth");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              // Months run from -1 to 11. The raw month values go straight to the Date constructor
              // below, which counts January as 0.
              strValidator.numberNotInLimits(-1.0, 11.0);

              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = specialEventNameBean.getString("startYear");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dateRange.startYear");
              strValidator.setFieldRef("startYear");
              strValidator.setValue(value);
              if (strValidator.numberNotInLimits(1900 + (new Date()).getYear(), 2100.0)
                  && !(value.equalsIgnoreCase("-1"))) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.dateRange.startYear" });
                return false;
              }
              strValidator.clearError();


              value = specialEventNameBean.getString("endDayOfMonth");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dataRange.endDayOfMonth");
              strValidator.setFieldRef("endDay");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 31.0);

              if (value.equalsIgnoreCase("0")) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.dateRange.endDayOfMonth" });
                return false;
              }

              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = specialEventNameBean.getString("endMonth");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dataRange.endMonth");
              strValidator.setFieldRef("endMonth");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 11.0);
              if (strValidator.hasError()) {
                strValidator.setFieldRef("");
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = specialEventNameBean.getString("endYear");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.dataRange.endYear");
              strValidator.setFieldRef("endYear");
              strValidator.setValue(value);
              if (strValidator.numberNotInLimits(1900 + (new Date()).getYear(), 2100.0)
                  && !(value.equalsIgnoreCase("-1"))) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.dateRange.endYear" });
                return false;
              }
              strValidator.clearError();

              // Both dates pass the raw fields to the Date(int,int,int) constructor, which adds
              // 1900 to the year. Because both get the same offset, it does not change which date
              // is later. A start equal to the end passes, since only a strictly later start
              // fails.
              Date startDate = new Date(specialEventNameBean.getInt("startYear"),
                  specialEventNameBean.getInt("startMonth"), specialEventNameBean
                      .getInt("startDayOfMonth"));
              Date endDate = new Date(specialEventNameBean.getInt("endYear"),
                  specialEventNameBean.getInt("endMonth"), specialEventNameBean
                      .getInt("endDayOfMonth"));

              if (startDate.after(endDate)) {
                validationError = new ValidationError("validation.start.date.is.after.end.date",
                    new Object[] { holidayName });
                return false;
              }
              strValidator.clearError();
            }
            if (dayType.equalsIgnoreCase(WEEK_AND_DAY)) {

              // Week-and-day events take a week day from -1 to 6, a week from -1 to 6 excluding
              // "0", and a month from -1 to 11.
              value = specialEventNameBean.getString("weekDay");

              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.weekAndDay.weekDay");
              strValidator.setFieldRef("weekDay");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 6.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.weekAndDay.week");
              strValidator.setFieldRef("week");
              value = specialEventNameBean.getString("week");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 6.0);


              // The same explicit "0" rule as for days of the month: the week gets its own error
              // before hasError() is consulted.
              if (value.equalsIgnoreCase("0")) {
                validationError = new ValidationError("validation.is.not.in.range",
                    new Object[] { "WsSchedulesMgmt.specialEvents.weekAndyDay.week" });
                return false;
              }

              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();

              value = specialEventNameBean.getString("month");
              strValidator.setFieldName("WsSchedulesMgmt.specialEvents.weekAndDay.month");
              strValidator.setFieldRef("month");
              strValidator.setValue(value);
              strValidator.isNotInteger();
              strValidator.numberNotInLimits(-1.0, 11.0);
              if (strValidator.hasError()) {
                validationError = strValidator.getError();
                return false;
              }
              strValidator.clearError();
            }

            // Events are the nested beans whose names start with "event", taken in the order of
            // the special event bean. Other names are skipped by the null check.
            Set events = specialEventNameBean.getNames();
            // Reset for each special event, so events belonging to different special events are
            // never compared with each other.
            int previousEndHour = -1;
            for (Object e : events) {
              DynamicBean eventBean = e.toString().startsWith("event")
                  ? specialEventNameBean.getDynamicBean(e.toString()) : null;

              if (eventBean != null) {
                // Events whose state is "occNull" skip every check and leave previousEndHour
                // untouched, so the next checked event is compared with the last checked one.
                // Example: an event from 8 am to 12 pm, then an occNull event, then one from 11
                // am. Since 11 is below 12, the third event fails.
                if (!eventBean.getString("state").equals("occNull")) {
                  value = eventBean.getString("startTimeHour");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.startTimeHour");
                  strValidator.setFieldRef("startTime");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isNotInteger();
                  strValidator.numberNotInLimits(0.0, 12.0);
                  if (strValidator.hasError()) {
                    validationError = strValidator.getError();
                    return false;
                  }
                  strValidator.clearError();

                  // The same overlap rule (hours and am/pm) as for weekday events.
                  if (hour24(value, eventBean.getString("startTimeAmPm")) < previousEndHour) {
                    validationError = new ValidationError("validation.overlapping.events",
                        new Object[] { "WsSchedulesMgmt.overlapping.events" });
                    return false;
                  }
                  value = eventBean.getString("startTimeMin");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.startTimeMin");
                  strValidator.setFieldRef("startTime");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isNotInteger();
                  strValidator.numberNotInLimits(0.0, 59.0);
                  if (strValidator.hasError()) {
                    validationError = strValidator.getError();
                    return false;
                  }
                  strValidator.clearError();

                  value = eventBean.getString("startTimeAmPm");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.startTimeAmPm");
                  strValidator.setFieldRef("startTime");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isInvalidValue(new String[] { "am", "pm", "AM", "PM" });
                  if (strValidator.hasError()) {
                    strValidator.setFieldRef("");
                    validationError = strValidator.getError();
                    return false;
                  }

                  value = eventBean.getString("endTimeHour");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.endTimeHour");
                  strValidator.setFieldRef("endTime");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isNotInteger();
                  strValidator.numberNotInLimits(0.0, 12.0);
                  if (strValidator.hasError()) {
                    validationError = strValidator.getError();
                    return false;
                  }
                  strValidator.clearError();

                  // As for weekday events, this is recorded once the end hour is valid but before
                  // the end am/pm has been checked. An end am/pm other than pm, in any case,
                  // counts as am here.
                  previousEndHour = hour24(value, eventBean.getString("endTimeAmPm"));

                  value = eventBean.getString("endTimeMin");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.endTimeMin");
                  strValidator.setFieldRef("endTime");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isNotInteger();
                  strValidator.numberNotInLimits(0.0, 59.0);
                  if (strValidator.hasError()) {
                    validationError = strValidator.getError();
                    return false;
                  }
                  strValidator.clearError();

                  value = eventBean.getString("endTimeAmPm");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.endTimeAmPm");
                  strValidator.setFieldRef("endTime");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isInvalidValue(new String[] { "am", "pm", "AM", "PM" });
                  if (strValidator.hasError()) {
                    validationError = strValidator.getError();
                    return false;
                  }
                  strValidator.clearError();



                  value = eventBean.getString("state");
                  strValidator.setFieldName("WsSchedulesMgmt.specialEvents.state");
                  strValidator.setFieldRef("state");
                  strValidator.setValue(value);
                  strValidator.isNull();
                  strValidator.isZeroLength();
                  strValidator.isInvalidValue(new String[] { "Occupied", "Unoccupied", "StandBy",
                      "Standby", "occNull" });
                  if (strValidator.hasError()) {
                    validationError = strValidator.getError();
                    return false;
                  }
                  strValidator.clearError();
                }
              }
            }
          }


        }
      }

      // Every failure above returns at once, and the error is cleared when validate() starts, so
      // an earlier call on the same instance does not make this call fail.
      if (validationError != null) {
        return false;
      }
    } catch (Exception e) {
      // Any exception, such as a missing bean or an unparsable number, makes validation fail,
      // with the exception's text as the error message.
      e.printStackTrace();
      validationError = new ValidationError(e.toString());
      return false;
    }
    // Reached only when no check failed and no exception was thrown, so getError() returns null
    // after this.
    return true;
  }

  /**
   * A 12-hour clock hour with its am/pm as an hour of the day: 12am is 0, 12pm is 12, 1pm is 13.
   */
  private static int hour24(String hour, String amPm) {
    // Example: hour "5" with "PM" gives 5 % 12 + 12 = 17. A null am/pm counts as am, because
    // "pm".equalsIgnoreCase(null) is false. Both callers use this only after that hour's
    // isNotInteger() result has been tested.
    return Integer.parseInt(hour) % 12 + ("pm".equalsIgnoreCase(amPm) ? 12 : 0);
  }

  /**
   * Fills every lookup key and accepted value and clears the stored error. Because the constructor
   * calls it, the validator is ready as soon as it is built.
   */
  private final void initFields() {
    this.validationError = null;
    this.WEEK_SCHEDULE = "weekSched";
    this.DAY = "day";
    this.DAY_EVENTS = "dayEvents";
    this.EVENT = "dayEvent";
    this.SCHEDULE_CONFIG = "scheduleConfig";
    this.SPECIAL_EVENTS = "SpecialEvents";
    this.SPECIAL_DAY_SCHEDULES = "specialDaySchedules";
    this.SPECIAL_DAY_SCHEDULE_NAME = "specialDayEvent";
    this.SPACE = " ";
    this.SPECIAL_DAY_DISPLAYNAME_CHARS = "+-_)(*&%$#@";
    this.DATE = "date";
    this.DATE_RANGE = "dateRange";
    this.WEEK_AND_DAY = "weekAndDay";
  }

  /**
   * initFields() has to run before validate(), since the keys it sets serve as bean names,
   * character sets and accepted dayType values.
   */
  public WsAddScheduleValidator() {
    initFields();
  }
}
