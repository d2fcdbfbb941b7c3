/*
 * Counts TOPIC_FIRED component events and lets a caller block until as many events have arrived as
 * were announced through incrementCount, or until one wait of up to two minutes ends. Both
 * counters only grow and are guarded by this object's monitor, so event and waitForCompletion
 * share them safely.
 */
package com.honeywell.ws.alarms.mgmt;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class AlarmAckTopicSubscriber
    extends Subscriber
{
    private int expectedEventCount = 0;
    
    private int eventsOccured = 0;
    
    public void event(BComponentEvent ev)
    {
        if(ev.getId() == BComponentEvent.TOPIC_FIRED)
        {
            synchronized(this)
            {
                eventsOccured++;
                
                if(eventsOccured >= expectedEventCount)
                {
                    notifyAll();
                }
            }
        }
    }
    
    public synchronized void incrementCount()
    {
        expectedEventCount++;
    }
    
    /**
     * Returns at once if the fired count already meets the expected count. Otherwise it waits once
     * for at most 120000 ms and returns after a notify, a timeout or an interrupt, which is only
     * logged.
     */
    public synchronized void waitForCompletion()
    {
        if(eventsOccured >= expectedEventCount)
        {
            return;
        }
        
        try
        {
            wait(120000L);
        }
        catch(InterruptedException ex)
        {
            BWsAlarmsManager.log.trace(ex.getMessage(), ex);
        }
    }
}
