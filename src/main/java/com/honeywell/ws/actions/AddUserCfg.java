/*
 * Creates a user from the request bean. The request is refused when the appliance is a network
 * node, when validation fails, when the user id is already taken, or when the caller lacks the add
 * privilege. Each refusal puts an error bean under "ResponseData" and forwards to "error". If
 * every check passes, the request is mapped to a user and added through the user manager, and that
 * user is then given a group and privileges. Only then does the action forward to "success".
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
import com.honeywell.ws.validator.appliance.action.validators.AddUserValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.objects.BApplianceMode;

import javax.baja.sys.BString;
import javax.baja.sys.Context;

public class AddUserCfg extends WsAbstractAction{

	 @Override
    public void doExecute() {
		 
		 	IUIFwRequest request = getRequest();
	        IUIFwResponse response = getResponse();
	        
	        DynamicBean requestData = (DynamicBean) request.getBean("RequestData");
	        
	        // Get the User Context needed to perform the operation
	        Context context = (Context)super.getSession().getBean("UserContext");
	        
	        BWsAppliance app = BWsAppliance.getInstance();
	        BWsUserManager wsUserManager = BWsUserManager.getInstance();
	        
	        // Check if current appliance is in Network mode then do not allow any user management.
	        if(app.getApplianceMode().getValue().getOrdinal() == BApplianceMode.NETWORK_NODE){
    				// The mode check runs before any request data is examined, so on a network
    				// node even an invalid request gets this error rather than a validation error.
    				response.addBean("ResponseData", 
					UserCfgToDynamicBean.getErrorResponseBean("cannot.add.user.network.node.error")); 
	        		response.setForward("error");
				    return;
	        }
	        
	        //Validations for the user configuration
			AddUserValidator addUserValidator = new AddUserValidator();
			boolean isUserCfgValid = addUserValidator.validate(requestData);
			
			if(!isUserCfgValid){
				response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(addUserValidator.getError())); 
	        	response.setForward("error");
				return;
			}
			
			// Reached only after validation passes. A non-null lookup means a user with this id
			// already exists, and nothing is added.
			if(wsUserManager.getUser(BString.make(requestData.getString("UserId"))) != null){
				response.addBean("ResponseData", 
						UserCfgToDynamicBean.getErrorResponseBean("user.already.exists")); 
		        response.setForward("error");
				return;
			}
        
			//Check if user has privileges to create the new user
			if(!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/Add", context)){
				response.addBean("ResponseData", 
						UserCfgToDynamicBean.getErrorResponseBean("add.user.privilege.error")); 
		        response.setForward("error");
				return;
			}
	        
	        //Map user specific details to BWsUser
	        BWsUser user = DynamicBeanToUserCfg.getUser(requestData);
	        
	        // The id is read from the built user rather than the request, and this one value keys
	        // both the group and privilege assignments below.
	        String userId = user.getUserId();
	        
	        //Add User
	        wsUserManager.invoke(BWsUserManager.addUserCfg, user, context);
	        
	        //Assign user to a group based on role
	        UserManagementUtil.assignToGroup(userId, requestData.getString("Role"), context);
	        
	        //Assign privileges to user
	        UserManagementUtil.assignUserPrivileges(requestData, userId, context);
	        
	        // Reached only when all checks passed and the add and assignment calls returned
	        // without throwing.
	        response.setForward("success");
    	
    }
}
