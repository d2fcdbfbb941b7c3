/*
 * Cancels every job named in the request bean, whose entries are read as job0, job1 and so on up
 * to the bean's size. Each ord is resolved to a job, cancelled and disposed. The first failure
 * ends the loop and forwards to failure with a lexicon key, and jobs earlier in the list stay
 * cancelled. If every job is handled, the response forwards to success.
 */
package com.honeywell.ws.common.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.LocalizableException;

/**
 * Cancels a job.
 */
public class CancelJob extends WsAbstractAction {
    
    @Override
    public void doExecute() throws LocalizableException {
        IUIFwResponse response = this.getResponse();
        DynamicBean request = (DynamicBean) this.getRequest().getBean(
                "RequestData");
        int size = request.getSize();
        for (int i = 0; i < size; i++) {
            String uri = request.getString("job" + i);
            try {
                BJob job = (BJob) BOrd.make(uri).resolve().get();
                job.cancel();
                job.dispose();
            }
            catch (RuntimeException re)
            {
            	log.trace(re.getMessage(), re);
            	DynamicBean errMst = new DynamicBean();        
                errMst.add("ErrorMsg",  "wsCommon.job.cancel.failed");
                response.addBean("ResponseData", errMst);
                response.setForward("failure");
                return;
            }
        }
        response.setForward("success");
    }
}
