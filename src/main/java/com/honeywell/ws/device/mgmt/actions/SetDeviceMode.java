/*
 * Sets each requested device's control mode to Auto. Every named child bean in the request data is
 * parsed into a device, resolved through the device manager, and checked against the user's
 * privilege on its slot path. Devices the user cannot access are logged and skipped, so one denied
 * device does not stop the rest. The response forwards to success even when every device was
 * skipped. Only the device identity is read from each bean; the mode itself is fixed.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.device.objects.BWsDeviceControlMode;
import com.honeywell.ws.device.objects.BWsDeviceParam;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;

import java.util.Iterator;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This is the Action class for handling Setting device/channel mode of operations 
 *
 */
public class SetDeviceMode extends WsAbstractAction {

  /*
   * (non-Javadoc)
   * 
   * @see com.honeywell.ws.common.actions.WsAbstractAction#doExecute()
   */
  public void doExecute() throws LocalizableException 
  {
    IUIFwResponse response = getResponse();
    IUIFwRequest request = getRequest();
    DynamicBean requestData = (DynamicBean) request.getBean("RequestData");
    Context context = (Context) getSession().getBean("UserContext");
    String username = context.getUser().getUsername();
    BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();

    Iterator itr = requestData.getNames().iterator();
    while(itr.hasNext())
    {
        DynamicBean bean = requestData.getDynamicBean((String)itr.next());
        BWsDevice device = DynamicBeanParser.getWsDevice(bean);
        // Resolving replaces the parsed device with the managed one. That device supplies the slot
        // path used as the privilege path, and it is also the object the parameter is written to.
        device = deviceManager.resolveDevice(device);
        if(!ActionUtil.hasPrivilege(username, 
            device.getDeviceRef().getSlotPath().toString()))
        {
            // Devices without privilege are logged and skipped
            String message = "User: "+username+" does not "+"have privilege to device :"
            + device.getDeviceDisplayName();
            ActionUtil.LOG.error(message);
        }
        else
        {
          BWsDeviceParam paramValue = new BWsDeviceParam();
          paramValue.setParamName(BWsDeviceParamEnum.controlMode);
          // Because we are initiating it to AUTO mode always
          paramValue.setParamValue(BWsDeviceControlMode.Auto);
          // The parameter is written through the device object itself; the device manager is used
          // only to resolve the device.
          device.setDeviceParam(paramValue);
        }
        
    }
    response.setForward("success"); 
    
   
  }
}
