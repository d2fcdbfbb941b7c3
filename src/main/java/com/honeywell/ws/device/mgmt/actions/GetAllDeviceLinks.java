/*
 * Returns the links of one device. The request bean is validated as device-link facets, and the
 * session user must hold the device-configuration edit privilege. The facets parsed from the
 * request are then passed to the device manager's get-all-device-links action. The returned
 * BVector is converted by DynamicBeanParser.buildWsDevLinks into the ResponseData bean before the
 * success forward. Validation is checked before privilege, and either failure writes an error to
 * the response and returns without calling the device manager.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.WsDeviceLinkFacetsValidator;

import javax.baja.sys.BFacets;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * For a given device, the action returns all the links of the device.
 */
public class GetAllDeviceLinks extends WsAbstractAction {

    /**
     * Action for devices cfg
     * 
     * @exception LocalizableException
     */
    protected void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        DynamicBean requestData = (DynamicBean) getRequest().getBean(
                "RequestData");
        WsDeviceLinkFacetsValidator validator = new WsDeviceLinkFacetsValidator();
        if (!validator.validate(requestData)) {
            ActionUtil.buildErrorResponse(validator.getError(), response);
            return;
        }
        Context context = (Context) getSession().getBean(
                "UserContext");
        String username = context.getUser().getUsername();
        // Reading links is gated by the edit privilege rather than a view privilege, and the same
        // path string is both checked and reported back as the missing privilege.
        if (!ActionUtil.hasPrivilege(username, "/WebVision/Devices/Configuration/Edit")) {
            StringBuffer msg = new StringBuffer();
            msg.append("User: ").append(username).append(" does not have privilege to edit devices cfg.");
            ActionUtil.setNoPrivilege(response, msg.toString(), "/WebVision/Devices/Configuration/Edit");
            return;
        }

        BFacets facets = DynamicBeanParser.getFacets(requestData);
        BVector vector = (BVector) BWsDeviceManager.getInstance().invoke(
                BWsDeviceManager.getAllDeviceLinks, facets, context);
        response.addBean("ResponseData",
                DynamicBeanParser.buildWsDevLinks(vector));
        response.setForward("success");
    }

}
