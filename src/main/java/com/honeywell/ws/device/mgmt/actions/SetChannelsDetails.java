/*
 * Applies channel parameter edits. Each named child of the request data is parsed into channel
 * details and passed to the device manager's setChannelDetails action, one call per child. A
 * logical address conflict on a channel does not stop the loop: the conflicting address is added
 * to the response data under the logicalAddress slot name. Once the loop finishes, the response
 * data is attached and the response forwards to success. Any other failure propagates, and no
 * response data or forward is set.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.exceptions.LogicalAddressConflictException;
import com.honeywell.ws.device.mgmt.objects.BWsChannelDetails;

import java.util.Iterator;

import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This is the Action class for handling editing of channel parameters of the the device.
 * 
 *
 */
public class SetChannelsDetails extends WsAbstractAction 
{
  /* (non-Javadoc)
	@see com.honeywell.ws.common.actions.WsAbstractAction#doExecute()
	*/
  protected void doExecute() throws LocalizableException 
  {
    IUIFwResponse response = getResponse();
    IUIFwRequest request =getRequest();

   Context context = (Context) getSession().getBean("UserContext");
     DynamicBean responseData = new DynamicBean();

      DynamicBean requestData = (DynamicBean) request
          .getBean("RequestData");
      Iterator it = requestData.getNames().iterator();
      while (it.hasNext()) {
        String name = (String) it.next();
        DynamicBean channelDetailsBean = requestData.getDynamicBean(name);
        BWsChannelDetails channelDetails = DynamicBeanParser.getWsChannelDetails(channelDetailsBean);

        BWsDeviceManager service = BWsDeviceManager.getInstance();
       try
        {
          service.invoke(BWsDeviceManager.setChannelDetails, channelDetails, context);
        
        }
        //If there is Logical address conflict, handle it and return information to page for channel
        catch(ActionInvokeException e)
        {
           // The cause of the ActionInvokeException is inspected to tell a logical address
           // conflict apart from other failures.
           Throwable error = e.getCause();    
           if(error instanceof LogicalAddressConflictException)
           {
             LogicalAddressConflictException deviceConflictException = (LogicalAddressConflictException) error;
             responseData.add(BWsChannelDetails.logicalAddress.getName(), deviceConflictException.getLogicalAddress());
           }
           else
             throw e;
        }
      }
        response.addBean("ResponseData", responseData);
        response.setForward("success"); 
    }
}
