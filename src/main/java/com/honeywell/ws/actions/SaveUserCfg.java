/*
 * Saves an edited user. After validation, an existence check on UserId and a check of the
 * session's edit privilege, the request is converted into a BWsUser. Off network nodes the
 * configuration is saved and the role is reassigned, while privileges from the request are
 * assigned in every mode. Success forwards with no ResponseData bean.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.DynamicBeanToUserCfg;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.validator.appliance.action.validators.SaveUserValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class SaveUserCfg extends WsAbstractAction {
	public void doExecute() {
		final IUIFwRequest uiRequest = getRequest();
		final IUIFwResponse uiResponse = getResponse();

		final BWsUserManager userManagerRef = BWsUserManager.getInstance();
		final DynamicBean requestData = (DynamicBean) uiRequest.getBean("RequestData");
		final Context userContext = (Context) getSession().getBean("UserContext");

        final SaveUserValidator validator = new SaveUserValidator();

        if (!validator.validate(requestData)) {
            DynamicBean responseBean = ErrorUtil.convertToDynamicBean(validator.getError());
            uiResponse.addBean("ResponseData", responseBean);
            uiResponse.setForward("error");
            return;
        }

		final BUser bUser = userManagerRef.getUser(BString.make(requestData.getString("UserId")));

		if (bUser != null && bUser instanceof BWsUser) {
			if (!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/View/Edit", userContext)) {
				uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("edit.user.privilege.error"));
				uiResponse.setForward("error");
				return;
			}

			// From here the id comes from the user built from the request, not from bUser. The
			// SysAdmin account, matched by an exact, case-sensitive equals, keeps its groups.
			final BWsUser wsUser = DynamicBeanToUserCfg.getUser(requestData);
            String userId = wsUser.getUserId();
            boolean isSysAdmin = userId.equals("SysAdmin");

            // This mode test uses equals on the enum value rather than the ordinal comparison used
            // by the other actions. On a network node both the save and the group change are
            // skipped.
            if(!BWsAppliance.getInstance().getApplianceMode().getValue().equals(BApplianceMode.NetworkNode)) {
                userManagerRef.invoke(BWsUserManager.saveUserCfg, wsUser, userContext);
                String role = requestData.getString("Role");
                // For any other user, unassignFromAllGroups runs first and then the single Role
                // from the request is assigned.
                if(!isSysAdmin) {
                    UserManagementUtil.unassignFromAllGroups(userId, userContext);
                    UserManagementUtil.assignToGroup(userId, role, userContext);
                }
            }

            // Runs outside the mode test, so privileges are still assigned on a network node even
            // though the configuration is not saved.
            UserManagementUtil.assignUserPrivileges(requestData, userId, userContext);

			uiResponse.setForward("success");
		} else {
			uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("user.does.not.exist"));
			uiResponse.setForward("error");
		}
	}
}
