/*
 * Handles a request to start a link download for one channel. The request bean is validated first,
 * then the session user's device-configuration edit privilege is checked. Only after both checks
 * pass is the parsed channel handed to the device manager's download-links action. That action
 * returns an ord for the started job, which goes back to the client as a string under the job key
 * of ResponseData, followed by a success forward. A failed validation or privilege check writes an
 * error to the response and returns before the device manager is called.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.DownloadUploadLinksValidator;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Starts downloading the links of the requested channel and returns the ord
 * of the started job.
 */
public class DownloadLinks extends WsAbstractAction {

    /**
     * Validates the request, checks the edit privilege and invokes the link
     * download.
     * 
     * @exception LocalizableException
     */
    protected void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        DynamicBean requestData = (DynamicBean) getRequest().getBean(
                "RequestData");
        DownloadUploadLinksValidator validator = new DownloadUploadLinksValidator();
        // Validation runs before the session is read, so a malformed request gets a validation
        // error whatever privileges the user holds.
        if (!validator.validate(requestData)) {
            ActionUtil.buildErrorResponse(validator.getError(), response);
            return;
        }
        Context context = (Context) getSession().getBean(
                "UserContext");
        String username = context.getUser().getUsername();
        if (!ActionUtil.hasPrivilege(username, "/WebVision/Devices/Configuration/Edit")) {
            StringBuffer msg = new StringBuffer();
            msg.append("User: ").append(username).append(" does not have privilege to edit devices cfg.");
            ActionUtil.setNoPrivilege(response, msg.toString(), "/WebVision/Devices/Configuration/Edit");
            return;
        }

        BWsChannel channel = DynamicBeanParser.getWsChannel(requestData);
        // The cast assumes the download-links action returns a BOrd; any other result type fails
        // here with a ClassCastException.
        BOrd job = (BOrd) BWsDeviceManager.getInstance().invoke(
                BWsDeviceManager.downloadLinks, channel, context);
        DynamicBean responseBeanData = new DynamicBean();
        responseBeanData.add("job", job.toString());
        response.addBean("ResponseData", responseBeanData);
        response.setForward("success");
    }

}
