/*
 * Returns a summary tree of devices to a user holding the device-summary privilege. Optional
 * facets are read from RequestData, and the session user's name is added to them as userId. The
 * result is passed to the device manager's get-device-summary action. Each BWsDeviceDetails child
 * of the returned vector is converted by DynamicBeanParser and added to ResponseData before the
 * success forward. A user without the privilege gets a no-privilege response instead.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class GetDeviceSummary extends WsAbstractAction {
    /**
     * Action to retrieve DeviceSummary.
     * 
     * @exception LocalizableException
     */
    public void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        Context context = (Context) getSession().getBean("UserContext");
        String username=context.getUser().getUsername();
        if (ActionUtil.hasPrivilege(username,"/WebVision/Devices/Summary")) 
        {
        	BWsDeviceManager server = BWsDeviceManager.getInstance();

            DynamicBean requestData = (DynamicBean) getRequest().getBean(
                    "RequestData");
            
            BFacets facetsParam = null;        
            // RequestData is optional here; without it, facetsParam stays null and only userId is
            // sent.
            if(null != requestData){
                facetsParam = DynamicBeanParser.getFacets(requestData);            
            }
            // The requesting user is always passed to the device manager
            BFacets finFacets =null;
            // BFacets.NULL is handled like a missing bean. A request with no facets yields facets
            // holding only userId, while request facets {a=1} become {a=1, userId=<name>}.
            if(facetsParam !=null && !facetsParam.equals(BFacets.NULL)){
              finFacets =  BFacets.make(facetsParam,"userId",BString.make(username));
            }
            else{
                finFacets = BFacets.make("userId",BString.make(username));
            }
            BVector vector = (BVector)server.invoke(BWsDeviceManager.getDeviceSummary,finFacets,context );
            // Only BWsDeviceDetails children are used, and keys follow their order:
            // wsDeviceSummary0, wsDeviceSummary1 and so on.
            Object[] treeChildren = vector.getChildren(BWsDeviceDetails.class);
            
            DynamicBean summaryTree = new DynamicBean();
            for (int i = 0; i < treeChildren.length; i++) {
                BWsDeviceDetails  singleNode = (BWsDeviceDetails) treeChildren[i];
                DynamicBean wsDeviceSummary = DynamicBeanParser.buildDeviceBeanDetails(singleNode);
                // Add this to dynamic Bean.
                summaryTree.add("wsDeviceSummary" + i,
                        wsDeviceSummary);
            }

            response.addBean("ResponseData", summaryTree);
            response.setForward("success");
        }
        else
        {
        	StringBuffer msg= new StringBuffer();
        	msg.append("User: ").append(username).append(" does not have privilege to view summary of the devices");
        	ActionUtil.setNoPrivilege(response, msg.toString(),"Device.Summary.No.Privilege");
        }
    }
}
