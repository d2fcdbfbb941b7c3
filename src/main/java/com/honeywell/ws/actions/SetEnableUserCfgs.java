/*
 * Enables or disables a batch of users in one call. Every name in the request bean is treated as a
 * user id, and all of them are checked before anything changes. The session's edit privilege is
 * then checked, and the whole set is converted into a BVector for the manager's setEnableUserCfgs
 * action. A network node, invalid input or a missing privilege forwards to error, whereas a bad
 * user id throws a LocalizableRuntimeException instead.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.DynamicBeanToUserCfg;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.validator.appliance.action.validators.SetEnableUserValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.objects.BApplianceMode;

import java.util.Iterator;

import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.user.BUser;

public class SetEnableUserCfgs extends WsAbstractAction {
	public void doExecute() {

		final IUIFwRequest uiRequest = getRequest();
		final IUIFwResponse uiResponse = getResponse();

		final BWsUserManager userManagerRef = BWsUserManager.getInstance();
		final Context userContext = (Context) getSession().getBean("UserContext");

        // the appliance runs as a network node
        if(BWsAppliance.getInstance().getApplianceMode().getValue().getOrdinal()
            == BApplianceMode.NETWORK_NODE) {
            uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("cannot.enable.disable.user.network.node.error"));
            uiResponse.setForward("error");
            return;
        }

		final DynamicBean requestData = (DynamicBean) uiRequest.getBean("RequestData");

		final SetEnableUserValidator validator = new SetEnableUserValidator();

        if (!validator.validate(requestData)) {
            DynamicBean responseBean = ErrorUtil.convertToDynamicBean(validator.getError());
            uiResponse.addBean("ResponseData", responseBean);
            uiResponse.setForward("error");
            return;
        }

		// The first bad entry throws and aborts the request before any user is changed. The entry
		// values are not read here, so naming the logged-in user throws
		// cannot.disable.logged.in.user even when the entry would enable that user.
		for (final Iterator iterator = requestData.getNames().iterator(); iterator.hasNext();) {
			String userId= (String) iterator.next();

			BUser bUser = userManagerRef.getUser(BString.make(userId));
            BUser loggedInUser = userContext.getUser();
            if(bUser != null && bUser instanceof BWsUser) {
                BWsUser wsUser = (BWsUser) bUser;
                // Compares the session user's getUsername() with the target's getUserId().
                if(loggedInUser.getUsername().equals(wsUser.getUserId())) {
                    throw new LocalizableRuntimeException(BWsUserManager.TYPE.getModule().getModuleName(), "cannot.disable.logged.in.user", new String[] { wsUser.getUserId() });
                }
            }
			if (bUser == null || !(bUser instanceof BWsUser)) {
				throw new LocalizableRuntimeException(BWsUserManager.TYPE.getModule().getModuleName(), "user.does.not.exist", new String[] {userId, "disable"});
			}
		}
		// The privilege check comes only after every id has been checked, so a caller without edit
		// rights still gets the exceptions above for bad ids.
		if (!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/View/Edit", userContext)) {
			uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("edit.user.privilege.error"));
			uiResponse.setForward("error");
			return;
		}

		final BVector arg = DynamicBeanToUserCfg.getEnableDisableUsers(requestData);

		userManagerRef.invoke(BWsUserManager.setEnableUserCfgs, arg, userContext);

		uiResponse.setForward("success");

	}
}
