/*
 * Stand-in for the station framework: the station's job service. A submitted job becomes a child
 * of the service (subscribers of the service see it added) and runs on its own thread.
 */
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJobService extends BAbstractService
{
  public static BJobService getService() { return (BJobService) Sys.getService(TYPE); }

  public BJob[] getJobs() { return (BJob[]) getChildren(BJob.class); }

  /** Adds the job, running, under its type name and starts it; returns its slot ord ("slot:/..."). */
  public BOrd submit(BJob job, Context cx)
  {
    job.set(BJob.startTime, BAbsTime.now());
    job.set(BJob.jobState, BJobState.running);
    add(job.getType().getTypeName() + "?", job, 0, null, cx);
    job.launch(cx);
    return BOrd.make(job.getSlotPath().toString());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);
}
