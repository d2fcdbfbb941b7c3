package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ObjectNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PointClassificationValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PointNameValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.getPointsValues() bean structure
 */
public class GetPointsValuesValidator extends DeviceMgmtValidator 
{
	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.getPointsValues().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) {

		/* grap fields */
		DynamicBean pointBean;
		DynamicBean channelBean;
		DynamicBean deviceBean;
		IWsValidator validator;
		
		/*the structure of the pointBean looks like this
		  point[0..n]:Point (we have to loop here)
		  pointname[0..1]:PointStatus
		  refresh[0..1]:long
		  timeout[0..1]:long
		  value[0..1]:String
		  wsDevice[0..1]:DeviceRecord
		  wsChannel[0..1]:ChannelRecord...
		*/
		 
		for(Iterator iterator= bean.getNames().iterator();iterator.hasNext();)
		{
			// Each child of the bean is one point, whatever its element name.
			Object refObj=iterator.next();
		
		
			pointBean=bean.getDynamicBean(refObj.toString());
		
		/* validate points Name*/
			validator = new PointNameValidator(true);
		
			// The point name is checked first, on the point bean itself.
			if(!validator.validate(pointBean)) {
			validationError = validator.getError();
			return false;
		}
		/* pointName has been validated, get the device bean from the values of the points*/
		deviceBean = pointBean.getDynamicBean("wsDevice");
		
		// A missing "wsDevice" is reported here with "Point" as the argument, before any device
		// validator runs.
		if(deviceBean==null)
		{validationError = new ValidationError("deviceName.not.present", 
											   new Object[] {"Point"}); 
		   return false;
		}
		validator = new DeviceNameValidator(true);
		if(!validator.validate(deviceBean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
		/*validate a given name if its a object instance and not an object template */
		 validator = new ObjectNameValidator(false);
		 if(!validator.validate(deviceBean)) 
		 {
				validationError = validator.getError();
				return false;
		 }
		 
		 // This validator is created before the channel bean is fetched. It is used only if that
		 // bean is not null.
		 validator = new ChannelNameValidator(true);
		 channelBean = deviceBean.getDynamicBean("wsChannel");
		
		// A missing "wsChannel" is reported with its own error key, separate from the channel
		// validator's errors.
		if(channelBean==null)
		{ validationError = new ValidationError("channelName.not.present", 
				   new Object[] {"Point"});
      		return false;
		}
		
		if(!validator.validate(channelBean)) {
		validationError = validator.getError();
			return false;
						}
		
		// The classification is checked last, and on the point bean, not the device.
		validator=new PointClassificationValidator(true);
		if(!validator.validate(pointBean))
		{
			  validationError = validator.getError();
			   return false;
		}
		}
		// An empty bean has no points and passes.
		return true;
	}
}
