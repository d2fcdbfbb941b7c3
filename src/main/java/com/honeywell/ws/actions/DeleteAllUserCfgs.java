package com.honeywell.ws.actions;

import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.objects.BApplianceMode;

import javax.baja.sys.Context;

/*
 * This command class will delete all the User and Groups configuration.
 * WARNING: ENTIRE USER AND GROUPS CONFIGURATION WILL BE DELETED FROM THE APPLIANCE.
 */
public class DeleteAllUserCfgs extends WsAbstractAction {

	public void doExecute() {

		IUIFwResponse response = getResponse();

		// Get the User Context needed to perform the operation
		Context userContext = (Context) super.getSession().getBean("UserContext");

		BWsAppliance app = BWsAppliance.getInstance();
		BWsUserManager wsUserManager = BWsUserManager.getInstance();

		// Check if current appliance is in Network mode then don't allow to delete any user.
		if (app.getApplianceMode().getValue().getOrdinal() == BApplianceMode.NETWORK_NODE) {
			response.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("cannot.delete.user.network.node.error"));
			response.setForward("error");
			return;
		}

		// Check if user has privileges to delete users
		if(!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/Delete", userContext)){
			response.addBean("ResponseData", 
					UserCfgToDynamicBean.getErrorResponseBean("delete.user.privilege.error")); 
			response.setForward("error");
			return;
		}

		wsUserManager.invoke(BWsUserManager.deleteAllUserCfgs, null, userContext);
		response.setForward("success");
	}
}
