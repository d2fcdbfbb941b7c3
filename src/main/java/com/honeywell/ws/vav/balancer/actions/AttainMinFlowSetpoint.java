/*
 * Starts the balancer's attainMinFlowSetpoint action for one VAV device and reports the job it
 * creates. The validated request becomes a BWsVavDevice, and invoke returns an ord for the job.
 * That ord is resolved against the balancer, and the resulting BAttainSetpointFlowJob is converted
 * into the "ResponseData" bean.
 */
package com.honeywell.ws.vav.balancer.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.validator.vav.balancer.AttainMinFlowSetpointValidator;
import com.honeywell.ws.vav.balancer.BAttainSetpointFlowJob;
import com.honeywell.ws.vav.balancer.BWsVavBalancer;
import com.honeywell.ws.vav.balancer.actions.util.ObjectConverter;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class AttainMinFlowSetpoint extends WsAbstractAction {
	
	protected void doExecute() throws LocalizableException {
		IUIFwRequest 	 request  = getRequest();
		IUIFwResponse    response = getResponse();
		DynamicBean   requestData    = (DynamicBean) request.getBean("RequestData");
		Context userContext = (Context)getSession().getBean("UserContext");
		AttainMinFlowSetpointValidator validator = new AttainMinFlowSetpointValidator();
		// A request that fails AttainMinFlowSetpointValidator gets the validator's error and the
		// "error" forward. Nothing is invoked on the balancer.
		if(!validator.validate(requestData)){
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		BWsVavBalancer vavBalancer = BWsVavBalancer.getInstance();
		BWsVavDevice vavDevice = ObjectConverter.convertToWsVavDevice(requestData);
		// The cast requires invoke to return a BOrd; any other result throws ClassCastException.
		BOrd attainSetpointFlowJobOrd = (BOrd)vavBalancer.invoke(BWsVavBalancer.attainMinFlowSetpoint, vavDevice, userContext);
		// Resolving relative to the balancer gives the job object, which must be a
		// BAttainSetpointFlowJob for this cast to succeed.
		BAttainSetpointFlowJob attainSetpointFlowJob = (BAttainSetpointFlowJob) attainSetpointFlowJobOrd.resolve(vavBalancer).get();
		DynamicBean attainSetpointFlowJobBean = ObjectConverter.convertToDynamicBean(attainSetpointFlowJob);
		// HasError false is added to the converted job fields, so the client gets the job's state
		// rather than a fixed "OK".
		attainSetpointFlowJobBean.add("HasError", false);
		response.addBean("ResponseData", attainSetpointFlowJobBean);
		response.setForward("success");
	}
}
