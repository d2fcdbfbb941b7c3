/*
 * Deletes every alarm configuration through the manager's deleteAllAlarmCfgs action, passing null
 * because the request carries no data to validate. Only the Configuration Delete privilege guards
 * it, the same privilege used for deleting selected configurations.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action class to delete all alarm configurations.
 */
public class DeleteAllAlarmCfgs
    extends WsAbstractAction
{
    protected void doExecute()
        throws LocalizableException
    {
        // Gets request and response.
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();

        DynamicBean responseData = new DynamicBean();
        
        Context context = (Context)request.getSession().getBean("UserContext");
        // Check privileges
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Configuration/Summary/Delete", context.getUser());

//// Invoke Alarm manager to delete all alarm configurations.
        
        BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.deleteAllAlarmCfgs, null, context);
        
        // Reached only if invoke returns without throwing, in which case the response is OK with
        // HasError false.
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
