/*
 * Changes the password of the logged-in user, whose name is taken from the session context and
 * never from the request. After validation, the user record is fetched, the supplied old password
 * is compared with the stored one, the new password is set and the record is saved back. The fetch
 * and save helpers check the appliance mode on each call. On a network node they send a remote
 * action to the master appliance; otherwise they call the local user manager directly. A wrong old
 * password is reported by throwing, not by an "error" forward.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BRemoteActionInfo;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.objects.BWsManagerInfo;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.appliance.action.validators.ChangePasswordValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.objects.BApplianceMode;

import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;

public class ChangePassword extends WsAbstractAction {

	/* 
	 * Changes the password of currently logged-in user.
	 */
	protected void doExecute() throws LocalizableException {
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();

		DynamicBean requestData = (DynamicBean) request.getBean("RequestData");

		// Get the User Context needed to perform the operation
		Context context = (Context) super.getSession().getBean("UserContext");
		
		ChangePasswordValidator cpValidator = new ChangePasswordValidator();
		boolean isValidData = cpValidator.validate(requestData);

		if (!isValidData) {
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(cpValidator.getError())); 
        	response.setForward("error");
			return;
		}
		
		// Username corresponds to the currently logged-in user
		String userName = context.getUser().getUsername();
		
		// Fetch the details for logged-in user
		BWsUser user = getUserDetails(userName);
		
		// A mismatch throws a localizable runtime exception keyed in the "wsAppliance" module. The
		// password is not changed and no forward is set.
		if (!requestData.getString("oldPassword").equals(user.getPassword().getString())) {
			throw new LocalizableRuntimeException("wsAppliance",
			"old.password.incorrect");
		}
		
		// Change password for this user
		user.setPassword(BPassword.make(requestData.getString("newPassword")));

		// Until this call the new password exists only on the fetched object; on a network node it
		// is sent to the master here.
		setUserDetails(user);
		
        response.setForward("success");
	}
	
	/**
	 * Returns the local user manager. On a network node it instead returns a proxy for the
	 * master's user manager. The proxy is described by a copy of the master's info, the manager's
	 * type spec, and the local manager's slot path, which is used as the remote path.
	 */
	private final BComponent getUserManager() {
		BValue wsUserManager = BWsUserManager.getInstance();
		BWsApplianceManager wsAppMgr = BWsApplianceManager.getInstance();
		if (BApplianceMode.NETWORK_NODE == wsAppMgr.getApplianceMode()
				.getOrdinal()) {
			BWsApplianceInfo applianceInfo = (BWsApplianceInfo) wsAppMgr.getMaster().newCopy();
			BWsManagerInfo mgrInfo = new BWsManagerInfo();
			mgrInfo.setApplianceInfo(applianceInfo);
			mgrInfo.setManagerTypeSpec(BWsUserManager.TYPE.getTypeSpec());
			mgrInfo.setRemoteSlotPath(((BComponent) wsUserManager)
					.getSlotPathOrd().toString());
			wsUserManager = wsAppMgr.getRemoteWsManagerProxy(mgrInfo);
		}
		return (BComponent) wsUserManager;
	}

	/**
	 * Builds the same manager description that getUserManager builds and asks the appliance
	 * manager to delete the matching remote proxy. It does nothing when the appliance is not a
	 * network node.
	 */
	private final void clearRemoteUserManager() {
		BComponent wsUserManager = BWsUserManager.getInstance();
		BWsApplianceManager wsAppMgr = BWsApplianceManager.getInstance();
		if (BApplianceMode.NETWORK_NODE == wsAppMgr.getApplianceMode()
				.getOrdinal()) {
			BWsApplianceInfo applianceInfo = (BWsApplianceInfo) wsAppMgr
					.getMaster().newCopy();
			BWsManagerInfo mgrInfo = new BWsManagerInfo();
			mgrInfo.setApplianceInfo(applianceInfo);
			mgrInfo.setManagerTypeSpec(BWsUserManager.TYPE.getTypeSpec());
			mgrInfo.setRemoteSlotPath(wsUserManager.getSlotPathOrd().toString());
			wsAppMgr.deleteRemoteWsManagerProxy(mgrInfo);
		}
	}

	/**
	 * On a network node the lookup is a remote "getUser" action, addressed to the master by
	 * appliance name, with the user name as its string argument. Otherwise the local manager's
	 * getUser is called. Either result is returned as is.
	 */
	private final BWsUser getUserDetails(String userName) {
		BWsUser wsUser = null;
		BComponent wsUserManager = getUserManager();
		BWsApplianceManager wsAppMgr = BWsApplianceManager.getInstance();
		if (BApplianceMode.NETWORK_NODE == wsAppMgr.getApplianceMode()
				.getOrdinal()) {
			BWsApplianceInfo masterApplianceInfo = (BWsApplianceInfo) wsAppMgr
					.getMaster().newCopy();
			BRemoteActionInfo actionInfo = new BRemoteActionInfo();
			actionInfo.setActionName(BWsUserManager.getUser.getName());
			actionInfo.setActionArg(BString.make(userName));
			actionInfo.setApplianceName(masterApplianceInfo.getApplianceName());
			actionInfo.setManagerTypeSpec(BWsUserManager.TYPE.getTypeSpec());
			wsUser = (BWsUser) wsAppMgr.callRemoteAction(actionInfo);
		} else {
			wsUser = (BWsUser)((BWsUserManager) wsUserManager).getUser(BString.make(userName));
		}
		return wsUser;
	}

	/**
	 * On a network node this sends a "saveUserCfg" remote action carrying the whole user object to
	 * the master and then removes the remote manager proxy. In other modes it calls saveUserCfg on
	 * the local manager.
	 */
	private final void setUserDetails(BWsUser user) {
		BComponent wsUserManager = getUserManager();
		BWsApplianceManager wsAppMgr = BWsApplianceManager.getInstance();
		if (BApplianceMode.NETWORK_NODE == wsAppMgr.getApplianceMode()
				.getOrdinal()) {
			BWsApplianceInfo masterApplianceInfo = (BWsApplianceInfo) wsAppMgr
					.getMaster().newCopy();
			BRemoteActionInfo actionInfo = new BRemoteActionInfo();
			actionInfo.setActionName(BWsUserManager.saveUserCfg.getName());
			actionInfo.setActionArg(user);
			actionInfo.setApplianceName(masterApplianceInfo.getApplianceName());
			actionInfo.setManagerTypeSpec(BWsUserManager.TYPE.getTypeSpec());
			user = (BWsUser) wsAppMgr.callRemoteAction(actionInfo);
			clearRemoteUserManager();
		} else {
			((BWsUserManager) wsUserManager).saveUserCfg(user);
		}
	}

}
