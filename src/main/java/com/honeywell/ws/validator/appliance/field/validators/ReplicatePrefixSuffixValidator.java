/*
 * Validates the replication prefix or suffix of a user record, read together with the UserId and
 * Count elements of the same bean. Prefix is tested first, and when it is present, Suffix is never
 * examined. Suffix is checked only when Prefix is absent. Each branch first bounds the combined
 * length of UserId, the affix and one replica digit, then rejects a bad leading character, then
 * runs the StringValidator checks. With neither element present, the mandatory flag decides.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * user_replicate_prefix
 * user_replicate_suffix
 */
public class ReplicatePrefixSuffixValidator extends UserFieldValidator {
        
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
	char start;
        // Besides Prefix, this branch reads UserId with getString and Count with getInt from the
        // same bean.
        if (field.hasElement("Prefix")) {
	    // Check that (prefix + userid + replica digit) is at most 30 characters long
	    int idLen = field.getString("UserId").length();
	    int prefixLen = field.getString("Prefix").length();
	    int count = field.getInt("Count");

	    // One extra character is counted only when Count exceeds 1. For example, a 20-character
	    // UserId with a 10-character prefix gives 30 with Count 1 and passes, but gives 31 with
	    // Count 2 and fails with invalid.prefix.length.
	    if ((idLen + prefixLen + ((count > 1) ? 1 : 0)) > 30) {
                validationError = new ValidationError("invalid.prefix.length",
		                                      new Object[] {"Count"});
		return false;
            }

            String fieldLabel = "appliance.prefix";
            // An empty prefix gives a space as start, which passes both the digit test and the
            // underscore test.
            start = (prefixLen > 0) ? field.getString("Prefix").charAt(0) : ' ';
            if (start >= '0' && start <= '9') {
                validationError = new ValidationError("cannot.start.with.number",
		                                      new Object[] {fieldLabel});
                return false;
            }

            // Only the prefix branch rejects a leading underscore; the suffix branch has no such
            // test.
            if (start == '_') {
                validationError = new ValidationError("cannot.start.with.underscore",
		                                      new Object[] {fieldLabel});
                return false;
            }
 
            StringValidator validator = new StringValidator();
            validator.setFieldName(fieldLabel);
            validator.setValue(field.getString("Prefix"));
            validator.setFieldRef("Prefix");
            validator.isNull();
            validator.isZeroLength();
            validator.lengthNotInLimits(0, 30);
            // ASCII letters, digits and underscore, with length bounds 0 and 30, the same set and
            // bounds UserIdValidator uses.
            String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_";
            validator.hasInvalidCharacters(validChars);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            } else
                return true;
        } else if (field.hasElement("Suffix")) {
	    // Check that (userid + suffix + replica digit) is at most 30 characters long
	    int idLen = field.getString("UserId").length();
	    int suffixLen = field.getString("Suffix").length();
	    int count = field.getInt("Count");

	    // This is the same rule as for the prefix. For example, a 3-character UserId, a
	    // 6-character suffix and Count 5 give 3 + 6 + 1 = 10.
	    if ((idLen + suffixLen + ((count > 1) ? 1 : 0)) > 30) {
                validationError = new ValidationError("invalid.suffix.length",
		                                      new Object[] {"Count"});
		return false;
            }

            String fieldLabel = "appliance.suffix";
            // An empty suffix falls back to a space, which passes the digit test.
            start = (suffixLen > 0) ? field.getString("Suffix").charAt(0) : ' ';
            if ((start >= '0') && (start <= '9')) {
                validationError = new ValidationError("cannot.start.with.number",
		                                      new Object[] {fieldLabel});
                return false;
            }

            StringValidator validator = new StringValidator();
            validator.setFieldName(fieldLabel);
            validator.setValue(field.getString("Suffix"));
            validator.setFieldRef("Suffix");
            validator.isNull();
            validator.isZeroLength();
            validator.lengthNotInLimits(0, 30);
            String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_";
            validator.hasInvalidCharacters(validChars);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            } else
                return true;
        } else {
            // Neither Prefix nor Suffix is present, and the error names Suffix as its argument.
            if (mandatory) {
                validationError = new ValidationError("prefix.suffix.not.entered",
		                                      new Object[] {"Suffix"});
                return false;
            } else
	        return true;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter replicate prefix or suffix
     */
    public ReplicatePrefixSuffixValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a record with neither
        // prefix nor suffix fails.
        super(mandatory);
    }
}
