/*
 * Turns user-manager results back into DynamicBeans for responses: a user's profile, error
 * payloads built from a ValidationError or a plain message, and a list of privilege-check
 * outcomes. Each method is static and builds a fresh bean from its arguments.
 */
package com.honeywell.ws.usermgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.ValidationError;

public class UserCfgToDynamicBean
{
	public static DynamicBean getUserBean(BWsUser user)
	{
		DynamicBean userBean = new DynamicBean();
		userBean.add("UserId", user.getUserId());
		// A fixed placeholder is returned in place of the stored password.
		userBean.add("Password","--Password--");
		userBean.add("UserName", user.getFullName() );
		userBean.add("PasswdRcyQuestion", user.getPasswdRecoveryQuestion() );
		userBean.add("PasswdRcyAnswer", user.getPasswdRecoveryAnswer() );
		userBean.add("OfficePhone", user.getOfficePhone() );
		userBean.add("ResidencePhone", user.getResidencePhone() );
		userBean.add("MobilePhone", user.getMobilePhone() );
		userBean.add("EmailId", user.getEmail());
		userBean.add("Language", user.getLanguage());
		userBean.add("Theme", user.getTheme());
		userBean.add("HomePageGraphics", user.getHomePageGraphics());
		userBean.add("Enabled", user.getEnabled() );
		return userBean;
	}
	
	public static DynamicBean getErrorResponseBean(ValidationError error) 
	{
		DynamicBean errorBean = new DynamicBean();
		DynamicBean validationErrorBean = new DynamicBean();
		validationErrorBean.add("Message",error.getMessage());
		validationErrorBean.add("FieldRef",error.getFieldRef());
		
		Object[] args=error.getArgs();
		DynamicBean argsBean = new DynamicBean();
		for(int i=0; i<args.length; i++)
		{
			// Arguments are numbered from one, so args {x, y} become Arg1=x and Arg2=y under
			// Arguments, nested inside Error.
			argsBean.add((new StringBuffer("Arg").append(i+1)).toString(),args[i]);
		}
		validationErrorBean.add("Arguments", argsBean);
		errorBean.add("Error",validationErrorBean);
		return errorBean;
	}
	
	public static DynamicBean getErrorResponseBean(String errorMsg)
	{
		DynamicBean errorBean = new DynamicBean();
		errorBean.add("ErrorMsg",errorMsg);
		return errorBean;
	}
	
	/**
	 * Pairs the two arrays by index, so hasPrvList must be at least as long as prvList. Entry i
	 * becomes Privilege(i+1), holding PrivilegeId and Boolean.
	 */
	public static DynamicBean getBooleanBean(String[] prvList, boolean[] hasPrvList)
	{
		DynamicBean checkPrivileges = new DynamicBean();
		for(int i=0; i<prvList.length; i++)
		{
			DynamicBean check = new DynamicBean();
			check.add("PrivilegeId", prvList[i]);
			check.add("Boolean", hasPrvList[i]);
			checkPrivileges.add(new StringBuffer("Privilege").append(i+1).toString(), check);
		}
		return checkPrivileges;
	}
}
