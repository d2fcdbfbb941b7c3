/*
 * Adjusts AddUserValidator for editing. It overrides the restricted-id hook to refuse NetworkUser
 * and admin with cannot.edit errors, and the default-password hook so that it never flags one.
 */
package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.ValidationError;

public class SaveUserValidator extends AddUserValidator {
    @Override
    protected boolean isRestrictedUserId(DynamicBean bean) {
	String userid = bean.getString("UserId");
	if ("NetworkUser".equals(userid)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.edit.network.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return true;
	}
	if ("admin".equals(userid)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.edit.admin.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return true;
	}
	return false;
    }

    @Override
    protected boolean isDefaultPassword(DynamicBean bean) {
	return false;
    }

}
