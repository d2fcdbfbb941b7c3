/*
 * Holds the key names for filtering point groups by name pattern and by display name pattern.
 */
package com.honeywell.ws.device.mgmt.filters;

public interface PointGroupFilter
{
		public final static String POINT_GROUP_NAME_PATTERN = "PointGroupNamePattern";
		public final static String POINT_GROUP_DISPLAY_NAME_PATTERN = "PointGroupDisplayNamePattern";
}
