/*
 * Asks the appliance manager for the current mode, using the caller's context, and returns the
 * mode's tag in a one-entry bean. The entry is keyed by the name of the appliance-info mode
 * property.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BWsApplianceInfo;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class GetApplianceMode extends WsAbstractAction {

	protected void doExecute() throws LocalizableException {
		IUIFwResponse response = getResponse();
		
		BWsApplianceManager applianceManager = BWsApplianceManager.getInstance();
		// Get the User Context needed to perform the operation
        Context context = (Context)super.getSession().getBean("UserContext");
		Object responseObj = applianceManager.invoke(BWsApplianceManager.getApplianceMode, null, context);
		// The invoke result is cast directly, so the getApplianceMode action must return an
		// appliance mode value.
		BApplianceMode applianceMode = (BApplianceMode)responseObj;
		DynamicBean db = new DynamicBean();
		db.add(BWsApplianceInfo.applianceMode.getName(), applianceMode.getTag());
		response.addBean("ResponseData", db);
		response.setForward("success");
	}
}
