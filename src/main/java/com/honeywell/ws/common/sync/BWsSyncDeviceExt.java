/*
 * Provides a base device extension that runs a sync in response to triggers, with a configurable
 * delay before the first try and a retry interval after failures. doTrigger marks a sync as
 * required and schedules the sync action on the Clock; doSync calls the subclass's performSync and
 * records the attempt time, success time, status and fault cause. Every scheduled Clock ticket is
 * kept in one shared list, which is used to decide whether syncRequired can be cleared. Subclasses
 * supply performSync and enableTrigger.
 */
package com.honeywell.ws.common.sync;

import com.honeywell.ws.common.BWsApplianceManager;

import javax.baja.driver.BDeviceExt;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public abstract class BWsSyncDeviceExt extends BDeviceExt {

	public static final Property faultCause = newProperty(1,"",null);
	public static final Property lastSyncAttempt = newProperty(1,BAbsTime.DEFAULT,null);
	public static final Property lastSyncSuccess = newProperty(1,BAbsTime.DEFAULT,null);
	public static final Property status = newProperty(1,BStatus.ok,null);
	public static final Property syncRequired = newProperty(1,false,null);
	/**
	 * Wait between a trigger and the sync it schedules; defaults to 15 seconds.
	 */
	public static final Property syncDelay = newProperty(0,BRelTime.makeSeconds(15),null);
	/**
	 * Wait before retrying a failed sync; defaults to 5 minutes.
	 */
	public static final Property syncRetry = newProperty(0,BRelTime.makeMinutes(5),null);
	
	public static final Action trigger = newAction(4,BString.DEFAULT,null);
	public static final Action sync = newAction(0,BString.DEFAULT,null);
	
	public String getFaultCause() { return getString(faultCause); }
	public void setFaultCause(String v) { setString(faultCause,v,null); }
	
	public BAbsTime getLastSyncAttempt() { return (BAbsTime)get(lastSyncAttempt); }
	public void setLastSyncAttempt(BAbsTime v) { set(lastSyncAttempt,v,null); }
	
	public BAbsTime getLastSyncSuccess() { return (BAbsTime)get(lastSyncSuccess); }
	public void setLastSyncSuccess(BAbsTime v) { set(lastSyncSuccess,v,null); }
	
	public BStatus getStatus() { return (BStatus)get(status); }
	public void setStatus(BStatus v) { set(status,v,null); }
	
	public boolean getSyncRequired() { return getBoolean(syncRequired); }
	public void setSyncRequired(boolean v) { setBoolean(syncRequired,v,null); }
	
	public BRelTime getSyncDelay() { return (BRelTime)get(syncDelay); }
	public void setSyncDelay(BRelTime v) { set(syncDelay,v,null); }
	
	public BRelTime getSyncRetry() { return (BRelTime)get(syncRetry); }
	public void setSyncRetry(BRelTime v) { set(syncRetry,v,null); }
	
	public void trigger(BValue parameter) { invoke(trigger,parameter,null); }
	public void sync(BValue parameter) { invoke(sync,parameter,null); }
	
	public Type getType() { return TYPE; }
	
	/**
	 * Enables the trigger right away if the station has already
	 * reached steady state when this extension is started.
	 * 
	 * @throws Exception
	 */
	public void started() throws Exception
	{   
		// If the station is not yet at steady state, nothing is enabled here; enabling is left to
		// the stationStarted callback.
		if (Sys.atSteadyState())
		{	
			stationStarted();
		}
	}
	
	/**
	 * Subclasses wire up their trigger source in enableTrigger, for both start paths.
	 */
	public void	stationStarted() throws Exception{enableTrigger();}
	
	public void doTrigger(BValue value)
	{
		setSyncRequired(true);		
		// The sync runs later as an action, not inline, so with the default delay a trigger leads
		// to a sync about 15 seconds later.
		Clock.Ticket ticket = Clock.schedule(this,getSyncDelay(),sync,value);
		tickets.add(ticket);
	}
	
	public void doSync(BValue value)
	{
		try
		{
			setLastSyncAttempt(BAbsTime.now());
			performSync(value);
			setLastSyncSuccess(BAbsTime.now());
			setFaultCause("");
			setStatus(BStatus.ok);
			// A trigger that arrived during this sync still has a pending ticket, so syncRequired
			// stays true until that sync runs.
			setSyncRequired(hasActiveTickets());
		}
		catch (Exception e)
		{
			// Records the exception class and message, for example "java.io.IOException: timeout".
			setFaultCause(e.getClass().getName() + ": " + e.getMessage());
			setStatus(BStatus.fault);
			BWsApplianceManager.log.error("Error syncing." + e);
			// Each failure schedules one more try, so a sync that keeps failing is retried every
			// syncRetry (5 minutes by default) until performSync succeeds.
			Clock.Ticket ticket = Clock.schedule(this,getSyncRetry(),sync,value);
			tickets.add(ticket);
		}
	}
	
	private final boolean hasActiveTickets()
	{
		// Iterates over a copy so that removing entries from the live list does not disturb the
		// loop.
		Clock.Ticket[] tmpTickets = (Clock.Ticket[]) tickets.copy().trim();
		
		for (int i = 0; (tmpTickets != null) && (i < tmpTickets.length); i++)
		{
			Clock.Ticket tick = tmpTickets[i];
			// Only expired tickets are dropped; pending delayed syncs and retries keep the result
			// true.
			if ((tick != null) && (tick.isExpired()))
			{
				tickets.remove(tick);
			}
		}
		
		return (tickets.size() > 0) ? true : false;
	}
	
	/**
	 * Does the actual work; throwing marks the extension as faulted and schedules a retry.
	 */
	protected abstract void performSync(BValue v) throws Exception;
	protected abstract void enableTrigger() throws Exception;
	
	public static final Type TYPE;

	static {
	  Class c;
	  // Class.forName on the array name followed by getComponentType yields the element class,
	  // which is registered as this type.
	  if ((c = BWsSyncDeviceExt.syncDeviceExtClass) == null) {c = syncDeviceExtClass = loadClass("[Lcom.honeywell.ws.common.sync.BWsSyncDeviceExt;", false);}TYPE = Sys.loadType(c);
	} static Class syncDeviceExtClass;
	
	static Class loadClass(String s, boolean isArray) {
	  try { Class c = Class.forName(s); return isArray ? c : c.getComponentType(); }
	  catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

	/**
	 * Tickets from both doTrigger and doSync; expired entries are removed only inside
	 * hasActiveTickets, which runs after a successful sync.
	 */
	private Array tickets;

    private final void initTickets() {
      Class c;
      if ((c = ticketClass) == null) {c = ticketClass = loadClass("[Ljavax.baja.sys.Clock$Ticket;", false);}tickets = new Array(c);
    } static Class ticketClass;

    /**
     * The ticket list has to exist before the first trigger, because doTrigger adds to it.
     */
    public BWsSyncDeviceExt() {
      initTickets();
    }
}
