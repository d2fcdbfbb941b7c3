package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.ws.device.mgmt.utils.ActionUtil;

/**
 * Writes setpoint values; requires the setpoints edit privilege.
 *
 */
public class WriteSetpointsValues extends SetPointsValues
{
		/**
		 * Returns true if the current user has privilege on setpoint writes.
		 */
		protected boolean hasPrivilege(String userId)
		{
				// Writes are allowed only with the setpoints edit privilege path.
				return ActionUtil.hasPrivilege(userId, "/WebVision/Devices/SetPoints/Edit");
		}
}
