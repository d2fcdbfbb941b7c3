/*
 * Holds the key name used to filter channels by name.
 */
package com.honeywell.ws.device.mgmt.filters;

public interface ChannelFilter
{
		public final static String CHANNEL_NAME = "ChannelName";
}
