/*
 * Returns the devices discovered on one channel. The request bean is checked by
 * GetDiscoveredDevicesValidator, and then the session user must hold the device-discovery
 * privilege. After both checks, the parsed channel goes to the device manager's
 * get-discovered-devices action. Each BWsDeviceDetails child of the result is converted by
 * DynamicBeanParser.buildDeviceBeanDetails and stored in ResponseData under wsDeviceDetails plus
 * its index, followed by a success forward.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.GetDiscoveredDevicesValidator;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Returns the devices discovered on the requested channel.
 */
public class GetDiscoveredDevices extends WsAbstractAction {  
	
    public void doExecute() throws LocalizableException { 
    	IUIFwResponse response = getResponse();
        DynamicBean requestData = (DynamicBean) getRequest().getBean(
                "RequestData");     
        GetDiscoveredDevicesValidator validator= new GetDiscoveredDevicesValidator();
        // Validation comes first and returns early, so the privilege check only ever sees a bean
        // the validator accepted.
        if(!validator.validate(requestData))
        {
        	ActionUtil.buildErrorResponse(validator.getError(),response);
        	return;
        }
        Context context = (Context) getSession().getBean("UserContext");
        String username=context.getUser().getUsername();
        // The privilege path places discovery under the summary add section. A user lacking it
        // gets the Discover.Device.No.Privilege key rather than the path.
        if (ActionUtil.hasPrivilege(username,"/WebVision/Devices/Summary/Add/Discover")) 
        {
            BWsDeviceManager server = BWsDeviceManager.getInstance();
            
            BWsChannel channel= DynamicBeanParser.getWsChannel(requestData);
            
            BVector items = (BVector) server.invoke(BWsDeviceManager.getDiscoveredDevices,(channel), context);
    
            // Children of other types in the returned vector are skipped. Two discovered devices
            // give the keys wsDeviceDetails0 and wsDeviceDetails1.
            Object [] devicesArray = items.getChildren(BWsDeviceDetails.class);
    
            DynamicBean  devicesBean = new DynamicBean();
                
            for(int i=0;i<devicesArray.length;i++)
            {
                BWsDeviceDetails wsDevice= (BWsDeviceDetails) devicesArray[i];
                
                DynamicBean deviceDynBean = DynamicBeanParser.buildDeviceBeanDetails(wsDevice);
                devicesBean.add("wsDeviceDetails"+i,deviceDynBean);
                
            }  
            

            response.addBean(
                    "ResponseData",devicesBean);
            response.setForward("success");
        
        }
        else
        {
        	StringBuffer msg= new StringBuffer();
        	msg.append("User: ").append(username).append(" does not have privilege to discover devices");
        	ActionUtil.setNoPrivilege(response, msg.toString(),"Discover.Device.No.Privilege");
        }      
        
    }
}
