/*
 * Validates a delete-graphics request by checking locationDisplayName, locationName and
 * pathToParent in that order through one reused StringValidator. It returns false and keeps the
 * ValidationError at the first field that fails. All three fields are read unconditionally, so
 * each must be present and non-empty.
 */
package com.honeywell.ws.validator.graphics;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class WsDeleteGraphicsValidator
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
        // Null until a validate call fails; a successful call leaves any earlier error in place.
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
            // The field reference is set to null before the error is read, unlike the later
            // fields, which keep theirs.
            validator.setFieldRef(fieldRef);
            error = validator.getError();

            return false;
        }
        validator.clearError();

        // locationName must be non-empty and must not start with a non-alphanumeric character.
        // Here it has no character set or length limit, unlike in WsSaveLocationValidator.
        String locationName = reqParams.getString("locationName");
        validator.setFieldName("wsGraphicsMgmt.locationName");
        validator.setFieldRef("locationName");
        validator.setValue(locationName);
        validator.isNull();
        validator.isZeroLength();
        validator.startsWithNonAlphaNumericChar();
        if (validator.hasError())
        {
            error = validator.getError();
            return false;
        }        
        validator.clearError();

        // Only null and empty values fail for pathToParent.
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
    public WsDeleteGraphicsValidator()
    {
        initialize();
    }
}
