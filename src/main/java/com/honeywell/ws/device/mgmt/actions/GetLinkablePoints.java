/*
 * Returns the points that can be linked for a device-link query. The request bean is validated
 * with WsDeviceLinkFacetsValidator in its boolean-flag form, and the session user must hold the
 * device-configuration edit privilege. The facets parsed from the request then go to the device
 * manager's get-linkable-points action. DynamicBeanParser.buildWsLinkablePoints turns the returned
 * BVector into the ResponseData bean before the success forward.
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
 * This LinkablePoints shall return Linkable Points
 * 
 *  
 */
public final class GetLinkablePoints extends WsAbstractAction {

    /**
     * @exception LocalizableException
     *                if something went wrong while executing the actual
     *                functionality of the action.
     */
    protected final void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        DynamicBean requestData = (DynamicBean) getRequest().getBean(
                "RequestData");
        // The validator is built with true, unlike the no-argument form GetAllDeviceLinks uses for
        // its device-link requests.
        WsDeviceLinkFacetsValidator validator = new WsDeviceLinkFacetsValidator(
                true);
        if (!validator.validate(requestData)) {
            ActionUtil.buildErrorResponse(validator.getError(), response);
            return;
        }
        Context context = (Context) getSession().getBean(
                "UserContext");
        String username = context.getUser().getUsername();
        // Validation has already passed by this point, so only well-formed requests reach this
        // check. The privilege path itself is reported as the missing privilege.
        if (!ActionUtil.hasPrivilege(username, "/WebVision/Devices/Configuration/Edit")) {
            StringBuffer msg = new StringBuffer();
            msg.append("User: ").append(username).append(" does not have privilege to edit devices cfg.");
            ActionUtil.setNoPrivilege(response, msg.toString(), "/WebVision/Devices/Configuration/Edit");
            return;
        }
        // The facets are passed on unchanged; unlike GetDevices and GetDeviceSummary, no userId is
        // added.
        BFacets facetsParam = DynamicBeanParser.getFacets(requestData);

        BVector vector = (BVector) BWsDeviceManager.getInstance().invoke(
                BWsDeviceManager.getLinkablePoints, facetsParam, context);

        DynamicBean devicePtsBean = DynamicBeanParser.buildWsLinkablePoints(vector);

        response.addBean("ResponseData", devicePtsBean);
        response.setForward("success");
    }
}
