/*
 * Checks only the jobOrd string of the request by running the null, zero-length and space checks
 * in turn. If any of them failed, it returns false and keeps the error for getError.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class GetSuggestedKFactorValidator
    implements IWsValidator
{

    protected ValidationError error;

    public GetSuggestedKFactorValidator()
    {
    }

    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean dynbean)
    {
        StringValidator strValidator = new StringValidator();
        strValidator.setFieldName("vav.job.ord");
        strValidator.setFieldRef("jobOrd");
        strValidator.setValue(dynbean.getString("jobOrd"));
        strValidator.isNull();
        strValidator.isZeroLength();
        strValidator.hasSpaces();
        // A fresh StringValidator per call means nothing carries over between requests, but error
        // is written only on failure, so a success leaves any earlier error in place.
        if (strValidator.hasError())
        {
            error = strValidator.getError();
            return false;
        } else
        {
            return true;
        }
    }
}
