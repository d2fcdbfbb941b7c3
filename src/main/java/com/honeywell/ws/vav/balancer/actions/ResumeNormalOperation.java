package com.honeywell.ws.vav.balancer.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.validator.vav.balancer.ResumeNormalOperationValidator;
import com.honeywell.ws.vav.balancer.BWsVavBalancer;
import com.honeywell.ws.vav.balancer.actions.util.ObjectConverter;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Returns one VAV device to normal operation through the balancer. doExecute validates
 * "RequestData" with ResumeNormalOperationValidator, converts it into a BWsVavDevice and invokes
 * resumeNormalOperation on the BWsVavBalancer singleton under the session's user context. It then
 * answers with Response "OK" and HasError false.
 */
public class ResumeNormalOperation extends WsAbstractAction {
	
	protected void doExecute() throws LocalizableException {
		IUIFwRequest 	 request  = getRequest();
		IUIFwResponse    response = getResponse();
		DynamicBean   requestData    = (DynamicBean) request.getBean("RequestData");
		DynamicBean   responseData   = new DynamicBean(); 
		Context userContext = (Context)getSession().getBean("UserContext");
		ResumeNormalOperationValidator validator = new ResumeNormalOperationValidator();
		// Invalid input gets the validator's error under "ResponseData" and the "error" forward.
		// Returning here leaves the device untouched.
		if(!validator.validate(requestData)){
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		BWsVavBalancer vavBalancer = BWsVavBalancer.getInstance();
		BWsVavDevice vavDevice = ObjectConverter.convertToWsVavDevice(requestData);
		// The result of invoke is discarded. An exception from it propagates out of doExecute
		// before any forward is set.
		vavBalancer.invoke(BWsVavBalancer.resumeNormalOperation, vavDevice, userContext);
		responseData.add("Response", "OK");
		responseData.add("HasError", false);
		response.addBean("ResponseData", responseData);
		response.setForward("success");
	}
}
