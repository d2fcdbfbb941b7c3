/*
 * Stand-in for the station framework: a job whose work is one run method. A normal return ends it
 * in success, a JobCancelException or cancel() canceled, any other exception failed.
 */
package javax.baja.job;

import javax.baja.sys.Context;

public abstract class BSimpleJob extends BJob
{
  public abstract void run(Context cx) throws Exception;

  public void doRun(Context cx) throws Exception
  {
    try { run(cx); }
    catch (JobCancelException e) { canceled(); return; }
    success();
  }

  /** Ends the job canceled at once and interrupts its thread, so that a waiting run wakes up. */
  public void doCancel(Context cx)
  {
    canceled();
    Thread t = thread;
    if (t != null) t.interrupt();
  }

  public void progress(int percent) { setInt(progress, percent, null); }

  /** Tells that the job still works; the stand-in keeps no watch for stalled jobs. */
  public void heartbeat() {}
}
