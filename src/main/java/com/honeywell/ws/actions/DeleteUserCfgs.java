/*
 * Deletes the users named by the keys of the request bean. It refuses on a network node or when
 * validation fails. Each key must then name an existing user of the appliance's user type other
 * than the caller; any failure throws before anything is deleted. After the delete privilege check
 * passes, all keys are gathered into one vector and deleted in a single manager invocation.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;
import com.honeywell.ws.usermgmt.UserManagementUtil;
import com.honeywell.ws.validator.appliance.action.validators.DeleteUserValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.objects.BApplianceMode;

import java.util.Iterator;
import java.util.Set;

import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.user.BUser;

public class DeleteUserCfgs extends WsAbstractAction{

	public void doExecute() {
		 IUIFwRequest request = getRequest();
	     IUIFwResponse response = getResponse();
	     BWsUserManager wsUserManager = BWsUserManager.getInstance();
	     
	     //Get Context of logged in user
	     Context userContext = (Context) super.getSession().getBean("UserContext");
	     
	     DynamicBean requestData = (DynamicBean) request.getBean("RequestData");
	     
	     BWsAppliance app = BWsAppliance.getInstance();

	     // Check if current appliance is in Network mode then don't allow to delete any user.
	     if(app.getApplianceMode().getValue().getOrdinal() == BApplianceMode.NETWORK_NODE){
			response.addBean("ResponseData", 
			UserCfgToDynamicBean.getErrorResponseBean("cannot.delete.user.network.node.error")); 
     		response.setForward("error");
		    return;
	     }
	     
	     DeleteUserValidator deleteUserValidator = new DeleteUserValidator(); 
	   	boolean isUserCfgValid = deleteUserValidator.validate(requestData);
	   		
		if(!isUserCfgValid){
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(deleteUserValidator.getError())); 
			response.setForward("error");
		    return;
		 }
	     
	     // The user ids are the bean's names, not its values. This key set is walked twice: first
	     // to check every user, then to build the deletion vector.
	     Set keys = requestData.getNames();
	     // Prevent deleting the logged in user and fail on users that do not exist
	     for(Iterator iter = keys.iterator(); iter.hasNext();){
 			String key = (String) iter.next();
 			BUser bUser = wsUserManager.getUser(BString.make(key));
 			BUser loggedInUser = userContext.getUser();
 			// A missing user and a user not of the appliance's user type both fall to the else
 			// branch. Both are reported as "user.does.not.exist" with the key and "delete" as
 			// arguments.
 			if(bUser != null && bUser instanceof BWsUser){
 				BWsUser user = (BWsUser) bUser;
 				// A match aborts the whole request with an exception; the other listed users are
 				// not deleted either.
 				if(loggedInUser.getUsername().equals(user.getUserId())){
 					throw new LocalizableRuntimeException(BWsUserManager.TYPE.getModule()
	   		                  .getModuleName(), "cannot.delete.logged.in.user", new String[]{user.getUserId()});
 				}
 			}else{
 				throw new LocalizableRuntimeException(BWsUserManager.TYPE.getModule()
	   		                  .getModuleName(), "user.does.not.exist", new String[]{key, "delete"});
 			}
	     }
	     
	     //Check if user has privileges to delete selected users
	     if(!UserManagementUtil.checkUserOperationPrivileges("/WebVision/Users/Summary/Delete", userContext)){
				response.addBean("ResponseData", 
						UserCfgToDynamicBean.getErrorResponseBean("delete.user.privilege.error")); 
		        response.setForward("error");
				return;
		 }
	    
	    // Vector that will contain list of userIds to be deleted.
	    BVector vector = new BVector();
	    for(Iterator iter = keys.iterator(); iter.hasNext();){
			String key = (String) iter.next();
			// Each entry uses the user id as both slot name and value. For an empty key set the
			// vector stays empty.
			vector.add(key, BString.make(key));
	    }
	     
	    wsUserManager.invoke(BWsUserManager.deleteUserCfgs, vector, userContext);
	     
	    response.setForward("success");
    	
    }

}
