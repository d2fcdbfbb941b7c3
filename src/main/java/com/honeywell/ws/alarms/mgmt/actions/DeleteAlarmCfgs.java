/*
 * Deletes a batch of alarm configurations. After the Configuration Delete privilege check and
 * validation, each nested bean in the request data is converted to a BWsAlarmCfg. Each one is then
 * deleted through the manager's deleteAlarmCfg action. Entries on devices the user has no access
 * to are logged as warnings and skipped rather than failing the request. So the response is OK
 * with HasError false even when some or all configurations were not deleted.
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
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.DeleteAlarmCfgsValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import java.util.Iterator;

import javax.baja.log.Log;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action class to delete alarm configurations.
 */
public class DeleteAlarmCfgs
    extends WsAbstractAction
{
    protected void doExecute()
        throws LocalizableException
    {
        // Gets request and response.
        IUIFwRequest request = getRequest();
        IUIFwResponse response = getResponse();

//// Input Validate.

        DynamicBean requestData = (DynamicBean)request.getBean("RequestData");
        DynamicBean responseData = new DynamicBean();
        
        Context context = (Context)request.getSession().getBean("UserContext");
        // Check privileges
        BWsUserManager.getInstance().checkPrivilege("/WebVision/Alarms/Configuration/Summary/Delete", context.getUser());

        DeleteAlarmCfgsValidator validator = new DeleteAlarmCfgsValidator();
        if(!validator.validate(requestData))
        {
            // Validation failed.
            response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
            response.setForward("error");
            return;
        }

        // Converts to business object.
        Iterator iterator = requestData.getNames().iterator();
        while(iterator.hasNext())
        {
            String name = (String)iterator.next();
            if(! requestData.isDynamicBean(name))
            {
                continue;
            }
            
            BWsAlarmCfg wsAlarmCfg = ObjectConvertor.beanToWsAlarmCfg(requestData.getDynamicBean(name));
            
            // Skips alarms on devices the user has no access to.
            BWsDevice wsDevice = BWsDeviceManager.getInstance().resolveDevice(wsAlarmCfg.getAlarmPoint().getDevice());
            // Uses hasPrivilege rather than checkPrivilege so a missing device privilege can be
            // tested per entry and skipped. The privilege id is the device's slot path ORD string.
            BCheckPrivilegeInfo privilegeInfo = new BCheckPrivilegeInfo();
            privilegeInfo.setUserId(context.getUser().getUsername());
            privilegeInfo.setPrivilegeId(wsDevice.getDeviceRef().getSlotPathOrd().toString(null));
            if(!BWsUserManager.getInstance().hasPrivilege(privilegeInfo).getBoolean())
            {
                // The warning names the user, the device's channel and display name, and the
                // alarm's display name.
                Log.getLog("wsAlarmsMgmt").warning(
                        new StringBuffer("'").append(context.getUser().getUsername())
                          .append("' does not have assess to device '")
                          .append(wsDevice.getChannel())
                          .append(':')
                          .append(wsDevice.getDeviceDisplayName())
                          .append("'. Cannot delete alarm '")
                          .append(wsAlarmCfg.getAlarmDisplayName())
                          .append('\'')
                          .toString());
                continue;
            }
            
            // Each deletion is a separate invoke, so an exception partway through leaves the
            // earlier entries already deleted.
            BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.deleteAlarmCfg, wsAlarmCfg, context);
        }
        
        responseData.add("Response", "OK");
        responseData.add("HasError", false);
        
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
}
