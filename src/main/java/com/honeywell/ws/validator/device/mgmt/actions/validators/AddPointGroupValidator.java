package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ObjectNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PointGroupDisplayNameValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.addPointGroup() bean structure
 */
public class AddPointGroupValidator extends DeviceMgmtValidator 
{
	/* max number of points in a point group */
	public static final int MAX_NUMBER_OF_POINTS = 50;

	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.addPointGroup().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) {

		/* grap fields */
		DynamicBean infoBean = bean.getDynamicBean("info");
		// Each child of "points" is one point bean, whatever its element name.
		DynamicBean pointsBean = bean.getDynamicBean("points");
		DynamicBean pointBean;
		DynamicBean deviceBean;
		DynamicBean channelBean;
		IWsValidator validator;
		
		
		/* validate pointGroupDisplayName */
		validator = new PointGroupDisplayNameValidator(true);
		// The display name is read from the "info" child, not from the top-level bean.
		if(!validator.validate(infoBean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
		
		// This counts every point visited. The limit is checked only after all points pass their
		// field checks.
		int count = 0;
		/*pointsBean structure looks like this 
		  points*[0..n]:!bacnet:DynamicBean
     	  Point[0..n]:Point (we have to loop)
     	  wsDevice[0..1]:DeviceRecord
     	  wsChannel[0..1]:ChannelRecord     .......
     	 and so on and so forth
		 */
		for (Iterator iterator = pointsBean.getNames().iterator(); iterator.hasNext();)
		{
			/* we are looping through the points */
			count++;
			Object pointObj = iterator.next();
			// Names from getNames are converted with toString before the lookup.
			pointBean = pointsBean.getDynamicBean(pointObj.toString());
			
			/*The device bean within the Point (pointBean)  */
			deviceBean = pointBean.getDynamicBean("wsDevice");
			// The device name and object name are both read from the point's "wsDevice" bean.
			validator = new DeviceNameValidator(true);
			if(!validator.validate(deviceBean)) 
			{
				validationError = validator.getError();
				return false;
			}
			validator = new ObjectNameValidator(false);
			if(!validator.validate(deviceBean)) 
			{
				validationError = validator.getError();
				return false;
			}
			// The channel is nested under the device, not directly under the point.
			channelBean = deviceBean.getDynamicBean("wsChannel");
			validator = new ChannelNameValidator(true);
			if(!validator.validate(channelBean)) 
			{
				validationError = validator.getError();
				return false;
			}
		}
		
		// Up to 50 points pass and 51 fail. An empty "points" bean passes with a count of 0.
		if(count > MAX_NUMBER_OF_POINTS) 
		{
			// The message argument is the limit, not the actual count.
			validationError = new ValidationError(
					"pointGroup.no.of.points.exceeded.limit", 
					new Object[] {new Integer(MAX_NUMBER_OF_POINTS)});
			return false;
		}
		
		/* everything is OK, return true */
		return true;
	}
}
