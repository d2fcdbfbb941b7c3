/*
 * Copies a device on request. The request data is validated first. The user must then hold both
 * the replicate privilege and the privilege on the source device's slot path. The device manager's
 * replicateDevice action returns the slot paths of the copies. Each copy has all user and group
 * access removed before the current user is granted access, and control then forwards to the
 * device summary action. An empty result raises a localizable error instead.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsReplicateDeviceArg;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.ReplicateDeviceValidator;

import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * This action is used for replicate the devices.
 *
 */
public class ReplicateDevice extends WsAbstractAction 
{
	/*
	(non-Javadoc)
	@see com.honeywell.ws.common.actions.WsAbstractAction#doExecute()
	*/
	public void doExecute() throws LocalizableException 
	{
		IUIFwResponse response = getResponse();
	    IUIFwRequest request = getRequest();
	    DynamicBean requestData= (DynamicBean)request.getBean("RequestData");

        // Validate the Request data as needed
        ReplicateDeviceValidator validator = new ReplicateDeviceValidator();
        // Validation runs before the session and privilege lookups, so a malformed request fails
        // with the validator's error and never reaches the device manager.
        if(!validator.validate(requestData))
        {
            ActionUtil.buildErrorResponse(validator.getError(), response);
            return;
        }
		
        // Handle Privilege checking.
        Context context = (Context)getSession().getBean("UserContext");
        String username = context.getUser().getUsername();
        if(ActionUtil.hasPrivilege(username, PrivilegeConstants.REPLICATE_DEVICE))
        {
            // Call the appropriate Baja Service as needed
            BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
            BWsReplicateDeviceArg rabArg = 
                (BWsReplicateDeviceArg)DynamicBeanParser
                .getReplicateDeviceArg(requestData);
            
            // The source device is resolved to its managed reference so that the second check uses
            // its real slot path; the general replicate privilege alone is not enough to copy a
            // device.
            String slotPath = deviceManager.resolveDevice(rabArg.getSrcDevice()).getDeviceRef().getSlotPath().toString();
            if(ActionUtil.hasPrivilege(username, slotPath))
            {
                // Now get the Dynamic Bean and populate the ResponseData
                BVector devices = 
                    (BVector)deviceManager.invoke(BWsDeviceManager.replicateDevice, rabArg, context);
                // The action returns a vector whose BString children are the slot paths of the new
                // devices, one per copy.
                Object[] devs = devices.getChildren(BString.class);
                if(devs.length > 0)
                {
                    // Remove all role and user privileges from the copied devices
                    for(int i=0 ; i<devs.length ; i++)
                    {
                        // This loop strips access carried over from the source for every copy
                        // before any grant is made, so the grants in the next loop are not removed
                        // again.
                        ActionUtil.removeUsersAndGrpsOnDevice((BString)devs[i]);
                    }
                    
                    // Grant the current user access to the copied devices
                    for(int i=0 ; i<devs.length ; i++)
                    {
                        ActionUtil.grantPrivilege(username, ((BString)devs[i]).getString());
                    }
                    
                    response.setForward("wsDeviceMgmt.GetDeviceSummary");
                }
                else
                {
                    // No copies means replication failed. The lexicon key is the module name
                    // followed by ".Error.ReplicateDeviceFailed", and the exception propagates out
                    // of doExecute without setting a forward.
                    String module = BWsDeviceManager.TYPE.getModule().getModuleName();
                    throw new LocalizableRuntimeException(module
                        ,module+".Error.ReplicateDeviceFailed");
                }
            }
            else
            {
                // Handle Errors as needed.
                ActionUtil.setNoPrivilege(response, "User: "+username+" does not "+
                    "have privilege to access the device: "+slotPath, 
                    PrivilegeConstants.DEVICE_NO_PRIVILEGE);
            }
        }
        else
        {
            // Handle Errors as needed.
            ActionUtil.setNoPrivilege(response, "User: "+username+" does not "+
                                             "have privilege to replicate devices", 
                                             PrivilegeConstants.REPLICATE_DEVICE_NO_PRIVILEGE);
                        
        }
	}
   
}
