/*
 * Handles a request to read one user's details. It validates the request, confirms that the named
 * user exists as a BWsUser and that the session may view users, then builds a response bean from
 * the user's configuration. That bean is extended with the target user's two navigation
 * privileges, ten alarm-priority privileges, group names, and whether the target is the session's
 * own user. Each check runs as a BWsUserManager action under the session Context, and the result
 * is stored as ResponseData with a success or error forward.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.validator.appliance.action.validators.GetUserValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.user.BUser;

public class GetUser extends WsAbstractAction {
	public void doExecute() {
		final IUIFwRequest uiRequest = getRequest();
		final IUIFwResponse uiResponse = getResponse();

		final BWsUserManager userManagerRef = BWsUserManager.getInstance();
		final Context userContext = (Context) getSession().getBean("UserContext");
		final DynamicBean requestData = (DynamicBean) uiRequest.getBean("RequestData");

		final GetUserValidator validator = new GetUserValidator();

        // Validation runs before any lookup, so a malformed request gets the validator's error
        // bean and never reaches the user manager.
        if (!validator.validate(requestData)) {
            DynamicBean responseBean = ErrorUtil.convertToDynamicBean(validator.getError());
            uiResponse.addBean("ResponseData", responseBean);
            uiResponse.setForward("error");
            return;
        }

		final BUser bUser = userManagerRef.getUser(BString.make(requestData.getString("UserId")));

		// A user that exists but is not a BWsUser is reported the same way as a missing one. The
		// view privilege is checked only after this, so a missing user gives user.does.not.exist
		// even to a caller who may not view users.
		if (bUser != null && bUser instanceof BWsUser) {

			// This privilege is checked for the calling session through userContext, while the
			// hasPrivilege calls below check the target user named by userId.
			if (!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/View", userContext)) {
				uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("view.user.privilege.error"));
				uiResponse.setForward("error");
				return;
			}

			final String userIdString = requestData.getString("UserId");

			// The user is fetched again through the manager's getUser action under the session
			// context, and this instance, not bUser, supplies the id and configuration used below.
			final BWsUser wsUser = (BWsUser) userManagerRef.invoke(BWsUserManager.getUser, BString.make(userIdString),
					userContext);

			// Get the user configuration, roles and privileges for specified user  
			final String userId = wsUser.getUserId();

			final DynamicBean responseDBean = UserCfgToDynamicBean.getUserBean(wsUser);
			final DynamicBean alarmPriorities = new DynamicBean();

            final String navNetworkPriv = "/WebVision/System/Navigation/Network",
						 navCustomPriv = "/WebVision/System/Navigation/Location";
            BCheckPrivilegeInfo privInfo;
            boolean foundPrivilege;
			
			// Check for Network view privilege
			privInfo = new BCheckPrivilegeInfo();
            privInfo.setUserId(userId);
            privInfo.setPrivilegeId(navNetworkPriv);
            BBoolean hasPriv = (BBoolean) userManagerRef.invoke(BWsUserManager.hasPrivilege,
                                                                privInfo, userContext);
			responseDBean.add("NetworkView", hasPriv.getBoolean());

			// Check for Custom view privilege
			privInfo = new BCheckPrivilegeInfo();
            privInfo.setUserId(userId);
            privInfo.setPrivilegeId(navCustomPriv);
            hasPriv = (BBoolean) userManagerRef.invoke(BWsUserManager.hasPrivilege,
                                                                privInfo, userContext);
			responseDBean.add("CustomView", hasPriv.getBoolean());

            // Check for Alarm Priorities
			for (int i = 1; i <= 10; i++) {
				final String alarmPriorityId = new StringBuffer("/WebVision/Alarms/Priorities/P").append(i).toString();
                privInfo = new BCheckPrivilegeInfo();
                privInfo.setUserId(userId);
                privInfo.setPrivilegeId(alarmPriorityId);
                hasPriv = (BBoolean) userManagerRef.invoke(BWsUserManager.hasPrivilege,
                                                                    privInfo, userContext);
				foundPrivilege = hasPriv.getBoolean();
				alarmPriorities.add(new StringBuffer("P").append(i).toString(), foundPrivilege);
			}

			// Get User Role Name.
			final BVector vector = (BVector) userManagerRef.invoke(BWsUserManager.getGroupsForUser,
                                   BString.make(userId), userContext);

			// Get role name from the response.
			SlotCursor slotCur =  vector.getSlots();
			// The name of each slot in the returned vector is added under Role. If the vector has
			// no slots, no Role entry is added.
			while (slotCur.next()) {
				responseDBean.add("Role", slotCur.slot().getName());
			}

			// adding apri priority privileges here
			responseDBean.add("AlarmPriorities", alarmPriorities);

			// add true if it is current user, else add false
			if (userId.equals(userContext.getUser().getName())) 
				responseDBean.add("CurrentUser", true);
			else
				responseDBean.add("CurrentUser", false);
					
			uiResponse.addBean("ResponseData", responseDBean);
			uiResponse.setForward("success");
		} else {
			uiResponse.addBean("ResponseData", UserCfgToDynamicBean.getErrorResponseBean("user.does.not.exist"));
			uiResponse.setForward("error");
		}
	}
}
