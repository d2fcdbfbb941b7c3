/*
 * Gathers the string keys for device filter criteria: name, type and display-name patterns,
 * pending download, status and mode, the scheduling, DLC, RTC and VAV flags, object inclusion and
 * object name.
 */
package com.honeywell.ws.device.mgmt.filters;

public interface DeviceFilter
{
		public final static String DEVICE_NAME_PATTERN = "DeviceNamePattern";
		public final static String DEVICE_TYPE = "DeviceType";
		public final static String DEVICE_DISPLAY_NAME_PATTERN = "DeviceDisplayNamePattern";
		public final static String PENDING_DOWNLOAD = "PendingDownload";
		public final static String STATUS = "Status";
		public final static String MODE = "Mode";
		public final static String SUPPORTS_SCHEDULING = "SupportsScheduling";
		public final static String SUPPORTS_DLC = "SupportsDLC";
		public final static String HAS_RTC = "HasRTC";
		public final static String IS_VAV = "IsVAV";
		public final static String INCLUDE_OBJECTS = "IncludeObjects";
		public final static String OBJECT_NAME = "ObjectName";
}
