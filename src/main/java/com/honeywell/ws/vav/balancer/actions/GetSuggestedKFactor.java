/*
 * Asks the balancer for a suggested K factor and returns it as a number. The validated
 * "RequestData" is converted by ObjectConverter into an ord and passed to the getSuggestedKFactor
 * action. The BDouble that action returns is unwrapped into "SuggestedKFactor" beside HasError
 * false.
 */
package com.honeywell.ws.vav.balancer.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.validator.vav.balancer.GetSuggestedKFactorValidator;
import com.honeywell.ws.vav.balancer.BWsVavBalancer;
import com.honeywell.ws.vav.balancer.actions.util.ObjectConverter;

import javax.baja.naming.BOrd;
import javax.baja.sys.BDouble;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class GetSuggestedKFactor extends WsAbstractAction {
	
	protected void doExecute() throws LocalizableException {
		IUIFwRequest 	 request  = getRequest();
		IUIFwResponse    response = getResponse();
		DynamicBean   requestData    = (DynamicBean) request.getBean("RequestData");
		DynamicBean   responseData   = new DynamicBean(); 
		Context userContext = (Context)getSession().getBean("UserContext");
		GetSuggestedKFactorValidator validator = new GetSuggestedKFactorValidator();
		// Invalid input gets the validator's error under "ResponseData" and the "error" forward,
		// before any ord is built.
		if(!validator.validate(requestData)){
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		BWsVavBalancer vavBalancer = BWsVavBalancer.getInstance();
		BOrd attainSetpointFlowJobOrd = ObjectConverter.convertToJobOrd(requestData);
		// The cast requires a BDouble result. A null result would make getDouble below throw
		// NullPointerException.
		BDouble suggestedKfactor =(BDouble) vavBalancer.invoke(BWsVavBalancer.getSuggestedKFactor, attainSetpointFlowJobOrd, userContext);
		// getDouble unwraps the value to a primitive double before it is stored in the response
		// bean.
		responseData.add("SuggestedKFactor", suggestedKfactor.getDouble());
		responseData.add("HasError", false);
		response.addBean("ResponseData", responseData);
		response.setForward("success");
	}
}
