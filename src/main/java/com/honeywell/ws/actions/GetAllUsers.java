/*
 * Returns the users matching a filter from the request, after the filter passes validation and the
 * caller passes the view privilege check. The request bean is converted to facets and passed to
 * the manager's getAllUsers. Each returned user becomes a bean keyed by user id, extended with the
 * groups the manager reports for that user. The full set is returned under "ResponseData".
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.DynamicBeanToUserCfg;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.validator.appliance.action.validators.ApplyFilterValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;

public class GetAllUsers extends WsAbstractAction {

	public void doExecute() {

		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		BWsUserManager wsUserManager = BWsUserManager.getInstance();
		
		//Context of the logged in user
		Context context = (Context) super.getSession().getBean("UserContext");
		DynamicBean requestData = (DynamicBean) request.getBean("RequestData");
		
		
		//Validate the filter criteria
		ApplyFilterValidator applyFilterValidator = new ApplyFilterValidator();
		boolean isTheUserCfgValid = applyFilterValidator.validate(requestData);
		
		if(!isTheUserCfgValid){
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(applyFilterValidator.getError())); 
        	response.setForward("error");
			return;
		}
		
		//Check if user has privileges for viewing users
		if(!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/View", context)){
			response.addBean("ResponseData", 
					UserCfgToDynamicBean.getErrorResponseBean("view.user.privilege.error")); 
        	response.setForward("error");
			return;
		}
		
		// Conversion happens only after validation, so the facets are built from input the
		// validator accepted.
		BFacets filterCtiteria = DynamicBeanToUserCfg.getFilterCtiteria(requestData);
		Object objResult = wsUserManager.invoke(BWsUserManager.getAllUsers, filterCtiteria, context);
		
		BVector bvector = (BVector) objResult;
		SlotCursor sc = bvector.getSlots();
		
		//Convert user details to dynamic bean.
		DynamicBean userBean = new DynamicBean();
		while(sc.next()){
			// Each slot value is cast to the user type, so the vector returned by getAllUsers must
			// contain only users.
			BWsUser user = (BWsUser)sc.get();
			DynamicBean dBean = UserCfgToDynamicBean.getUserBean(user);
			
			// Get and populate user group detail.
			String userId =  user.getUserId();
			// This is one extra manager invocation per returned user, made with the same caller
			// context.
			Object objGroups = wsUserManager.invoke(BWsUserManager.getGroupsForUser, BString.make(userId), context);
			BVector groupVector = (BVector) objGroups;
			SlotCursor groupSc = groupVector.getSlots();
			while(groupSc.next()){
				// Every group is added under the same "Role" name. A user with no groups gets no
				// "Role" entry at all.
				dBean.add("Role", groupSc.slot().getName());
			 }
		     userBean.add(userId, dBean);
		}
		response.addBean("ResponseData", userBean);
		response.setForward("success");
	}
}
