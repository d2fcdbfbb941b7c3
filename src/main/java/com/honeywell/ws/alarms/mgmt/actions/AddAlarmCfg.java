/*
 * Adds or edits an alarm configuration taken from the request bean. It validates the bean,
 * converts it to a BWsAlarmCfg, and chooses the add or edit privilege by whether the alarm name is
 * empty. It rejects configurations that are not user defined and checks the user's access to the
 * alarm point's device. Only then does it invoke the manager's addAlarmCfg action. The
 * configuration that action returns is converted back into the response bean with HasError false.
 * Validation failures forward to "error" instead.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfg;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.AddAlarmCfgValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * An action class to add a new alarm configuration.
 */
public class AddAlarmCfg
    extends WsAbstractAction
{
    protected void doExecute()
        throws LocalizableException
    {
        // Gets request and response.
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();
        
//// Validates the input values.
        
        DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
        Context context = (Context)request.getSession().getBean("UserContext");
        
        AddAlarmCfgValidator validator = new AddAlarmCfgValidator(true);
        if(!validator.validate(requestData))
        {
            response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
            response.setForward("error");
            return;
        }

        // Converts to business object.
        BWsAlarmCfg wsAlarmCfg = ObjectConvertor.beanToWsAlarmCfg(requestData);
        
        // An existing alarm name means the configuration is being edited.
        boolean isEdit = wsAlarmCfg.getAlarmName().length() > 0 ? true : false;
        
        // Example: an empty alarm name gives a length of 0, so isEdit is false and the Add
        // privilege is checked. Any non-empty name gives length > 0 and the View/Edit privilege.
        if(isEdit)
        {
            // Check privileges for edit mode
            BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Configuration/Summary/View/Edit", context.getUser());
        }
        else
        {
            // Check privileges for add mode
            BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Configuration/Summary/Add", context.getUser());
        }

        // This comes after the privilege check, so both adding and editing a configuration that is
        // not user defined end in this exception. The exception carries a lexicon key in the
        // wsAlarmsMgmt module rather than text.
        if(! wsAlarmCfg.getIsUserDefined())
        {
            throw new LocalizableRuntimeException("wsAlarmsMgmt",
                    "alarms.mgmt.default.alarm.can.not.be.edited");
        }

        // Privilege check for channel's access...
        
        BWsDevice wsDevice = BWsDeviceManager.getInstance().resolveDevice(wsAlarmCfg.getAlarmPoint().getDevice());
        // The device's slot path ORD string serves as the privilege id, so access is checked
        // against the specific device the alarm point belongs to.
        BWsUserManager.getInstance().checkPrivilege(wsDevice.getDeviceRef().getSlotPathOrd().toString(null), context.getUser());
        
//// Add the alarm configuration and obtains the add response.
        
        BWsAlarmCfg wsResponseObj =
            (BWsAlarmCfg)BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.addAlarmCfg, wsAlarmCfg, context);
        
        // The response is built from the object returned by addAlarmCfg, not from the request, so
        // the client sees the manager's version of the configuration.
        DynamicBean responseData = ObjectConvertor.wsAlarmCfgToBean(wsResponseObj);
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
