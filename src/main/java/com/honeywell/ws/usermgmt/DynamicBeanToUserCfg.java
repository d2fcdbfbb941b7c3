/*
 * Converts a request's DynamicBean fields into the objects the user manager works with: a BWsUser,
 * name-to-value vectors, a replicate argument, an array of privilege checks and filter facets.
 * Each method is static and reads only the bean it is given, so they can be called in any order.
 * UserManagementUtil reuses the alarm-priority and grant/revoke vectors built here.
 */
package com.honeywell.ws.usermgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.objects.BWsReplicateUserArg;

import java.util.Iterator;
import java.util.Set;

import javax.baja.security.BPassword;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;

public class DynamicBeanToUserCfg
{
	/**
	 * Core profile fields are copied unconditionally, so a missing UserId or EmailId passes on
	 * whatever getString returns. Only the phones, Theme and HomePageGraphics are guarded, and
	 * they keep the new user's defaults when absent.
	 */
	public static BWsUser getUser(DynamicBean userArgBean)
	{
		BWsUser user = new BWsUser();
		user.setUserId(userArgBean.getString("UserId"));
		user.setPassword(BPassword.make(userArgBean.getString("Password")));
		user.setFullName(userArgBean.getString("UserName"));
		user.setPasswdRecoveryQuestion(userArgBean.getString("PasswdRcyQuestion"));
		user.setPasswdRecoveryAnswer(userArgBean.getString("PasswdRcyAnswer"));
		if(userArgBean.getString("OfficePhone") != null)
			user.setOfficePhone(userArgBean.getString("OfficePhone"));
		if(userArgBean.getString("ResidencePhone") != null)
			user.setResidencePhone(userArgBean.getString("ResidencePhone"));
		if(userArgBean.getString("MobilePhone") != null)
			user.setMobilePhone(userArgBean.getString("MobilePhone"));
		user.setEmail(userArgBean.getString("EmailId"));
		user.setLanguage(userArgBean.getString("Language"));
		if(userArgBean.getString("Theme") != null)
			user.setTheme(userArgBean.getString("Theme"));
		if(userArgBean.getString("HomePageGraphics") != null)
			user.setHomePageGraphics(userArgBean.getString("HomePageGraphics"));
		return user;
	}
	
	public static BVector getAlarmPriorities(DynamicBean userArgBean) 
	{
		BVector alarmPriorities = new BVector();
		// Without an AlarmPriorities element the vector comes back empty. Otherwise each child
		// name becomes a slot holding its boolean, so a child High=true yields slot High=true.
		if(userArgBean.hasElement("AlarmPriorities")) {
			DynamicBean ap = userArgBean.getDynamicBean("AlarmPriorities");
			Iterator names = ap.getNames().iterator();
			while(names.hasNext()) {
				String name = (String)names.next();				
				alarmPriorities.add(name,BBoolean.make(ap.getBoolean(name)));									
			}
			return alarmPriorities;
		}
		return alarmPriorities;
	}
	
	public static BWsReplicateUserArg getReplicateUserArg(DynamicBean userArgBean)
	{
		BWsReplicateUserArg replicateUserArg = new BWsReplicateUserArg();
		replicateUserArg.setUserId(userArgBean.getString("UserId"));
		replicateUserArg.setCount(userArgBean.getInt("Count"));
		// Prefix takes precedence: when both Prefix and Suffix are present, only the prefix is
		// set.
		if(userArgBean.hasElement("Prefix"))
			replicateUserArg.setPrefix(userArgBean.getString("Prefix")); 
		else if(userArgBean.hasElement("Suffix"))
			replicateUserArg.setSuffix(userArgBean.getString("Suffix"));
		return replicateUserArg;
	}
	
