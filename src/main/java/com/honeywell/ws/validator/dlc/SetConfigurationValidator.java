/*
 * Checks a DLC configuration request field by field with one shared StringValidator, returning
 * false at the first failure and keeping that error for getError. The enable flag is checked first
 * and stored in isDlcServiceEnabled, which later decides whether the kwInput point fields are
 * checked at all. Besides the range checks, two cross-field rules apply to the parsed integers:
 * the set point is compared with the deadband, and the staging interval must fit a step of 20.
 */
package com.honeywell.ws.validator.dlc;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class SetConfigurationValidator implements IWsValidator {
	public SetConfigurationValidator() {
		initialize();
	}

	/**
	 * Validates configuration details of DLC
	 * <p/>
	 * Checks for mandatory fields and strings lengths of dlc configuration;
	 * 
	 * @param request
	 *            DynamicBean
	 * @return boolean
	 */
	public boolean validate(DynamicBean request) {
		
		String currentValue = null;
		DynamicBean currentBean = null;
		int lValue=0;
		int rValue=0;
		
		validator.setFieldName("WsDlcMgmt.configuration.disableDlcService");
		validator.setFieldRef("disableDlcService");
		// The flag is turned into text so it can go through the same string checks as the other
		// fields.
		currentValue=String.valueOf(request.getBoolean("enable"));
		validator.setValue(currentValue);
		validator.isNull();
		validator.isInvalidValue(new String[] {"true","false"});
		if (validator.hasError()) {
		   validationError = validator.getError();
        	   return false;
	        }
		isDlcServiceEnabled=request.getBoolean("enable");
		
		validator.clearError();
		
		validator.setFieldName("WsDlcMgmt.configuration.peakSetPoint");
		validator.setFieldRef("setPoint");
		
		try {
			// parseInt throws on null or non-numeric text, which leaves lValue at 0; the string
			// checks below decide whether the field is rejected.
			lValue = Integer
					.parseInt(request
							.getString("setPoint"));
		} catch (NumberFormatException e) {
		}
		
		// String.valueOf turns a null string into the text "null", so a missing field reaches the
		// checks as that text rather than as null.
		currentValue=String.valueOf(request.getString("setPoint"));
		validator.setValue(currentValue);
		validator.isNull();
		validator.isNotInteger();

		validator.numberNotInLimits(0.0, 6000.0);
		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		validator.clearError();
		
		validator.setFieldName("WsDlcMgmt.configuration.deadBand");
		validator.setFieldRef("deadband");
		try {
			rValue= Integer.parseInt(request.getString("deadband"));
		} catch (NumberFormatException e) {
		}

		currentValue=String.valueOf(request.getString("deadband"));
		validator.setValue(currentValue);
		validator.isNull();
		validator.isNotInteger();
		validator.numberNotInLimits(0.0, 1000.0);

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		
		// the set point must not be below the deadband
		if(lValue-rValue < 0)
		{
		    // For example, setPoint 100 with deadband 150 gives -50 and fails, while equal values
		    // give 0 and pass.
		    validator.clearError();
		    validationError = new ValidationError("WsDlcMgmt.load.assignment.wrong.deadband.error");
		    return false;
		}
		validator.clearError();
		
		
		validator.setFieldName("WsDlcMgmt.configuration.demandWindowPeriod");
		validator.setFieldRef("demandWindowPeriod");
		
		currentValue=String.valueOf(request.getString("demandWindowPeriod"));
		validator.setValue(currentValue);
		validator.isNull();
		validator.isNotInteger();
		validator.numberNotInLimits(1.0, 15.0);
		
		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		validator.clearError();
		
		validator.setFieldName("WsDlcMgmt.configuration.stagingInterval");
		validator.setFieldRef("stagingInterval");
		try {
			// lValue is reused, so from here on it holds the staging interval, or still holds the
			// set point if this parse fails.
			lValue = Integer
					.parseInt(request
							.getString("stagingInterval"));
		} catch (NumberFormatException e) {
		}
		
		
		currentValue=String.valueOf(request.getString("stagingInterval"));
		validator.setValue(currentValue);
		validator.isNull();
		validator.isNotInteger();
		validator.numberNotInLimits(20.0, 120.0);
		if (validator.hasError())
		{
			validationError = validator.getError();
			return false;
		}
		// the staging interval must be a multiple of 20
		if((lValue%20)!=0)
		{
		    // For example, 50 leaves a remainder of 10 and fails, while 60 leaves 0 and passes.
		    validator.clearError();
		    String fieldName = "WsDlcMgmt.configuration.stagingInterval";
		    validator.setFieldName(fieldName);
		    validationError = new ValidationError("WsDlcMgmt.load.assignment.wrong.stagingInterval.error", new Object[]{fieldName});
		    return false;
		}
		
		validator.clearError();
		
		// The nested kwInput bean supplies the point name, the classification and the object name;
		// their checks run only while the service is enabled, and none of them run when it is
		// disabled.
		currentBean =request.getDynamicBean("kwInput");
		
		validator.setFieldName("WsDlcMgmt.configuration.kwInputPoint");
		validator.setFieldRef("kwInput");
		currentValue=currentBean.getString("pointName");
		validator.setValue(currentValue);
		if(isDlcServiceEnabled)
		{
				validator.isNull();
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 50);
				validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		}
		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		validator.clearError();

		validator.setFieldName("WsDlcMgmt.configuration.classification");
		validator.setFieldRef("kwInput");
		currentValue=String.valueOf(currentBean.getString("classification"));
		validator.setValue(currentValue);
		// This single classification is the only one accepted while the service is enabled.
		String[] validClassifications = {"MonitoringPoints"};
		if(isDlcServiceEnabled)
		{
				validator.isNull();
				validator.isZeroLength();
				validator.isInvalidValue(validClassifications);
		}
		if (validator.hasError()) {
			validationError = validator
					.getError();
			return false;
		}
		validator.clearError();

		validator.setFieldName("WsDlcMgmt.configuration.objectName");
		validator.setFieldRef("kwInput");
		currentValue=currentBean.getString("objectName");
		validator.setValue(currentValue);
		if(isDlcServiceEnabled)
		{
				validator.isNull();
				// As with the load objectName, this field may be empty, because no zero-length
				// check runs and the range starts at 0.
				validator.lengthNotInLimits(0, 50);
				validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
		}
		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		validator.clearError();
		return true;
	}

	/**
	 * Provide details of error specific of validation
	 * <p/>
	 * 
	 * @return error details
	 */
	public ValidationError getError() {
		// Returns the error from the latest failed validate call; a passing call does not reset
		// it.
		return validationError;
	}

	private final void initialize() {
		validator = new StringValidator();
		validationError = null;
	}
	StringValidator validator;
	ValidationError validationError;
	/**
	 * This is set from the enable flag on each call before the kwInput checks read it, so a value
	 * left from an earlier call is never used.
	 */
	private boolean isDlcServiceEnabled;
}
