package com.honeywell.ws.common.util;

import static org.junit.Assert.*;

import com.honeywell.ws.common.subscribers.JobSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BWsBatchJobTest
{
  /** A child job: logs "step", then sleeps if told to, fails with the error if one is given, else ends at 100%. */
  static class BStep extends BSimpleJob
  {
    BStep(Exception error, long sleep) { this.error = error; this.sleep = sleep; }

    public void run(Context cx) throws Exception
    {
      log().message("step");
      Thread.sleep(sleep);
      if (error != null) throw error;
      progress(100);
    }

    final Exception error;
    final long sleep;
  }

  static class BBatch extends BWsBatchJob
  {
    BBatch(BStep... steps) { this.steps = steps; }
    protected int getJobCount() { return steps.length; }
    protected BJob startJob(int i) { steps[i].submit(null); return steps[i]; }
    final BStep[] steps;
  }

  BStation station;

  @Before
  public void startStation()
  {
    station = new BStation();
    BComponent services = new BComponent();
    services.add("JobService", new BJobService());
    station.add("Services", services);
    Sys.setStation(station);
    station.start();
  }

  @After
  public void stopStation()
  {
    station.stop();
    Sys.setStation(null);
  }

  static void waitFor(BJob job, BJobState state) throws InterruptedException
  {
    for (int i = 0; i < 100 && job.getJobState() != state; i++) Thread.sleep(100);
    assertEquals(state, job.getJobState());
  }

  static List<String> messages(BJob job)
  {
    List<String> list = new ArrayList<>();
    for (JobLogItem item : job.log().getItems()) list.add(item.getMessage());
    return list;
  }

  @Test
  public void batchRunsItsChildrenOnTheJobServiceToSuccess() throws Exception
  {
    JobSubscriber subscriber = new JobSubscriber(BStep.class);
    subscriber.subscribeToJobService();
    BBatch batch = new BBatch(new BStep(null, 0), new BStep(null, 0));

    assertSame(batch, batch.submit(null).resolve().get());
    waitFor(batch, BJobState.success);

    assertEquals(100, batch.getProgress());
    assertEquals(Arrays.asList("Started Job", "Job Success", "Started Job", "Job Success"), messages(batch));
    assertEquals(2, subscriber.getCollectedJobs().length);
    assertSame(batch.steps[0], subscriber.getJobWithLogMesg("step", 0));
    assertArrayEquals(new BJob[] {batch}, BJobService.getService().getJobs());
  }

  @Test
  public void failingChildFailsTheBatchAfterTheOthersRan() throws Exception
  {
    BBatch batch = new BBatch(new BStep(new Exception("no device"), 0), new BStep(null, 0));
    batch.submit(null);
    waitFor(batch, BJobState.failed);

    assertEquals(Arrays.asList("Started Job", "Job Failed", "Started Job", "Job Success", "A job of the batch failed."), messages(batch));
    assertEquals("step\nfailed: no device\n", batch.steps[0].readLog().getString());
  }

  @Test
  public void sameNamedBatchIsRefusedWhileOneRunsAndCancelEndsIt() throws Exception
  {
    BBatch first = new BBatch(new BStep(null, 10000));
    first.submit(null);
    waitFor(first.steps[0], BJobState.running);
    BBatch second = new BBatch(new BStep(null, 0));
    second.submit(null);
    waitFor(second, BJobState.failed);
    assertEquals(Arrays.asList("An instance of this job is already running."), messages(second));

    first.cancel();
    waitFor(first, BJobState.canceled);
    waitFor(first.steps[0], BJobState.canceled);
  }
}
