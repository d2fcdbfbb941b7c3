/*
 * Resolves logical address conflicts in one of two modes, chosen by which element the request data
 * holds. With resolveAddConflict, each named child bean describes a device; the device manager
 * adds it and returns its slot path, and the current user is granted that path. With
 * resolveMatchConflict, one device's details replace the existing conflicting device. If both
 * elements are present only the add branch runs. If neither is present nothing is invoked, but the
 * response still forwards to success.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import java.util.Iterator;

import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This action is used to resolve the conflicting devices. 
 *
 */
public class ResolveLogicalAddressConflicts extends WsAbstractAction 
{
    /**
     * Request element names tested in order in doExecute; the add element takes precedence over
     * the match element.
     */
    private static final String ADD_DEVICE_RESOLVE="resolveAddConflict";
    private static final String MATCH_DEVICE_RESOLVE = "resolveMatchConflict";

    /*
		(non-Javadoc)
		@see com.honeywell.ws.common.actions.WsAbstractAction#doExecute()
		*/
    public void doExecute() throws LocalizableException 
    {
      IUIFwResponse response = getResponse();
      IUIFwRequest request = getRequest();
      DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
      
      Context context = (Context)getSession().getBean("UserContext");
      String username = context.getUser().getUsername();
      
      BWsDeviceManager devManager = BWsDeviceManager.getInstance();
      
      if(requestData.hasElement(ADD_DEVICE_RESOLVE))
      {
          DynamicBean addConflicts= requestData.getDynamicBean(ADD_DEVICE_RESOLVE);
          Iterator conflictingDevices= addConflicts.getNames().iterator();
          
          while(conflictingDevices.hasNext())
          {
            String deviceLabel= (String) conflictingDevices.next();
            DynamicBean wsDevice=addConflicts.getDynamicBean(deviceLabel);
            BWsDeviceDetails devDetails= DynamicBeanParser.getAddDeviceDetails(wsDevice);
            
            // Add the conflicting device and grant the user access to it
            BString deviceSlotPath = (BString)devManager.invoke
                (BWsDeviceManager.resolveLogicalAddressConflictAndAdd, devDetails, context);
            // The slot path returned by the add action becomes the privilege path granted, so the
            // user can reach each device added here.
            ActionUtil.grantPrivilege(username, deviceSlotPath.getString());
          }
      }
      else if(requestData.hasElement(MATCH_DEVICE_RESOLVE))
      {
          BWsDeviceDetails deviceDetails= DynamicBeanParser
          	.getConflictingDeviceDetails(requestData.getDynamicBean(MATCH_DEVICE_RESOLVE));
          
          // Call the service for replacing the old device with the new conflicting device
          devManager.invoke(BWsDeviceManager.resolveLogicalAddressConflict, deviceDetails, context);
      }
      
      response.setForward("success");
      
    }
}
