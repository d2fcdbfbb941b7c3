/*
 * Checks a save-trend request, stopping at the first field that fails and keeping its
 * ValidationError for getError. The new trend settings sit in a nested "saveTrendBean" bean:
 * display name, point, device and channel, start and optional end time, then the sampling and
 * storage flags. After those come the trend's earlier point and name, read from "oldTrendPoint"
 * and "oldTrendName" on the outer bean. One StringValidator is reused for every field: its value
 * is set, its checks are run, hasError is read once, and clearError is called before the next
 * field. The error field is the only state kept between calls.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Date;

/**
 * Validator for a save-trend request; an instance keeps the error from its last failed validate
 * call.
 */
public class SaveTrendCfgValidator implements IWsValidator{

  /**
   * Returns null until a validate call fails. validate never resets it, so after a later
   * successful call this still returns the earlier failure.
   */
  public ValidationError getError()
  {
      return error;
  }
  
  /**
   * Returns true only when every field passes; otherwise it stores the first failure and returns
   * false, so the order of the blocks below decides which error the caller gets.
   */
  public boolean validate(DynamicBean db)
  {
    DynamicBean saveTrendBean = db;
    // The new settings are nested one level down, while the old point and old trend name stay on
    // the outer bean db.
    DynamicBean saveTrendData = saveTrendBean.getDynamicBean("saveTrendBean");
    
    
    StringValidator strValidator = new StringValidator();
    
    //trendDisplayName
    strValidator.setFieldName("WsTrend.trend.Display.Name");
    strValidator.setFieldRef("trendDisplayName");
    strValidator.setValue( saveTrendData.getString("trendDisplayName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    // Here the character check runs before the 1 to 30 length check, and spaces and underscores
    // are allowed in the display name.
    strValidator.startsWithNonAlphaNumericChar();
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");
    strValidator.lengthNotInLimits(1,30);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //point & device details
    DynamicBean pointBean = saveTrendData.getDynamicBean("wspoint");
    
    // The point, device, object and channel checks match those in ReplicateTrendCfgValidator and
    // use the same wspoint, wsdevice, wschannel nesting.
    strValidator.setFieldName("WsTrend.point.Name");
    strValidator.setFieldRef("pointName");
    strValidator.setValue(pointBean.getString("pointName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //point classification
    strValidator.setFieldName("WsTrend.point.Classification");
    strValidator.setFieldRef("classification");
    strValidator.setValue(pointBean.getString("classification"));
    // This array is also used for the old point's classification further down.
    String classifications[] = {"MonitoringPoints"};
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isInvalidValue(classifications);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    
    DynamicBean deviceBean = pointBean.getDynamicBean("wsdevice");
    strValidator.setFieldName("WsTrend.device.Name");
    strValidator.setFieldRef("deviceName");
    strValidator.setValue(deviceBean.getString("deviceName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    // objectName is optional, and unlike the other names it gets no zero-length check and its
    // lower length limit is 0.
    if(deviceBean.hasElement("objectName")){
        strValidator.setFieldName("WsTrend.object.Name");
        strValidator.setFieldRef("objectName");
        strValidator.setValue(deviceBean.getString("objectName"));
        strValidator.isNull();
        strValidator.lengthNotInLimits(0,50);
        strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        if (strValidator.hasError()) {
                  error = strValidator.getError();
                  return false;
        }
        strValidator.clearError();
    }
    
    
    //channel name
    DynamicBean channelBean = deviceBean.getDynamicBean("wschannel");
    strValidator.setFieldName("WsTrend.channel.Name");
    strValidator.setFieldRef("channelName");
    strValidator.setValue(channelBean.getString("channelName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,30);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //start time
    strValidator.setFieldName("WsTrend.start.Time");
    strValidator.setFieldRef("startTime");
    // The five start fields are joined as month/day/year hour:minute so the result can be checked
    // against the pattern below as one string. A missing field is appended as whatever getString
    // returns.
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(saveTrendData.getString("startMonth")).append('/').
                        append(saveTrendData.getString("startDay")).append('/').
                        append(saveTrendData.getString("startYear")).append(' ').
                        append(saveTrendData.getString("startHour")).append(':').
                        append(saveTrendData.getString("startMinute"));
    String startTime = stringBuffer.toString();
    strValidator.setValue(startTime);
    // The same pattern is used again for the end time.
    String pattern = "MM/dd/yyyy hh:mm";
    strValidator.isInvalidDateTime(pattern);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //enableEndTime
    strValidator.setFieldName("WsTrend.enable.end.Time");
    strValidator.setFieldRef("enableEndTime");
    strValidator.setValue(saveTrendData.getString("enableEndTime"));
    // enableEndTime gets only the boolean check, with no null or zero-length check before it.
    strValidator.isNotBoolean();
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    // Read as a boolean only after its text passed the boolean check.
    boolean enableEndDate=saveTrendData.getBoolean("enableEndTime");
    
    // End fields are read and checked only when end time is enabled; when it is off, the ordering
    // check below is also skipped.
    if(enableEndDate){
      //end time
      strValidator.setFieldName("WsTrend.end.Time");
      strValidator.setFieldRef("endTime");
      StringBuffer endTimeBuffer = new StringBuffer();
      endTimeBuffer.append(saveTrendData.getString("endMonth")).append('/').
                          append(saveTrendData.getString("endDay")).append('/').
                          append(saveTrendData.getString("endYear")).append(' ').
                          append(saveTrendData.getString("endHour")).append(':').
                          append(saveTrendData.getString("endMinute"));
      String endTime = endTimeBuffer.toString();
      strValidator.setValue(endTime);
      strValidator.isInvalidDateTime(pattern);
      if (strValidator.hasError()) {
                  error = strValidator.getError();
                  return false;
      }
      strValidator.clearError(); 
      
      // Both dates are built with the same Date(int, ...) constructor, where year counts from 1900
      // and month from 0, hence the offsets. Equal start and end times pass because after is strict.
      if(new Date(saveTrendData.getInt("startYear") - 1900,saveTrendData.getInt("startMonth") - 1,saveTrendData.getInt("startDay"),saveTrendData.getInt("startHour"),saveTrendData.getInt("startMinute")).
          after(new Date(saveTrendData.getInt("endYear") - 1900,saveTrendData.getInt("endMonth") - 1,saveTrendData.getInt("endDay"),saveTrendData.getInt("endHour"),saveTrendData.getInt("endMinute")))){
        // The error names both fields, start first, and is returned without going through the
        // StringValidator.
        error = new ValidationError("validation.start.date.is.after.end.date",new Object[]{"WsTrend.start.Time","WsTrend.end.Time"});
        return false;
      }
    }
    
    //isCovType
    strValidator.setFieldName("WsTrend.isCOVType");
    strValidator.setFieldRef("isCOVType");
    strValidator.setValue(saveTrendData.getString("isCOVType"));
    // isCOVType is checked before it is read, because its value decides whether samplingInterval
    // is checked at all.
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isNotBoolean();
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    boolean isCOVType = saveTrendData.getBoolean("isCOVType");
    
    // A sampling interval is required only for trends that are not COV type; for a COV trend the
    // field is not checked.
    if(!isCOVType){
      strValidator.setFieldName("WsTrend.sampling.Interval");
      strValidator.setFieldRef("samplingInterval");
      strValidator.setValue(saveTrendData.getString("samplingInterval"));
      // With isCOVType "false", a samplingInterval of "900" passes, while a value outside these
      // seven strings fails.
      String[] samplingIntervals = {"15", "30", "60", "900", "1800", "2700", "3600"};
      strValidator.isNull();
      strValidator.isZeroLength();
      strValidator.isInvalidValue(samplingIntervals);
      if (strValidator.hasError()) {
                  error = strValidator.getError();
                  return false;
      }
      strValidator.clearError();
    }
    
    //rollover
    strValidator.setFieldName("WsTrend.rollOver");
    strValidator.setFieldRef("rollOver");
    strValidator.setValue(saveTrendData.getString("rollOver"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isNotBoolean();
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //maxSamples
    strValidator.setFieldName("WsTrend.maxSamples");
    strValidator.setFieldRef("maxSamples");
    // maxSamples must be an integer; no range is checked.
    strValidator.setValue(saveTrendData.getString("maxSamples"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isNotInteger();
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //enable
    strValidator.setFieldName("WsTrend.enable");
    strValidator.setFieldRef("enable");
    strValidator.setValue(saveTrendData.getString("enable"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isNotBoolean();
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //isUserDefined
    strValidator.setFieldName("WsTrend.isUserDefined");
    strValidator.setFieldRef("isUserDefined");
    strValidator.setValue(saveTrendData.getString("isUserDefined"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isNotBoolean();
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //trendName
    strValidator.setFieldName("WsTrend.trend.Name");
    // The trend name is checked after all the settings and allows letters and digits only, with no
    // underscore or space.
    strValidator.setFieldRef("trendName");
    strValidator.setValue( saveTrendData.getString("trendName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    
    
    
    //old data
    DynamicBean oldPointBean = saveTrendBean.getDynamicBean("oldTrendPoint");
    //oldPoint name
    strValidator.setFieldName("WsTrend.old.point.Name");
    // The old point, device, object and channel follow the same rules as the new ones but report
    // errors under "old" field names, so a failure can be traced to the earlier trend.
    strValidator.setFieldRef("pointName");
    strValidator.setValue(oldPointBean.getString("pointName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    //old point classification
    strValidator.setFieldName("WsTrend.old.point.Classification");
    strValidator.setFieldRef("classification");
    strValidator.setValue(oldPointBean.getString("classification"));
    strValidator.isNull();
    strValidator.isZeroLength();
    // Reuses the classifications array defined for the new point.
    strValidator.isInvalidValue(classifications);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    //old device name
    DynamicBean oldDeviceBean = oldPointBean.getDynamicBean("wsdevice");
    strValidator.setFieldName("WsTrend.old.device.Name");
    strValidator.setFieldRef("deviceName");
    strValidator.setValue(oldDeviceBean.getString("deviceName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    // The old objectName is optional too and gets the same relaxed length rule as the new one.
    if(oldDeviceBean.hasElement("objectName")){
        strValidator.setFieldName("WsTrend.old.object.Name");
        strValidator.setFieldRef("objectName");
        strValidator.setValue(oldDeviceBean.getString("objectName"));
        strValidator.isNull();
        strValidator.lengthNotInLimits(0,50);
        strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        if (strValidator.hasError()) {
                  error = strValidator.getError();
                  return false;
        }
        strValidator.clearError();
    }
    
    //old channelname
    DynamicBean oldChannelBean = oldDeviceBean.getDynamicBean("wschannel");
    strValidator.setFieldName("WsTrend.old.channel.Name");
    strValidator.setFieldRef("channelName");
    strValidator.setValue(oldChannelBean.getString("channelName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,30);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //oldTrendName
    strValidator.setFieldName("WsTrend.old.trend.Name");
    strValidator.setFieldRef("oldTrendName");
    // oldTrendName is read from the outer bean, not from saveTrendData, and uses the same
    // letters-and-digits rule as trendName.
    strValidator.setValue( saveTrendBean.getString("oldTrendName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    // Reached only when every new and old field has passed and the start time is not after the end
    // time.
    return true;
    
   }  
      
  /**
   * Called only from the constructor, so a new validator has no error.
   */
  private final void init() {
            error = null;
  }    
  
  public SaveTrendCfgValidator()
  {
        init();
  }
  /**
   * Holds the error from the most recent failed validate call; getError returns it.
   */
  private ValidationError error;
}
