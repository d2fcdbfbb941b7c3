/*
 * Applies privilege and group changes for a user by invoking actions on the BWsUserManager
 * instance with the caller's Context. assignUserPrivileges reads a user bean through
 * DynamicBeanToUserCfg and issues one grant or revoke per requested privilege. The other methods
 * each wrap a single action: a privilege check for the logged-in user, a group assignment, and
 * removal from all groups.
 */
package com.honeywell.ws.usermgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.objects.BGroupAssignmentInfo;
import com.honeywell.ws.objects.BPrivilegeAssignmentInfo;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.user.BUser;

public class UserManagementUtil 
{
	public static void assignUserPrivileges(DynamicBean userArgBean, String userId, Context cx)
	{
		BWsUserManager wum = BWsUserManager.getInstance();
		// The user id SysAdmin is exempt from the navigation toggles and the explicit grant/revoke
		// lists, but not from the alarm-priority loop below.
		boolean isAdmin = userId.equals("SysAdmin");
		// Each view flag maps to a fixed navigation privilege path: true grants it, false revokes
		// it, and an absent flag leaves it untouched.
		if(userArgBean.hasElement("NetworkView") && !isAdmin)
		{
			String privId = "/WebVision/System/Navigation/Network";
			boolean view = userArgBean.getBoolean("NetworkView");
			BPrivilegeAssignmentInfo privInfo = new BPrivilegeAssignmentInfo();
			privInfo.setAssignee(userId);
			privInfo.setPrivilegeId(privId);
			if(view)
				wum.invoke(wum.grantPrivilegeToUser, privInfo, cx);
			else
				wum.invoke(wum.revokePrivilegeFromUser, privInfo, cx);
		}
		if(userArgBean.hasElement("CustomView") && !isAdmin)
		{
			String privId = "/WebVision/System/Navigation/Location";
			boolean view = userArgBean.getBoolean("CustomView");
			BPrivilegeAssignmentInfo privInfo = new BPrivilegeAssignmentInfo();
			privInfo.setAssignee(userId);
			privInfo.setPrivilegeId(privId);
			if(view)
				wum.invoke(wum.grantPrivilegeToUser, privInfo, cx);
			else
				wum.invoke(wum.revokePrivilegeFromUser, privInfo, cx);
		}
	
	
		BVector alarmAcp = DynamicBeanToUserCfg.getAlarmPriorities(userArgBean);
		SlotCursor cur = alarmAcp.getSlots();
		while(cur.next()) {
			String privId;
			boolean acl = ((BBoolean)cur.get()).getBoolean();
			// The priority slot name is appended to the alarm path, so a slot named High becomes
			// /WebVision/Alarms/Priorities/High.
			privId = (new StringBuffer("/WebVision/Alarms/Priorities/")).append(cur.slot().getName()).toString();
			
			BPrivilegeAssignmentInfo privInfo = new BPrivilegeAssignmentInfo();
			privInfo.setAssignee(userId);
			privInfo.setPrivilegeId(privId);
				
			if (acl) 				
				wum.invoke(wum.grantPrivilegeToUser, privInfo, cx);
			else					
				wum.invoke(wum.revokePrivilegeFromUser, privInfo, cx);				
		}
	
		if(!isAdmin)
		{
			BVector grantPrivileges = DynamicBeanToUserCfg.getPermissionsToGrant(userArgBean);
			SlotCursor prvCursor = grantPrivileges.getSlots();
			while(prvCursor.next())
			{
				String privilegeId = ((BString)prvCursor.get()).toString();
				BPrivilegeAssignmentInfo privInfo = new BPrivilegeAssignmentInfo();
				privInfo.setAssignee(userId);
				privInfo.setPrivilegeId(privilegeId);
				wum.invoke(wum.grantPrivilegeToUser, privInfo, cx);				
			}
	
			// Revokes are invoked after all grants, so a privilege id listed in both is revoked
			// last.
			BVector revokePrivileges = DynamicBeanToUserCfg.getPermissionsToRevoke(userArgBean);
			prvCursor = revokePrivileges.getSlots();
			while(prvCursor.next())
			{
				String privilegeId = ((BString)prvCursor.get()).toString();
				BPrivilegeAssignmentInfo privInfo = new BPrivilegeAssignmentInfo();
				privInfo.setAssignee(userId);
				privInfo.setPrivilegeId(privilegeId);
				wum.invoke(wum.revokePrivilegeFromUser, privInfo, cx);
			}
		}
	}
	
	public static boolean checkUserOperationPrivileges(String privilegeKey, Context cx)
	{
		BWsUserManager wum = BWsUserManager.getInstance();
		
		// The check runs against the user bound to the Context, not a user passed in, and the
		// action result is cast to BBoolean.
		BUser loggedInUser = cx.getUser();
		BCheckPrivilegeInfo privInfo = new BCheckPrivilegeInfo();
		privInfo.setUserId(loggedInUser.getUsername());
		privInfo.setPrivilegeId(privilegeKey);
		
		BBoolean hasPriv = (BBoolean)wum.invoke(wum.hasPrivilege, privInfo, cx);
		return hasPriv.getBoolean();
	}
	
	public static void assignToGroup(String userId, String roleId, Context cx)
	{
		BGroupAssignmentInfo gainfo = new BGroupAssignmentInfo();
		gainfo.setUserId(userId);
		gainfo.setGroupId(roleId);
		
		BWsUserManager wum = BWsUserManager.getInstance();				
		wum.invoke( wum.assignUserToGroup, gainfo, cx);
	}
	
	public static void unassignFromAllGroups(String userId, Context cx)
	{
		BWsUserManager wum = BWsUserManager.getInstance();
		// The user id is passed wrapped in a BString as the action argument.
		wum.invoke(wum.unassignUserFromAllGroups, BString.make(userId), cx);
	}
}
