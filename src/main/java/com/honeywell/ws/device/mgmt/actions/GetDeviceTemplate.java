/*
 * Fetches the device template for a channel. The channel is parsed from RequestData and passed to
 * the device manager's get-device-template action. The BComplex it returns is marshalled into a
 * DynamicBean by DynamicBeanToBComplexMarshaler and sent as ResponseData. No validator or
 * privilege check runs before the device manager is called.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.niagara.DynamicBeanToBComplexMarshaler;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;

import javax.baja.sys.BComplex;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Returns the device template of the requested channel.
 */
public class GetDeviceTemplate extends WsAbstractAction {
        public void doExecute() throws LocalizableException {
                IUIFwResponse response = getResponse();
                Context ufContext = (Context) getSession().getBean(
                                "UserContext");

                BWsDeviceManager server = BWsDeviceManager.getInstance();
                DynamicBean richDeviceBean = (DynamicBean) getRequest().getBean("RequestData");
                // RequestData is not validated here, so whatever DynamicBeanParser.getWsChannel
                // builds from the bean is sent on unchanged.
                BWsChannel wsChannel = DynamicBeanParser.getWsChannel(richDeviceBean);
                
                BComplex cmplxObj = (BComplex) server.invoke(
                                BWsDeviceManager.getDeviceTemplate, wsChannel,
                                ufContext);
                // A new marshaler is created for each request, so no marshaler state carries over
                // between calls.
                DynamicBeanToBComplexMarshaler transformer = new DynamicBeanToBComplexMarshaler();
                DynamicBean hydratedObj = transformer.marshal(cmplxObj);
                response.addBean("ResponseData",
                                hydratedObj);
                response.setForward("success");
        }

}
