package com.honeywell.ws.validator.calibration;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * 
 * Validator class for Sensor Calibraion Offset Values
 * 
 *
 */
public class SensorCalibrationValidator implements IWsValidator 
{
	
	/* fields for each element */
	private static final String SENSOR_DISPLAY_NAME		   ="sensorName";
	private static final String ACTUAL_SENSOR_VALUE        ="actualValue";
	private static final String CALIBRATED_SENSOR_VALUE    ="calibratedValue";
	private static final String OFFSET_FACETS		       ="offsetFacets";
	private static final String MIN		                   ="min";
	private static final String MAX		                   ="max";
	private static final String VALUE	                   ="value";
	private static final String PRECISION		           ="precision";

	/**
	 * Stores Validation Error.
	 */
	protected ValidationError error;
	
	/**
	 * Gets Validation Error.
	 * @return ValidationError 
	 */
	public ValidationError getError() 
	{
		return error;
	}

	/**
	 * Validates the specified bean. 
	 * @param bean the bean to validate.
	 * @return returns true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		DynamicBean inputSensorOffsetRoot = bean;
		// Each child of the bean is one sensor. The loop stops at the first sensor out of range,
		// so the error names only that sensor.
		Iterator it = inputSensorOffsetRoot.getNames().iterator();
		while(it.hasNext())
		{
			DynamicBean sensor = inputSensorOffsetRoot.getDynamicBean((String) it.next());
			
			double sensorOffsetActualValue = sensor.getDouble(ACTUAL_SENSOR_VALUE);
			double sensorOffsetCalibratedValue = sensor.getDouble(CALIBRATED_SENSOR_VALUE);
			// The offset is calibrated minus actual. For example, actual 20.0 and calibrated 21.5
			// give an offset of 1.5, and actual 21.5 and calibrated 20.0 give -1.5.
			double sensorOffsetValue = sensorOffsetCalibratedValue - sensorOffsetActualValue;
	
			DynamicBean sensorOffsetFacets = sensor.getDynamicBean(OFFSET_FACETS);
			double maxSensorOffset = sensorOffsetFacets.getDynamicBean(MAX).getDouble(VALUE);
			double minSensorOffset = sensorOffsetFacets.getDynamicBean(MIN).getDouble(VALUE);
	
			int precision = sensorOffsetFacets.getDynamicBean(PRECISION).getInt(VALUE);

			/* Apply precision */
			sensorOffsetValue = applyPrecision(sensorOffsetValue, precision);
	
	
			// The offset is truncated before the bounds are compared, and both bounds are
			// inclusive. With precision 1 and max 2.5, an offset of 2.57 becomes 2.5 and passes.
			if((sensorOffsetValue < minSensorOffset) || (sensorOffsetValue > maxSensorOffset)) 
			{
				
				String displayName = sensor.getString("sensorName");
				error = new ValidationError("calibration.offset.out.of.range", 
						new String[]{displayName, String.valueOf(sensorOffsetValue), 
						String.valueOf(minSensorOffset), String.valueOf(maxSensorOffset)});
				// Sensors after the failing one are not checked.
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies precision to a sensor value by truncating the decimal digits.  
	 * @param sensorOffset the sensor value.
	 * @param precision the precision to use 
	 * @return the sensor value with the precision applied to it. 
	 */
	private final double applyPrecision(double sensorOffset, int precision) 
	{
		// This truncates toward zero as text and never rounds. With precision 2, -1.239 gives
		// -1.23. Double.toString switches to E notation for very small or very large magnitudes.
		String strSensorOffset = Double.toString(sensorOffset);
		
		/* scientific notation cannot be truncated as text, use the plain form */
		if(strSensorOffset.indexOf('E') != -1)
		{
			// For example, "1.0E-4" becomes "0.00010". With precision 2 that is cut to "0.00",
			// which is 0.0.
			strSensorOffset = new BigDecimal(strSensorOffset).toPlainString();
		}
		
		int index = strSensorOffset.indexOf(".");
		if(index != -1)
		{
			// The string is cut only when it has more fraction digits than precision. With
			// precision 0, "12.7" becomes "12.", which parses as 12.0.
			if((strSensorOffset.length() - index -1) > precision)
			{
				strSensorOffset = strSensorOffset.substring(0, index+precision+1);
			}
		}
		return Double.parseDouble(strSensorOffset);
	}

}
