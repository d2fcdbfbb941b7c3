package com.honeywell.generic.ui.framework;

/**
 * Thread for closing timed out sessions.
 */
public class SessionCleanupThread extends Thread
{
	/**
	 * Flag for stopping the thread.
	 */
	private boolean stopThread;
	
	/**
	 * How much to sleep in every loop.
	 */
	private long sleepTime;
	
	/**
	 * Reference to UIFwController.
	 */
	private UIFwController ctrl;
	
	/**
	 * Sleeps for specified amount of time and tries to close timed out sessions.
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		ctrl.getLog().debug("Session cleanup thread started");
		
		while(!stopThread)
		{
			try
			{
				Thread.sleep(sleepTime);
			}
			catch (InterruptedException e)
			{
				// An interrupt from stopThread arrives here. The loop still runs one more cleanup
				// pass before it sees the flag and exits.
				ctrl.getLog().warning("Session cleanup thread interrupted.",e);
			}
			
			cleanUp();
		}

		ctrl.getLog().debug("Session cleanup thread exiting");
	}
	
	/**
	 * Tries to find and cleanup timed out sessions.
	 */
	private final void cleanUp()
	{
		ctrl.getLog().debug("Session cleanup started");
		// Works on a copied array of ids, so sessions closed during the pass do not disturb the
		// iteration.
		String[] sessionIds = ctrl.getSessionIds();
		for(int i=0;sessionIds != null && i<sessionIds.length;i++)
		{
			String sessionId = sessionIds[i];
			// getSession closes the session if it has timed out
			ctrl.getSession(sessionId);
		}
	}
	
	/**
	 * Signals the thread to stop.
	 */
	public void stopThread()
	{
		stopThread = true;
		interrupt();
	}

	/**
	 * Initializes fields.
	 */
	private final void initFields()
	{
		stopThread = false;
		// 1000 * 60 = 60,000 ms, so there is one pass per minute.
		sleepTime = 1000 * 60;
	}
	
	/**
	 * Creates new <CODE>SessionCleanupThread</CODE>. Sets given UIFwController 
	 * to the <CODE>SessionCleanupThread.ctrl</CODE> attribute.
	 * @param ctrl UIFwController
	 * @see com.honeywell.generic.ui.framework.UIFwController
	 */
	public SessionCleanupThread(UIFwController ctrl)
	{
		super(new ThreadGroup("GenericUIFramework"),"SessionCleanupThread");
		initFields();
		this.ctrl = ctrl;
	}
}
