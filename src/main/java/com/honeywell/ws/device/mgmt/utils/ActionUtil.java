/*
 * Wraps the singleton user manager to check, grant and revoke privileges, and fills UI framework
 * responses with errors. Both error builders log through the shared LOG, attach a "ResponseData"
 * bean and forward to the "error" view.
 */
package com.honeywell.ws.device.mgmt.utils;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.objects.BPrivilegeAssignmentInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.validator.fw.ValidationError;

import javax.baja.log.Log;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;

/**
 * Util class for various security related actions.
 */
public class ActionUtil {
	

    /**
     * Builds a check request from the two ids, asks the user manager, and returns its boolean
     * answer unchanged.
     */
    public static boolean hasPrivilege(String userId, String privilegeId) {
       
	BWsUserManager userManager = BWsUserManager.getInstance();
	BCheckPrivilegeInfo checkPrivilegeInfo = new BCheckPrivilegeInfo();
	checkPrivilegeInfo.setUserId(userId);
	checkPrivilegeInfo.setPrivilegeId(privilegeId);
	BBoolean privilegeStatus = userManager.hasPrivilege(checkPrivilegeInfo);

	if (privilegeStatus.getBoolean() == true) {
	    return true;

	} else {
	return false;
	}
    }
    

    
    /**
     * Revokes the privilege first from every user, then from every user group, that the manager
     * reports as holding it, one assignment request per holder. An empty list means no revoke
     * calls.
     */
    public static void removeUsersAndGrpsOnDevice(BString priv) {
      
	BWsUserManager mgr = BWsUserManager.getInstance();
	
	BVector usersWithPrivileges = mgr.getUsersWithPrivilege(priv);
	BString[] usersWithPriv = (BString[]) usersWithPrivileges.getChildren(BString.class);
	for (int i = 0; i < usersWithPriv.length; i++) {
	    BPrivilegeAssignmentInfo assignUsr = new BPrivilegeAssignmentInfo();
	    // Each holder's string form is used as the assignee id.
	    assignUsr.setAssignee(usersWithPriv[i].toString());
	    assignUsr.setPrivilegeId(priv.toString());
	    mgr.revokePrivilegeFromUser(assignUsr);
	    
	}
	BVector usrGroupsWithPrivileges = mgr.getUserGroupsWithPrivilege(priv);
	BString[] usrGroupsWithPriv = (BString[]) usrGroupsWithPrivileges.getChildren(BString.class);
	for (int i = 0; i < usrGroupsWithPriv.length; i++) {
	    BPrivilegeAssignmentInfo assignUserGrp = new BPrivilegeAssignmentInfo();
	    assignUserGrp.setAssignee(usrGroupsWithPriv[i].toString());
	    assignUserGrp.setPrivilegeId(priv.toString());
	    mgr.revokePrivilegeFromUserGroup(assignUserGrp);
	   
	}

    }
 
    
    
 /**
  * Sends one assignment request to the user manager.
  */
 public static void grantPrivilege(String userId, String privId) {
	BWsUserManager mgr = BWsUserManager.getInstance();

	BPrivilegeAssignmentInfo privilUsr = new BPrivilegeAssignmentInfo();
	privilUsr.setAssignee(userId);
	privilUsr.setPrivilegeId(privId);
	mgr.grantPrivilegeToUser(privilUsr);

    }
 
 /**
  * Logs the internal message but shows the caller only the front-end text, under the key
  * "ErrorMsg".
  */
 public static void setNoPrivilege(IUIFwResponse resp,String message,String messgFrntEnd){
     
     LOG.error(message);
     DynamicBean addresult = new DynamicBean();
     addresult.add("ErrorMsg",messgFrntEnd);
     resp.addBean("ResponseData", addresult);
     resp.setForward("error");
    
 }
 
 /**
  * Mutates and returns the same response object it was given, so calls can be chained.
  */
 public static IUIFwResponse buildErrorResponse(ValidationError error, IUIFwResponse response){
     
     LOG.error(error.getMessage());
     response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(error));
     response.setForward("error");
     return response;
 }
  
/**
 * The log is named after the module holding this class.
 */
public static final Log LOG = Log.getLog((Sys.getModuleForClass(ActionUtil.class).getModuleName()));

}
