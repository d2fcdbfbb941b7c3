/*
 * Checks the logged-in user's own privileges. The session's username is written into the request
 * bean, the bean is converted into privilege checks, and each check is answered by the manager's
 * hasPrivilege action. The ids and results come back as a boolean bean with a success forward. No
 * validation or privilege gate runs before the checks.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.privilegemgmt.DynamicBeanToPrivilegeCfg;
import com.honeywell.ws.privilegemgmt.PrivilegeCfgToDynamicBean;
import com.honeywell.ws.usermgmt.BWsUserManager;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;

public class HasPrivileges extends WsAbstractAction {
	public void doExecute() {

		final IUIFwRequest request = getRequest();
		final IUIFwResponse response = getResponse();

		final DynamicBean dBean = (DynamicBean) request.getBean("RequestData");

		final BWsUserManager userManagerRef = BWsUserManager.getInstance();
		final Context userContext = (Context) getSession().getBean("UserContext");

		// Takes getUsername() from the session user and adds it under UserId before the bean is
		// handed to the conversion below.
		final String userId = userContext.getUser().getUsername();
		dBean.add("UserId", userId);

		final BCheckPrivilegeInfo[] privilegesToCheck = DynamicBeanToPrivilegeCfg.getCheckPrivilegeInfo(dBean);
		final boolean[] booleanArray = new boolean[privilegesToCheck.length];
		final String[] nameArray = new String[privilegesToCheck.length];

		for (int index = 0; index < privilegesToCheck.length; index++) {
			final BBoolean bBoolean = (BBoolean) userManagerRef.invoke(BWsUserManager.hasPrivilege,
					privilegesToCheck[index], userContext);
			booleanArray[index] = bBoolean.getBoolean();
			nameArray[index] = privilegesToCheck[index].getPrivilegeId();
		}

		final DynamicBean responseDBean = PrivilegeCfgToDynamicBean.getBooleanBean(nameArray, booleanArray);

		response.addBean("ResponseData", responseDBean);
		response.setForward("success");

	}

}
