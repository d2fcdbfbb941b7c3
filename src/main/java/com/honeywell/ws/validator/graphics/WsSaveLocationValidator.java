/*
 * Validates a save-location request in a fixed order: locationDisplayName, locationName, the
 * optional description, then pathToParent. One StringValidator is reused and cleared after each
 * field that passes. The first failing field ends validation, and its ValidationError is kept for
 * getError. Unlike the add-location rules, locationName is required here and is held to a
 * character set and a length limit.
 */
package com.honeywell.ws.validator.graphics;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class WsSaveLocationValidator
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
        // Null until a validate call fails; a later successful call does not clear it.
        return error;
    }

    /*
     * Implementation of IWsValidator interface -> validate()
     */
    public boolean validate(DynamicBean reqParams)
    {
        StringValidator validator = new StringValidator();
        String          fieldRef  = null;

        String locationDisplayName = reqParams.getString("locationDisplayName");
        validator.setFieldName("wsGraphicsMgmt.locationDisplayName");
        validator.setFieldRef("locationDisplayName");
        validator.setValue(locationDisplayName);
        validator.isNull();
        validator.isZeroLength();
        validator.startsWithNonAlphaNumericChar();
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
        validator.lengthNotInLimits(1, 50);
        if (validator.hasError())
        {
            // Display name errors carry a null field reference, as in the add and delete
            // validators.
            validator.setFieldRef(fieldRef);
            error = validator.getError();

            return false;
        }

        // Reset so that locationName is judged only on its own checks.
        validator.clearError();

        String locationName = reqParams.getString("locationName");
        validator.setFieldName("wsGraphicsMgmt.locationName");
        validator.setFieldRef("locationName");
        validator.setValue(locationName);
        validator.isNull();
        validator.isZeroLength();
        validator.startsWithNonAlphaNumericChar();
        // locationName may not contain a space, unlike the display name: "Main_Hall" passes and
        // "Main Hall" fails.
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        // This upper bound is stricter than the display name's, so a name of 31 characters fails.
        validator.lengthNotInLimits(1, 30);
        if (validator.hasError())
        {
            error = validator.getError();
             return false;
        }

        validator.clearError();

        // Description is optional. When present it may be empty, may run up to 200 characters, and
        // may include comma, period and hyphen.
        if (reqParams.hasElement("description"))
        {
            String description = reqParams.getString("description");
            validator.setFieldName("wsGraphicsMgmt.description");
            validator.setFieldRef("description");
            validator.setValue(description);
            validator.isNull();
            validator.lengthNotInLimits(0, 200);
            validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321,.-_ ");
            if (validator.hasError())
            {
                error = validator.getError();
                return false;
            }
            validator.clearError();
        }

        // Required; only null and empty values are rejected.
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

        // Reached only after every checked field has passed; error is left unchanged.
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
    public WsSaveLocationValidator()
    {
        initialize();
    }
}
