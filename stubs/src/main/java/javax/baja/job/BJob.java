/*
 * Stand-in for the station framework: a job that the job service runs in the background on its own
 * thread, a child of the service while it lives, with a state, a progress, a start time and a log.
 * doRun does the work and ends the job with success, failed or canceled; doCancel stops it.
 */
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Action dispose = newAction(0, null);

  public BJobState getJobState() { return (BJobState) get(jobState); }
  public int getProgress() { return getInt(progress); }
  public BAbsTime getStartTime() { return (BAbsTime) get(startTime); }

  public abstract void doRun(Context cx) throws Exception;
  public abstract void doCancel(Context cx) throws Exception;

  /** Hands the job to the station's job service; returns its slot ord there. */
  public BOrd submit(Context cx) { return BJobService.getService().submit(this, cx); }

  /** Called by the job service once the job is its child: runs it on a thread of its own. */
  final void launch(Context cx)
  {
    thread = new Thread(() -> {
      try { doRun(cx); }
      catch (Throwable e) { failed(e); }
    }, "Job:" + getName());
    thread.setDaemon(true);
    thread.start();
  }

  public boolean isAlive() { return getJobState().isRunning(); }

  public void cancel()
  {
    if (!move(BJobState.canceling, false, null)) return;
    try { doCancel(null); }
    catch (Exception e) { failed(e); }
  }

  public void canceled() { move(BJobState.canceled, true, null); }

  void success() { move(BJobState.success, true, null); }

  public void failed(Throwable e) { move(BJobState.failed, true, e); }

  /** Moves a live job to the state, logging the cause; once ended, a job stays in its end state. */
  private boolean move(BJobState s, boolean end, Throwable cause)
  {
    synchronized (endLock)
    {
      if (ended || !isAlive()) return false;
      ended = end;
      if (cause != null) log().failed(cause.getMessage() != null ? cause.getMessage() : cause.toString());
      set(jobState, s);
      return true;
    }
  }

  public JobLog log() { return log; }

  public BString readLog() { return BString.make(log().toString()); }

  public void dispose() { invoke(dispose, null, null); }

  /** Cancels the job if it still lives and removes it from the job service. */
  public void doDispose()
  {
    cancel();
    BComplex parent = getParent();
    if (parent != null) parent.remove(getPropertyInParent());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);

  volatile Thread thread;
  private final JobLog log = new JobLog();
  private final Object endLock = new Object();
  private boolean ended;
}
