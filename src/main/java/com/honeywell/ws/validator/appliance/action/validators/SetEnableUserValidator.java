/*
 * Checks an enable or disable request in which every bean name is a user id mapped to its flag.
 * NetworkUser, SysAdmin and admin are refused, and every other value must pass isNotBoolean. The
 * first failure stops the loop.
 */
package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class SetEnableUserValidator extends UserOperationValidator {
    @Override
    public boolean validate(DynamicBean bean) {
	Iterator iter = bean.getNames().iterator();
	while (iter.hasNext()) {
	    String key = iter.next().toString();
	    if (key.equals("NetworkUser")) {
		//@formatter:off
		this.validationError = new ValidationError(
		    "cannot.disable.network.user",
		    new Object[] { "UserId" }
		);
		//@formatter:on
		return false;
	    }
	    if (key.equals("SysAdmin")) {
		//@formatter:off
		this.validationError = new ValidationError(
		    "cannot.disable.sysadmin.user",
		    new Object[] { "UserId" }
		);
		//@formatter:on
		return false;
	    }
	    if (key.equals("admin")) {
		//@formatter:off
		this.validationError = new ValidationError(
		    "cannot.disable.admin.user",
		    new Object[] { "UserId" }
		);
		//@formatter:on
		return false;
	    }
	    StringValidator validator = new StringValidator();
	    // Field name and ref are built from the key, so key bob gives "bob Enable Button" and
	    // "bobEnableButton" for this validator.
	    validator.setFieldName(String.valueOf(key) + " Enable Button");
	    validator.setValue(bean.getString(key));
	    validator.setFieldRef(String.valueOf(key) + "EnableButton");
	    // Only isNotBoolean is applied, with no null or length check on the value.
	    validator.isNotBoolean();
	    if (validator.hasError()) {
		this.validationError = validator.getError();
		return false;
	    }
	}
	return true;
    }

}
