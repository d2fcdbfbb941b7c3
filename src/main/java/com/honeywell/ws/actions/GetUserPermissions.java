/*
 * Answers which privileges from a request-supplied list hold, for a request that names a user.
 * After confirming that the user is a BWsUser and that the session may view users, it runs each
 * privilege check built from the request through the manager's hasPrivilege action. The ids and
 * answers are returned as a boolean bean under ResponseData.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.DynamicBeanToUserCfg;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class GetUserPermissions extends WsAbstractAction {
	public void doExecute() {
		final IUIFwRequest uiRequest = getRequest();
		final IUIFwResponse uiResponse = getResponse();

		final BWsUserManager userManagerRef = BWsUserManager.getInstance();
		final DynamicBean requestData = (DynamicBean) uiRequest.getBean("RequestData");
		final Context userContext = (Context) getSession().getBean("UserContext");

		final BUser bUser = userManagerRef.getUser(BString.make(requestData.getString("UserId")));

		if (bUser != null && bUser instanceof BWsUser) {
			if (!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/View", userContext)) {
				uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("view.user.privilege.error"));
				uiResponse.setForward("error");
				return;
			}
			// No validator runs on this request before it is converted into privilege checks.
			final BCheckPrivilegeInfo[] privilegesToCheck = DynamicBeanToUserCfg.getPrivilegesToCheck(requestData);
			final boolean[] booleanArray = new boolean[privilegesToCheck.length];
			final String[] nameArray = new String[privilegesToCheck.length];

			// The two arrays stay parallel: index i holds the privilege id and the boolean result
			// of entry i, and both are passed together to getBooleanBean. An empty list yields two
			// empty arrays.
			for (int index = 0; index < privilegesToCheck.length; index++) {
				final BBoolean bBoolean = (BBoolean) userManagerRef.invoke(BWsUserManager.hasPrivilege,
						privilegesToCheck[index], userContext);
				booleanArray[index] = bBoolean.getBoolean();
				nameArray[index] = privilegesToCheck[index].getPrivilegeId();
			}
			final DynamicBean responseDBean = UserCfgToDynamicBean.getBooleanBean(nameArray, booleanArray);
			uiResponse.addBean("ResponseData", responseDBean);
			uiResponse.setForward("success");
		} else {
			uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("user.does.not.exist"));
			uiResponse.setForward("error");
		}
	}
}
