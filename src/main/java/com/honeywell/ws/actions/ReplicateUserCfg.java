/*
 * Checks run in a fixed order: appliance mode, request validation, source-user lookup, then the
 * session's add-user privilege. The first failure stores an error bean as ResponseData and
 * forwards to error. When all of them pass, the request is converted into a BWsReplicateUserArg
 * and passed to the manager's replicateUserCfg action under the session context.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BWsReplicateUserArg;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.DynamicBeanToUserCfg;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.validator.appliance.action.validators.ReplicateUserValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.objects.BApplianceMode;

import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

/**
 * Replicates a user's configuration to other users. Fails with an error response when the
 * appliance is a network node, the request is invalid, the source user does not exist or the
 * caller lacks the add-user privilege.
 */
public class ReplicateUserCfg extends WsAbstractAction {
	public void doExecute() {
		final IUIFwRequest uiRequest = getRequest();
		final IUIFwResponse uiResponse = getResponse();

		final BWsUserManager userManagerRef = BWsUserManager.getInstance();
		final Context userContext = (Context) getSession().getBean("UserContext");
		final DynamicBean requestData = (DynamicBean) uiRequest.getBean("RequestData");

		// the appliance runs as a network node
		if(BWsAppliance.getInstance().getApplianceMode().getValue().getOrdinal()
            == BApplianceMode.NETWORK_NODE) {
            uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("cannot.replicate.user.network.node.error"));
            uiResponse.setForward("error");
            return;
        }

		final ReplicateUserValidator validator = new ReplicateUserValidator();

        if (!validator.validate(requestData)) {
            DynamicBean responseBean = ErrorUtil.convertToDynamicBean(validator.getError());
            uiResponse.addBean("ResponseData", responseBean);
            uiResponse.setForward("error");
            return;
        }

		// Only the user named by UserId is checked for existence. Nothing else from the request is
		// looked up before conversion.
		final BUser bUser = userManagerRef.getUser(BString.make(requestData.getString("UserId")));

		if (bUser != null && bUser instanceof BWsUser) {

			if (!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/Add", userContext)) {
				uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("add.user.privilege.error"));
				uiResponse.setForward("error");
				return;
			}

			final BWsReplicateUserArg replicateUserArg = DynamicBeanToUserCfg.getReplicateUserArg(requestData);

			// The result of invoke is discarded, so success is reported whenever the call returns
			// without throwing.
			userManagerRef.invoke(BWsUserManager.replicateUserCfg, replicateUserArg, userContext);

			// On success no ResponseData bean is added, and the client receives only the success
			// forward.
			uiResponse.setForward("success");

		} else {
			uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("user.does.not.exist"));
			uiResponse.setForward("error");
		}
	}
}
