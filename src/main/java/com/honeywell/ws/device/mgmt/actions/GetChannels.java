/*
 * Lists the channels known to the device manager. Its get-channels action is invoked with a null
 * argument, and each BWsChannel child of the returned vector is converted to a bean by
 * DynamicBeanParser and added to ResponseData. No request data or privilege check is used.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Action to load the WsChannels.
 *
 */
public class GetChannels extends WsAbstractAction {

    public void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        Context ufContext = (Context) getSession().getBean(
                "UserContext");

        BVector wsChannels = (BVector) BWsDeviceManager.getInstance().invoke(
                BWsDeviceManager.getChannels, null, ufContext);

        // Only children of type BWsChannel are taken, so children of any other type in the vector
        // are skipped.
        Object[] channelArray = wsChannels
                .getChildren(BWsChannel.class);

        DynamicBean wsChannelsList = new DynamicBean();
        for (int i = 0; i < channelArray.length; i++) {
            BWsChannel wsChannel = (BWsChannel) channelArray[i];
            DynamicBean channelBean = DynamicBeanParser.buildChannelBean(wsChannel);
            // Keys follow array order, so three channels give wsChannel0, wsChannel1 and
            // wsChannel2.
            wsChannelsList.add("wsChannel" + i,
                    channelBean);
        }

        response.addBean("ResponseData", wsChannelsList);
        response.setForward("success");

    }
}
