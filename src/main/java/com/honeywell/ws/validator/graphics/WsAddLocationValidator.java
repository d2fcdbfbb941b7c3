/*
 * Checks an add-location request bean one field at a time through a single reused StringValidator.
 * It stops at the first field that fails and keeps that field's ValidationError for getError.
 * locationDisplayName and pathToParent are required; locationName and description are checked only
 * when present. All checks for a field run together, then hasError decides the outcome, and
 * clearError resets the validator before the next field.
 */
package com.honeywell.ws.validator.graphics;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class WsAddLocationValidator
    implements IWsValidator
{
    /*
     * Error encountered during validation.
     */
    private ValidationError error;

    /*
     * Method to get the error during validation.
     */
    public ValidationError getError()
    {
        // Null until a validate call fails. validate never resets it on success, so on a reused
        // instance an earlier error stays in place.
        return error;
    }

    /*
     * Implementation of IWsValidator interface -> validate()
     */
    public boolean validate(DynamicBean reqParams)
    {
        StringValidator validator = new StringValidator();
        // Kept null so that a display name failure can clear the validator's field reference
        // before the error is taken.
        String          fieldRef  = null;

        String locationDisplayName = reqParams.getString("locationDisplayName");
        validator.setFieldName("wsGraphicsMgmt.locationDisplayName");
        validator.setFieldRef("locationDisplayName");
        validator.setValue(locationDisplayName);
        // The checks do not stop one by one; their results build up on the validator and are
        // tested once by hasError.
        validator.isNull();
        validator.isZeroLength();
        validator.startsWithNonAlphaNumericChar();
        // The allowed set is ASCII letters, digits, space and underscore, so "Floor-1" fails on
        // the hyphen.
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
        // A name of 51 characters fails here.
        validator.lengthNotInLimits(1, 50);
        if (validator.hasError())
        {
            validator.setFieldRef(fieldRef);
            error = validator.getError();

            return false;
        }
        // Clearing is needed so that state from a field that passed cannot carry into the next
        // field's hasError.
        validator.clearError();

        if (reqParams.hasElement("locationName"))        
        {
           String locationName = reqParams.getString("locationName");
           validator.setFieldName("wsGraphicsMgmt.locationName");
           validator.setFieldRef("locationName");
           validator.setValue(locationName);
           validator.isNull();
           // Bounds of 0 and 0 leave room only for an empty value, so a supplied non-empty
           // locationName is rejected.
           validator.lengthNotInLimits(0, 0);
           if (validator.hasError())
           {
               error = validator.getError();
              return false;
           }
           validator.clearError();
        }

        if (reqParams.hasElement("description"))
        {
            String description = reqParams.getString("description");
            validator.setFieldName("wsGraphicsMgmt.description");
            validator.setFieldRef("description");
            validator.setValue(description);
            validator.isNull();
            validator.lengthNotInLimits(0, 200);
            // Description also allows comma, period and hyphen beyond the display-name set, and
            // its lower bound of 0 lets it be empty.
            validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321,.-_ ");
            if (validator.hasError())
            {
                error = validator.getError();
                return false;
            }
            validator.clearError();
        }

        // pathToParent is required, but only null and empty values are rejected; it has no
        // character or length rules.
        String pathToParent = reqParams.getString("pathToParent");
        validator.setFieldName("wsGraphicsMgmt.pathToParent");
        validator.setFieldRef("pathToParent");
        validator.setValue(pathToParent);
        validator.isNull();
        validator.isZeroLength();
        if (validator.hasError())
        {
            error = validator.getError();
            return false;
        }
        validator.clearError();

        return true;
    }

    /*
     * Method to initialize.
     */
    private final void initialize()
    {
        error = null;
    }

    /*
     * Constructor.
     */
    public WsAddLocationValidator()
    {
        initialize();
    }
}
