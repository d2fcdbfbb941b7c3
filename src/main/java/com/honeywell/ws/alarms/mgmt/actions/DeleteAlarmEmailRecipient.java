/*
 * Deletes the alarm email recipients listed in the request data, one nested bean per name. After
 * the EmailNotification Delete privilege check, a first pass validates every entry. If any entry
 * fails, the request stops with that entry's error before anything is deleted. A second pass
 * converts each entry to a BWsEmailAddress and invokes deleteAlarmEmailRecipient.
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
import com.honeywell.ws.validator.alarms.DeleteAlarmEmailRecipientValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import java.util.Iterator;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action class to delete alarm email recipients.
 */
public class DeleteAlarmEmailRecipient
    extends WsAbstractAction
{
    protected void doExecute()
        throws LocalizableException
    {
        // Gets request and response.
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();
        
//// Validate Input data.
        
        DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
        DynamicBean responseData = new DynamicBean();
        
        Context context = (Context)request.getSession().getBean("UserContext");
        // Check privileges
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/EmailNotification/Summary/Delete", context.getUser());
        
        // Validating all entries before any deletion means a single bad entry removes no recipient
        // at all.
        Iterator iterator = requestData.getNames().iterator();
        while(iterator.hasNext())
        {
            String id = (String)iterator.next();
            // A new validator is created per entry, so the error reported comes from the entry
            // that failed.
            DeleteAlarmEmailRecipientValidator validator = new DeleteAlarmEmailRecipientValidator();
            if(! validator.validate(requestData.getDynamicBean(id)))
            {
                // Validation failed.
                response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
                response.setForward("error");
                return;
            }
        }
        
        // Converts to business object and invokes.
        for(Iterator itr = requestData.getNames().iterator(); itr.hasNext();)
        {
            String id = (String)itr.next();
            BWsEmailAddress emailAddress = ObjectConvertor.beanToWsEmailAddress(requestData.getDynamicBean(id));
            
            BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.deleteAlarmEmailRecipient, emailAddress, context);
        }
        
        // An empty request data bean skips both loops and still reports OK.
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
