/*
 * Collects detailed information for every channel. The device manager's get-channels vector is
 * walked property by property. For each BWsChannel property, the get-channel-details action is
 * invoked and its BWsChannelDetails result is converted to a bean. Each bean is stored in
 * ResponseData under the channel's slot name in that vector, so response keys match slot names
 * rather than a counter. An IOException while building any bean aborts the whole action as a
 * LocalizableException, and beans already collected are never sent.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsChannelDetails;

import java.io.IOException;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * Action to load the details of the WsChannels.
 * 
 *  
 */
public class GetChannelsDetails extends WsAbstractAction {

    /**
     * Builds a details bean for every channel, keyed by the channel's slot name.
     * 
     * @exception LocalizableException
     */
    protected void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        Context ufContext = (Context) getSession().getBean(
                "UserContext");
        DynamicBean wsChannelDetailsList = new DynamicBean();

        BVector wsChannels = (BVector) BWsDeviceManager.getInstance().invoke(
                BWsDeviceManager.getChannels, null, ufContext);

        SlotCursor propertyCursor = wsChannels.getProperties();
        // next(BWsChannel.class) stops only at properties whose value is a BWsChannel, and each
        // channel costs a separate call into the device manager.
        while (propertyCursor.next(BWsChannel.class)) {
            BWsChannelDetails hydratedWsChannel = (BWsChannelDetails) BWsDeviceManager
                    .getInstance().invoke(BWsDeviceManager.getChannelDetails,
                            (BWsChannel) propertyCursor.get(), ufContext);
            try {
                wsChannelDetailsList.add(propertyCursor.slot().getName(),
                        DynamicBeanParser.buildChannelDetailsBean(hydratedWsChannel));
            } catch (IOException e) {
                // The lexicon comes from the module holding this class, and the IOException's
                // message is passed with it to the LocalizableException.
                Lexicon lex = Sys
                        .getModuleForClass(
                                GetChannelsDetails.class)
                        .getLexicon();
                throw new LocalizableException(lex, e.getMessage());
            }
        }
        response.addBean("ResponseData", wsChannelDetailsList);
        response.setForward("success");
    }
}
