/*
 * Helps run and inspect Baja jobs. runSynchronousJob blocks on a WaitingSubscriber until the job
 * finishes or the wait ends, cancels the job if it is still running without success, and disposes
 * it in every case. isJobRunning scans the job service for a running or canceling job of a given
 * type.
 */
package com.honeywell.ws.device.mgmt.jobs;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.log.Log;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Shared job utility/i-o methods.
 * 
 *
 */
public class JobUtil
{
    public static final Log LOG = Log.getLog(Sys.getModuleForClass(JobUtil.class).getModuleName());
    
    
    /**
     * Returns false when the wait ends before success, for example once the subscriber's
     * five-minute limit passes. An InterruptedException from the wait propagates after the finally
     * block has disposed the job.
     */
    public static boolean runSynchronousJob(BJob job) throws InterruptedException
    {
        WaitingSubscriber subscriber = null;
        try
        {
            subscriber = new WaitingSubscriber(job);
            subscriber.waitForEvent();
        
            boolean successful = isSuccessful(job);

            if (!successful && job.isRunning())
            {
                job.cancel();
            }
                       
            return successful;
        }       
        finally
        {
          LOG.trace("disposing the job:" + job);
          job.dispose();
        }
    }

    
    /**
     * Returns true if the job succeeded.
     * 
     * @param job
     * @return
     */
    public static boolean isSuccessful(BJob job)
    {
        return job.getJobState().equals(BJobState.success);
    }
    
    /**
     * Checks for a running job.
     * 
     * @param type
     * @return
     */
    public static boolean isJobRunning(Type type)
    {       
        BJobService svc = BJobService.getService();
        BJob[] jobs =  svc.getJobs(); 
        if (null != jobs)
        {        
            for(int i = 0; i < jobs.length; i++)
            {   
                BJobState state = jobs[i].getJobState(); 
                // A job in the canceling state counts as running, since it has not yet stopped.
                if (state.equals(BJobState.running) || state.equals(BJobState.canceling))
                {
                    if (jobs[i].getType().equals(type))
                    {
                        return true;
                    }
                }
            }
            
            return false;
        }
        
        return false;
        
    }
}
