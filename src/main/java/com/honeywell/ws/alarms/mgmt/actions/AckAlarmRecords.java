/*
 * Handles an acknowledge request. It writes the session user's name into the request bean, checks
 * the acknowledge privilege, then validates the bean. It converts the bean to a BWsAckAlarmsArg
 * and invokes the alarms manager's ackAlarmRecords action. A failed validation returns the
 * converted validator error and forwards to "error". Success returns Response OK with HasError
 * false and forwards to "success".
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsAckAlarmsArg;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.AckAlarmRecordsValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action class to acknowledge alarms.
 */
public class AckAlarmRecords
    extends WsAbstractAction
{
    protected void doExecute()
        throws LocalizableException
    {
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();
        
        DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
        DynamicBean responseData = new DynamicBean();
        // The UserContext held in the session supplies the user for both the user id entry and the
        // privilege check.
        Context context = (Context)request.getSession().getBean("UserContext");
        
        // Acknowledging user is always the session user.
        requestData.add(BWsAckAlarmsArg.userId.getName(), context.getUser().getUsername());
        
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Console/Summary/Acknowledge", context.getUser());

        // Validates the input values.
        AckAlarmRecordsValidator validator = new AckAlarmRecordsValidator();
        // Validation runs after the userId entry is added, so the validator sees the session
        // user's name added above. A failure returns before any acknowledge is invoked.
        if(!validator.validate(requestData))
        {
            response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
            response.setForward("error");
            return;
        }

        // Converts to business object.
        BWsAckAlarmsArg arg = ObjectConvertor.beanToAckAlarmsArg(requestData);
        
//// Acknowledges alarms.
        
        BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.ackAlarmRecords, arg, context);
        
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
