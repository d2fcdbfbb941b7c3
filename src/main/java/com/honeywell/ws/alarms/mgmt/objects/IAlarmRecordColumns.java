/*
 * Declares string keys for the fields of an alarm record; as interface fields they are implicitly
 * public static final constants. Several keys equal the property names of BWsAlarmCfgSummary, such
 * as alarmName and deviceDisplayName.
 */
package com.honeywell.ws.alarms.mgmt.objects;

public interface IAlarmRecordColumns 
{
	String ALARM_REC_UUID                 =   "uuid"  ;
    
    String ALARM_REC_SOURCE_NAME          =   "sourceName" ;
    String ALARM_REC_MSG_TEXT             =   "messageText" ;
    String ALARM_REC_PRIORITY             =   "priority" ;
    String ALARM_REC_OCCURANCE_TIME       =   "occuranceTime" ;
    String ALARM_REC_RTN                  =   "rtn" ;
    String ALARM_REC_ACK_TIME             =   "ackTime" ;
    String ALARM_REC_ACK_BY               =   "ackBy" ;
    String ALARM_REC_ACK_STATE            =   "ackState" ;
    
    
	String ALARM_REC_DISPLAY_NAME         =   "alarmDisplayName" ;
    String ALARM_REC_DEVICE_DISPLAY_NAME  =   "deviceDisplayName" ;
	String ALARM_REC_OBJECT_DISPLAY_NAME  =   "objectDisplayName" ;
	String ALARM_REC_CHANNEL_DISPLAY_NAME =   "channelDisplayName" ;
    /**
     * The key is "classification", not the summary's "pointClassification", so it does not match
     * that property name.
     */
    String ALARM_REC_POINT_CLASSIFICATION =   "classification" ;
	String ALARM_REC_POINT_DISPLAY_NAME   =   "pointDisplayName" ;
	
    String ALARM_REC_IS_USER_DEFINED      =   "isUserDefined";
    
    /**
     * These five keys equal the matching BWsAlarmCfgSummary property names exactly.
     */
    String ALARM_REC_NAME 				  =   "alarmName" ;
    String ALARM_REC_DEVICE_NAME          =   "deviceName" ;
    String ALARM_REC_OBJECT_NAME          =   "objectName";
    String ALARM_REC_CHANNEL_NAME         =   "channelName" ;
    String ALARM_REC_POINT_NAME           =   "pointName" ;
}
