/*
 * Asks the device manager to match a device described by the validated RequestData bean. A logical
 * address conflict reported by the manager is not treated as a failure. Instead, the conflicting
 * address is returned in ResponseData under the logicalAddress slot name, and the forward is still
 * success. Any other invoke failure propagates.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.MatchDeviceValidator;

import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;

public class MatchDevice extends WsAbstractAction
{

  public void doExecute() throws LocalizableException
  {
	final IUIFwResponse response = getResponse();
	final DynamicBean requestBean = (DynamicBean)getRequest().getBean("RequestData");  
	final MatchDeviceValidator matchValidator = new MatchDeviceValidator();
	//Validate the request, if any validation fails return with the associated error message
	if(!matchValidator.validate(requestBean))
	{
		ActionUtil.buildErrorResponse(matchValidator.getError(), response);
		return;
	}
	final Context userContext =  (Context)getSession().getBean("UserContext");
	final BWsDeviceManager bWsDeviceManager = BWsDeviceManager.getInstance();
	final BWsDeviceDetails matchDevice = DynamicBeanParser.getMatchDeviceDetails(requestBean);
	//On a logical address conflict, return the conflicting address; any other failure is an error
	DynamicBean deviceBean = new DynamicBean();
	try
	{
		// The invoke result is not used; on success the response carries an empty bean.
		bWsDeviceManager.invoke(BWsDeviceManager.matchDevice, matchDevice,userContext);
		}catch(ActionInvokeException e){
			// The conflict is recognised only when the cause of the ActionInvokeException is a
			// LocalizableRuntimeException with exactly this lexicon key; any other cause,
			// including a null one, goes to the rethrow.
			if(e.getCause() instanceof LocalizableRuntimeException && "BIChannel.Error.LogicalAddressConflict".equals(((LocalizableRuntimeException)e.getCause()).getLexiconKey())){
							LocalizableRuntimeException lre = (LocalizableRuntimeException)e.getCause();
							Object[] lexiconArgs = lre.getLexiconArguments();
							// Without arguments the conflict still ends in success, but with an
							// empty bean.
							if(lexiconArgs != null && lexiconArgs.length > 0){
								String logAddress = lexiconArgs[0].toString();
								deviceBean.add(BWsDeviceDetails.logicalAddress.getName(), logAddress);
							}
						}
			else
				throw e;
	}
	response.addBean("ResponseData", deviceBean);
	response.setForward("success");
  }
  
	
}
