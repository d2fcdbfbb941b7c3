/*
 * Resolves each job listed in the request under the keys job0 to jobN-1. For each index i it
 * returns the marshalled job bean as jobi, with the job's log nested under jobLog, and the job's
 * progress as jobStatusi. Any runtime failure while resolving or reading a job throws away
 * everything gathered so far and forwards to failure with a single error key. getJobLogBean turns
 * the job's log into nested beans, one per entry.
 */
package com.honeywell.ws.common.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.niagara.DynamicBeanToBComplexMarshaler;

import java.util.HashMap;

import javax.baja.job.BJob;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.sys.LocalizableException;
import javax.baja.user.BUser;

/**
 * Get the status of a list of jobs.
 */

public class GetJobStatus extends WsAbstractAction {
    public void doExecute() throws LocalizableException {
        IUIFwResponse response = this.getResponse();
        DynamicBean request = (DynamicBean) this.getRequest().getBean(
                "RequestData");
        int nJobCount = request.getSize();
        DynamicBean responseData = new DynamicBean();
        for (int i = 0; i < nJobCount; i++) {

            DynamicBeanToBComplexMarshaler paratMarshaler = new DynamicBeanToBComplexMarshaler();
            
            try
            {
	            BJob job = (BJob) (BOrd.make(request.getString("job" + i)).resolve().get());
	            // Each job's bean goes under its own name, so every asked job is returned.
	            DynamicBean jobBean = paratMarshaler.marshal(job);
	            responseData.add("job" + i, jobBean);
	            
	            int nJobStatus = job.getProgress();
	
	            responseData.add("jobStatus" + i, nJobStatus);
	            
	            jobBean.add("jobLog", this.getJobLogBean(job.log()));
            }
            catch (RuntimeException re)
            {
            	log.trace(re.getMessage(), re);
            	DynamicBean errMst = new DynamicBean();        
                errMst.add("ErrorMsg",  "job.failed");
                response.addBean("ResponseData", errMst);
                response.setForward("failure");
                return;
            }

        }
        // The bean is added only after all jobs succeed. With an empty request the response holds
        // an empty bean and still forwards to success.
        response.addBean("ResponseData", responseData);
        response.setForward("success");
    }
    
    
    private final DynamicBean getJobLogBean(JobLog log)
    {
    	DynamicBean bean = new DynamicBean();
    	
    	JobLogItem[] items = log.getItems();
    	HashMap context = new HashMap();
 	    // These facets leave the time zone and the milliseconds out of each entry's timestamp text
 	    // when it is formatted with localContext.
 	    context.put(BFacets.SHOW_TIME_ZONE, BBoolean.FALSE);
 	    context.put(BFacets.SHOW_MILLISECONDS, BBoolean.FALSE);
 	    BFacets facets = BFacets.make(context);
 	    BasicContext localContext = new BasicContext(new BUser(), facets);
    	
    	for(int i = 0; i < items.length; i++)
    	{
    		DynamicBean item = new DynamicBean();
    		// details
    		String details = items[i].getDetails();

    		// message
    		String message = items[i].getMessage();

    		// timestamp
    		String timeStamp = items[i].getTimestamp().toString(localContext);
    		
    		// A null or empty details string is stored as an empty string, while message is stored
    		// as returned.
    		item.add("details",  ( (details == null || details.length() <= 0 ) ? "" : details) );
    		item.add("message", message);
    		item.add("timestamp", timeStamp);
    		    		
    		// Entries keep log order, so items[0] becomes logItem0 and items[1] becomes logItem1.
    		bean.add("logItem" + i, item);
    	}
    	return bean;
    }
}
