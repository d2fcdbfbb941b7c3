/*
 * Returns appliance descriptions keyed by appliance name, shaped by two optional request flags. A
 * standalone appliance, or a network node asked to answer only as a network server, gets an empty
 * bean. Otherwise the local appliance is added unless excluded, followed by each appliance the
 * manager reports. Every path forwards to "success".
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.ApplianceToDynamicBean;
import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.objects.BApplianceMode;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;

public class GetAllWsAppliances extends WsAbstractAction {
    public void doExecute() {
    	IUIFwResponse response = getResponse();
        BWsApplianceManager applianceManager = BWsApplianceManager.getInstance();
        // Get the User Context needed to perform the operation
        Context context = (Context)super.getSession().getBean("UserContext");
        DynamicBean appliancesInfoBean = new DynamicBean();
        boolean excludeLocalAppliance = false;
        boolean fetchIfLocalNetworkServer = false;
        DynamicBean requestData = (DynamicBean) getRequest().getBean("RequestData");

        // Request data is optional. Without it, both flags keep their false defaults, which are
        // also passed as the fallbacks to getBoolean.
        if (requestData != null) {
                excludeLocalAppliance = requestData.getBoolean("ExcludeLocalAppliance", excludeLocalAppliance);
                fetchIfLocalNetworkServer = requestData.getBoolean("FetchOnlyIfNetworkServer", fetchIfLocalNetworkServer);
        }

        int applianceMode = applianceManager.getApplianceMode().getOrdinal();

        // Return an empty result standalone, and on a network node when only a network server was requested
        if ((fetchIfLocalNetworkServer && applianceMode == BApplianceMode.NETWORK_NODE) ||
                        (applianceMode == BApplianceMode.STANDALONE)) {
                response.addBean("ResponseData", appliancesInfoBean); 
                response.setForward("success");
                return;
        }

        if (!excludeLocalAppliance) {
        	// The local entry comes from the appliance singleton, not from the manager's list, and
        	// is added before that list is walked.
        	BWsApplianceInfo localApplianceInfo = BWsAppliance.getInstance().getApplianceInfo();
            appliancesInfoBean.add(localApplianceInfo.getApplianceName(), ApplianceToDynamicBean.getApplianceBean(localApplianceInfo));
        }
		Object objResult = applianceManager.invoke(BWsApplianceManager.getAllAppliances, null, context);
		
		BVector bvector = (BVector) objResult;
		SlotCursor sc = bvector.getSlots();
		
		while(sc.next()){
			BWsApplianceInfo applianceInfo = (BWsApplianceInfo)sc.get();
			appliancesInfoBean.add(applianceInfo.getApplianceName(), ApplianceToDynamicBean.getApplianceBean(applianceInfo));
		}
		response.addBean("ResponseData", appliancesInfoBean);
		response.setForward("success");
    }
}
