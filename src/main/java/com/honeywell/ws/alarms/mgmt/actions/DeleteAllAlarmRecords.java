/*
 * Deletes every alarm record through the manager's deleteAllAlarmRecords action, passing null
 * because the request carries no data to validate. Only the Console Delete privilege guards it,
 * the same privilege used for deleting selected records.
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
 * An action class to delete all alarm records.
 */
public class DeleteAllAlarmRecords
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
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Console/Summary/Delete", context.getUser());

//// Invoke Alarm manager to delete all alarm records.
        
        BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.deleteAllAlarmRecords, null, context);
        
        // Reached only if invoke returns without throwing, in which case the response is OK with
        // HasError false.
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
