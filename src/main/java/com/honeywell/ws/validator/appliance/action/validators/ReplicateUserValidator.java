package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.appliance.field.validators.ReplicateCountValidator;
import com.honeywell.ws.validator.appliance.field.validators.ReplicatePrefixSuffixValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserIdValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Reserved ids are refused first with replicate-specific messages. After that, count,
 * prefix/suffix and UserId are checked in that order, and the first failure stops the checks.
 */
public class ReplicateUserValidator extends UserOperationValidator {
    @Override
    public boolean validate(DynamicBean bean) {
	String userid = bean.getString("UserId");
	if (userid.equals("NetworkUser")) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.replicate.network.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return false;
	}
	if (userid.equals("admin")) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.replicate.admin.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return false;
	}
	//@formatter:off
	IWsValidator[] validators = {
	    new ReplicateCountValidator(true),
	    new ReplicatePrefixSuffixValidator(true),
	    new UserIdValidator(true),
	};
	//@formatter:on
	for (int i = 0; i < validators.length; i++) {
	    if (!validators[i].validate(bean)) {
		this.validationError = validators[i].getError();
		return false;
	    }
	}
	return true;
    }

}
