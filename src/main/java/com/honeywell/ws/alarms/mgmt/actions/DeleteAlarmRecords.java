/*
 * Deletes alarm records by uuid. After the Console Delete privilege check and validation of the
 * request bean, ObjectConvertor gathers the uuids into a BVector. That vector is passed in one
 * call to the manager's deleteAlarmRecords action. The response is OK with HasError false on
 * success, or the validator error with an "error" forward.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.DeleteAlarmRecordsValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action class that takes uuids of alarm records to be deleted.
 */
public class DeleteAlarmRecords
    extends WsAbstractAction
{
    protected void doExecute()
        throws LocalizableException
    {
        // Gets request and response.
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();
        
//// Validates Input data.
        
        DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
        DynamicBean responseData = new DynamicBean();
        
        Context context = (Context)request.getSession().getBean("UserContext");
        // Check privileges
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Console/Summary/Delete", context.getUser());
        
        DeleteAlarmRecordsValidator validator = new DeleteAlarmRecordsValidator();
        // A failed validation returns before the uuids are read, so no record is deleted.
        if(! validator.validate(requestData))
        {
            // Validation failed.
            response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
            response.setForward("error");
            return;
        }
        
        // Obtain uuid's of alarm records to be deleted.
        BVector uuids = ObjectConvertor.beanToUuids(requestData);
        // All uuids go to the manager in a single invoke, unlike the configuration deletes, which
        // invoke once per entry.
        BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.deleteAlarmRecords, uuids, context);
        
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
