package com.honeywell.ws.device.mgmt.jobs;

import com.honeywell.ws.device.mgmt.BWsDeviceManager;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

/**
 * Utility subscriber which waits for a specified job to complete.
 *
 */
public class WaitingSubscriber
  extends Subscriber
{
  /**
   * Event handler.
   * 
   * @param e
   */
  public void event(BComponentEvent e)
  {
    // Any event from the job once it is no longer running wakes the waiter. Unsubscribing then
    // ignores later events.
    if (e.getSourceComponent().equals(job) && !job.getJobState().isRunning())
    {
      notifyEvent();
      unsubscribeAll();
    } 
    
  }
  
  /**
   * Blocks until the wrapped job completes.
   * 
   * @throws InterruptedException
   */
  public synchronized void waitForEvent()
    throws InterruptedException
  {
	// Without this early return, a job that already finished would hold the caller for the full
	// timeout.
	if (job.getJobState().isComplete()) return; //if it's already done
    try
    {
      // Waits at most maxWait. notifyEvent ends the wait early.
      this.wait(maxWait);
    }
    catch (InterruptedException e)
    {
      BWsDeviceManager.LOG.trace(e.getMessage(), e);
      // On interruption it stops listening and cancels the job before rethrowing.
      unsubscribeAll();
      job.cancel();
      
      throw e;
    }
  }
  
  private final synchronized void notifyEvent()
  {
    notifyAll();
  }
  
  private final void clearJob()
  {
    this.job = null;
  }
  
  public WaitingSubscriber(BJob job)
  {
    clearJob();
    
    this.job = job;
   
    this.subscribe(job);
  }
  
  public WaitingSubscriber(BOrd ord)
  {
    // The ord is resolved as "station:|" followed by the given ord.
    this((BJob)BOrd.make("station:|" + ord.toString()).get());
  }
  
  /**
   * 5*60*1000 = 300000 ms.
   */
  private static final int maxWait = 5*60*1000; //in millisecs. 5mins

  private BJob job;
}
