package com.honeywell.ws.vav.balancer;

/**
 * Filter keys for BWsVavBalancer#getVavDeviceSummary.
 * 
 */
public interface IBalancerFilters
{
	/**
	 * User ID constant.
	 * <p>
	 * <b>Static Access:</b> <code>IBalancerFilters.USER_ID</code>
	 * <p>
	 * <b>Format:</b> {@value}
	 * </p>
	 * 
	 * @see BWsVavBalancer#getVavDeviceSummary(javax.baja.sys.BFacets)
	 */
	public static final String USER_ID = "userId";

	/**
	 * Is balanced constant.
	 * <p>
	 * <b>Static Access:</b> <code>IBalancerFilters.IS_BALANCED</code>
	 * <p>
	 * <b>Format:</b> {@value}
	 * </p>
	 * 
	 * @see BWsVavBalancer#getVavDeviceSummary(javax.baja.sys.BFacets)
	 */
	public static final String IS_BALANCED = "isBalanced";

	/**
	 * Device Type constant.
	 * <p>
	 * <b>Static Access:</b> <code>IBalancerFilters.DEVICE_TYPE</code>
	 * <p>
	 * <b>Format:</b> {@value}
	 * </p>
	 * 
	 * @see BWsVavBalancer#getVavDeviceSummary(javax.baja.sys.BFacets)
	 */
	public static final String DEVICE_TYPE = "deviceType";

	/**
	 * Device Name constant.
	 * <p>
	 * <b>Static Access:</b> <code>IBalancerFilters.DEVICE_NAME</code>
	 * <p>
	 * <b>Format:</b> {@value}
	 * </p>
	 * 
	 * @see BWsVavBalancer#getVavDeviceSummary(javax.baja.sys.BFacets)
	 */
	public static final String DEVICE_NAME = "deviceName";

	/**
	 * Channel Name constant.
	 * <p>
	 * <b>Static Access:</b> <code>IBalancerFilters.CHANNEL_NAME</code>
	 * <p>
	 * <b>Format:</b> {@value}
	 * </p>
	 * 
	 * @see BWsVavBalancer#getVavDeviceSummary(javax.baja.sys.BFacets)
	 */
	public static final String CHANNEL_NAME = "channelName";
}
