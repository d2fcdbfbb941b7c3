/*
 * Feature privilege ids for the alarm actions, written as path strings and passed to
 * BWsUserManager.checkPrivilege with the session user. ALARM_MGMT_GET_ALARM_RECS guards both
 * GetAlarmRecords and EmailAlarmRecords, ALARM_MGMT_ADD_ALARM_CFG guards ReplicateAlarmCfg, and
 * ALARM_MGMT_SUPPRESS_ALARM_CFG guards SetEnableAlarmCfg. Per-device checks use a device's slot
 * path ord string instead of these ids.
 */
package com.honeywell.ws.alarms.mgmt.actions;

/**
 * Definition of Privilege IDs used in Alarm Management Actions
 * 
 * 
 */
public interface IPrivilegeIds
{
	public static final String ALARM_MGMT_ACK_ALARM = "/WebVision/Alarms/Console/Summary/Acknowledge";
	public static final String ALARM_MGMT_ADD_ALARM_CFG = "/WebVision/Alarms/Configuration/Summary/Add";
	public static final String ALARM_MGMT_ADD_EMAIL_RECIPIENT = "/WebVision/Alarms/EmailNotification/Summary/Add";
	public static final String ALARM_MGMT_DELETE_ALARM_CFG = "/WebVision/Alarms/Configuration/Summary/Delete";
	public static final String ALARM_MGMT_DELETE_EMAIL_RECIPIENT = "/WebVision/Alarms/EmailNotification/Summary/Delete";
	public static final String ALARM_MGMT_DELETE_ALARM_REC = "/WebVision/Alarms/Console/Summary/Delete";
	public static final String ALARM_MGMT_GET_ALARM_CFG_SUMMARY = "/WebVision/Alarms/Configuration/Summary";
	public static final String ALARM_MGMT_GET_ALARM_EMAIL_RECPT_SUMMARY = "/WebVision/Alarms/EmailNotification/Summary";
	public static final String ALARM_MGMT_GET_ALARM_RECS = "/WebVision/Alarms/Console/Summary";
	public static final String ALARM_MGMT_SAVE_ALARM_EMAIL_RECPT = "/WebVision/Alarms/EmailNotification/Summary/View/Edit";
	public static final String ALARM_MGMT_SAVE_ALARM_CFG = "/WebVision/Alarms/Configuration/Summary/View/Edit";
	/**
	 * The value must match the privilege path exactly as written here.
	 */
	public static final String ALARM_MGMT_SUPPRESS_ALARM_CFG = "/WebVision/Alarms/Configuration/Summary/Supress";
	public static final String ALARM_MGMT_VIEW_ALARM_CFG = "/WebVision/Alarms/Configuration/Summary/View";
	public static final String ALARM_MGMT_DOWNLOAD_ALARM_REC = "/WebVision/Alarms/Console/Summary/Download";
	
	
}