	/**
	 * Every top-level element name is treated as a user id and its boolean as the flag, so
	 * alice=true, bob=false gives a two-slot vector in the bean's name order.
	 */
	public static BVector getEnableDisableUsers(DynamicBean userArgBean)
	{
		BVector enableDisableUsers = new BVector();
		Iterator itr = userArgBean.getNames().iterator();
		while(itr.hasNext())
		{
			String uid = (String)itr.next();
			enableDisableUsers.add(uid, BBoolean.make(userArgBean.getBoolean(uid)));
		}
		return enableDisableUsers;
	}
	
	public static BVector getPermissionsToGrant(DynamicBean userArgbean)
	{
		BVector permissionsToGrant = new BVector();
		// An absent GrantPrivileges element yields an empty vector. Each child keeps its name as
		// the slot name and its string value as the privilege id.
		if(userArgbean.hasElement("GrantPrivileges"))
		{
			DynamicBean grantBean = userArgbean.getDynamicBean("GrantPrivileges");
			Iterator privItr = grantBean.getNames().iterator();
			while(privItr.hasNext())
			{
				String prv = (String)privItr.next();
				permissionsToGrant.add(prv, BString.make(grantBean.getString(prv)));
			}
			return permissionsToGrant;
		}
		return permissionsToGrant;
	}
	
	public static BVector getPermissionsToRevoke(DynamicBean userArgbean)
	{
		BVector permissionsToRevoke = new BVector();
		// Mirrors getPermissionsToGrant for the RevokePrivileges element and returns an empty
		// vector when it is missing.
		if(userArgbean.hasElement("RevokePrivileges"))
		{
			DynamicBean revokeBean = userArgbean.getDynamicBean("RevokePrivileges");
			Iterator privItr = revokeBean.getNames().iterator();
			while(privItr.hasNext())
			{
				String prv = (String)privItr.next();
				permissionsToRevoke.add(prv, BString.make(revokeBean.getString(prv)));
			}
			return permissionsToRevoke;
		}
		return permissionsToRevoke;
	}
	
	/**
	 * Builds one BCheckPrivilegeInfo per child of CheckPrivileges, all sharing the top-level
	 * UserId. The privilege id is the child's value, not its name, so three children give an array
	 * of length three.
	 */
	public static BCheckPrivilegeInfo[] getPrivilegesToCheck(DynamicBean userArgBean)
	{
		String userId = userArgBean.getString("UserId");
		DynamicBean privBean = userArgBean.getDynamicBean("CheckPrivileges");
		Set keys = privBean.getNames();
		BCheckPrivilegeInfo[] bCheckPrivilegeInfo = new BCheckPrivilegeInfo[keys.size()];
		Iterator itr = keys.iterator();
		int i=0;
		while(itr.hasNext())
		{
			bCheckPrivilegeInfo[i] = new BCheckPrivilegeInfo();
			bCheckPrivilegeInfo[i].setUserId(userId);
			bCheckPrivilegeInfo[i].setPrivilegeId(privBean.getString((String)itr.next()));
			i++;
		}
		return bCheckPrivilegeInfo;
	}
	
	
	public static BFacets getFilterCtiteria(DynamicBean filterArgBean) 	
	{
		// A null bean yields BFacets.DEFAULT. Each element that is present is then merged on top
		// in turn, and Role is stored under the facet key groupId.
		BFacets filterCtiteria =  BFacets.DEFAULT;
		if (filterArgBean == null)
			return filterCtiteria;
		
		if(filterArgBean.hasElement("UserId"))
			filterCtiteria = BFacets.make(filterCtiteria, BFacets.make("userId", filterArgBean.getString("UserId")));
		if(filterArgBean.hasElement("UserName"))
			filterCtiteria = BFacets.make(filterCtiteria, BFacets.make("userName", filterArgBean.getString("UserName")));
		if(filterArgBean.hasElement("Role"))
			filterCtiteria = BFacets.make(filterCtiteria, BFacets.make("groupId", filterArgBean.getString("Role")));
		if(filterArgBean.hasElement("EmailId"))
			filterCtiteria = BFacets.make(filterCtiteria, BFacets.make("emailId", filterArgBean.getString("EmailId")));
		
		return filterCtiteria;
	}
}
