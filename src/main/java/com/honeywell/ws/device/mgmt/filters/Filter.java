/*
 * Holds the key name under which a filter carries the user id.
 */
package com.honeywell.ws.device.mgmt.filters;

public interface Filter
{
		public final static String USER_ID = "userId";
}
