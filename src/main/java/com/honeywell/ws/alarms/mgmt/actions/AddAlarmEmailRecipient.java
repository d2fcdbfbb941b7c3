/*
 * Adds one alarm email recipient. It checks the EmailNotification Add privilege, validates the
 * request bean, converts it to a BWsEmailAddress and invokes the manager's addAlarmEmailRecipient
 * action. Success returns Response OK with HasError false and forwards to "success". A failed
 * validation returns the validator error and forwards to "error".
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsEmailAddress;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.AddAlarmEmailRecipientValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action class to add a new alarm email recipient.
 */
public class AddAlarmEmailRecipient
    extends WsAbstractAction
{
    public void doExecute()
        throws LocalizableException
    {
        // Gets request and response.
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();
        
//// Validate Input data.
        
        DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
        DynamicBean responseData = new DynamicBean();
        
        // The privilege check comes before validation, so a user without the Add privilege never
        // reaches the validator.
        Context context = (Context)request.getSession().getBean("UserContext");
        // Check privileges
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/EmailNotification/Summary/Add", context.getUser());

        AddAlarmEmailRecipientValidator validator = new AddAlarmEmailRecipientValidator();
        // On failure nothing is sent to the manager; the response carries only the validator's
        // error.
        if(! validator.validate(requestData))
        {
            // Validation failed.
            response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
            response.setForward("error");
            return;
        }

        // Converts to business object.
        BWsEmailAddress emailAddress = ObjectConvertor.beanToWsEmailAddress(requestData);
        
        // The manager's return value is not used; the response reports only OK.
        BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.addAlarmEmailRecipient, emailAddress, context);
        
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
