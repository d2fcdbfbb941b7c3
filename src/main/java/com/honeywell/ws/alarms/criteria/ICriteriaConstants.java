package com.honeywell.ws.alarms.criteria;

/*
 * Provide filter constants use for alarm console alarm and alarm configuration.
 */
public interface ICriteriaConstants
{
// FIELDS
    String USER_ID = "UserId";
    
    /**
     * The string values, not the constant names, are the keys callers match on, so changing a
     * value changes the key every filter must use.
     */
    String DEVICE_TYPE = "DeviceType";
    
    String CHANNEL_NAME = "ChannelName";
    
    // Alarm console filter fields
    
    String ACK_ALARMS_ONLY = "AckAlarmsOnly";
    
    String ACKNOWLEDGED_BY = "AckBy";
    
    String DEVICE_NAME = "DeviceName";
    
    String DATE_FILTER_TYPE = "DateFilterType";
    
    String DATE_FILTER_START_TIME = "StartTime";
    
    String DATE_FILTER_END_TIME = "EndTime";
    
    String START_INDEX = "StartIndex";

    String END_INDEX = "EndIndex";
    
    String SORT_COLUMN = "SortColumn";
    
    String SORT_ORDER = "SortOrder";
    
    // Alarm configuration filter fields
    
    String USER_DEFINED_ONLY = "UserDefinedOnly";
    
    String ALARM_CFG_ENABLED = "AlarmCfgEnabled";
    
    /**
     * The key is "Priority", without the "Alarm" prefix the constant name carries.
     */
    String ALARM_PRIORITY = "Priority";
    
    String ALARM_DISPLAY_NAME_PATTERN = "AlarmNamePattern";
}
