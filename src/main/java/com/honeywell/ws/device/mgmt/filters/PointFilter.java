/*
 * Holds the key names for filtering points by name pattern, classification and display name
 * pattern.
 */
package com.honeywell.ws.device.mgmt.filters;

public interface PointFilter
{
		public final static String POINT_NAME_PATTERN = "PointNamePattern";
		public final static String POINT_CLASSIFICATION = "PointClassification";
		public final static String POINT_DISPLAY_NAME_PATTERN = "PointDisplayNamePattern";
}
