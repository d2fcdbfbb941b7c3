/*
 * Reuses the GetPointsValues action for setpoints and changes only the privilege it requires, to
 * VIEW_SETPOINTS.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.ws.device.mgmt.utils.ActionUtil;

public class ReadSetpointsValues extends GetPointsValues
{

    /*
    (non-Javadoc)
    @see com.honeywell.ws.device.mgmt.actions.GetPointsValues#hasPrivilege(java.lang.String)
    */
    @Override
    protected boolean hasPrivilege(String username)
    {
        return ActionUtil.hasPrivilege(username, PrivilegeConstants.VIEW_SETPOINTS);
    }
}
