/*
 * Lists all user groups for a caller who holds the view privilege. The group vector from the user
 * manager becomes a flat bean in which each group name is both key and value. That bean is
 * returned under "ResponseData" with a "success" forward. Without the privilege, an error bean is
 * returned and the forward is "error".
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;

public class GetAllUserGroups extends WsAbstractAction {

	public void doExecute() {

		IUIFwResponse response = getResponse();
		BWsUserManager wsUserManager = BWsUserManager.getInstance();
		
		//Context of the logged in user
		Context context = (Context) super.getSession().getBean("UserContext");
		
		//Check if user has privileges for viewing users
		if(!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/View", context)){
			response.addBean("ResponseData", 
					UserCfgToDynamicBean.getErrorResponseBean("view.user.privilege.error")); 
		    response.setForward("error");
			return;
		}
		Object objResult = wsUserManager.invoke(BWsUserManager.getAllUserGroups, null, context);
		
		BVector bvector = (BVector) objResult;
		SlotCursor sc = bvector.getSlots();
		
		//Convert group names to dynamic bean.
		DynamicBean userBean = new DynamicBean();
		while(sc.next()){
		   // Only slot names are read; the slot values are ignored. For example, a group slot
		   // "Operators" yields the entry {"Operators":"Operators"}.
		   userBean.add(sc.slot().getName(), sc.slot().getName());
		}
		response.addBean("ResponseData", userBean);
		response.setForward("success");
	}
}
