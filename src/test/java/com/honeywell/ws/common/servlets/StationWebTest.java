package com.honeywell.ws.common.servlets;

import static com.honeywell.StationHttp.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;

import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StationWebTest
{
  @BeforeClass public static void start() throws Exception { StationHttp.start(); }
  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  @Test
  public void actionRepliesWithItsEnvelopeAndUnknownOrOversizedRequestsAreRefused() throws Exception
  {
    DynamicBean ok = action("wsCommon/GetJobStatus", bean());
    assertEquals("False", ok.getString("HasError"));
    assertEquals("success", ok.getString("ForwardInfo.ForwardName"));
    assertEquals("view", ok.getString("ForwardInfo.ForwardType"));

    DynamicBean unknown = action("wsCommon/NoSuchAction", bean());
    assertEquals("True", unknown.getString("HasError"));
    assertTrue(unknown.getString("ErrorMsg").contains("'wsCommon.NoSuchAction' action not found"));

    assertEquals("HTTP 403", request("POST", "/Actions/wsCommon/GetJobStatus", new byte[100 * 1024 + 1], "admin", "admin"));
    assertTrue(get("/Actions/").startsWith("WsActionServlet"));
  }

  public static class Waiting extends BSimpleJob
  {
    public void run(Context cx) throws Exception
    {
      progress(40);
      log().message("waiting");
      while (true) Thread.sleep(20);
    }
  }

  @Test
  public void jobStatusOfEveryAskedJobAndCancel() throws Exception
  {
    BJobService jobs = (BJobService) Sys.getService(BJobService.TYPE);
    Waiting a = new Waiting(), b = new Waiting();
    BOrd ordA = jobs.submit(a, null), ordB = jobs.submit(b, null);
    Thread.sleep(200);

    DynamicBean status = action("wsCommon/GetJobStatus", bean("job0", ordA.toString(), "job1", ordB.toString())).getDynamicBean("ResponseData");
    assertEquals(40, status.getInt("jobStatus0"));
    assertEquals(40, status.getInt("jobStatus1"));
    assertEquals("running", status.getString("job1.jobState"));
    assertEquals("waiting", status.getString("job0.jobLog.logItem0.message"));

    DynamicBean cancel = action("wsCommon/CancelJob", bean("job0", ordA.toString(), "job1", ordB.toString()));
    assertEquals("success", cancel.getString("ForwardInfo.ForwardName"));
    assertEquals(BJobState.canceled, a.getJobState());
    assertEquals(BJobState.canceled, b.getJobState());
    assertEquals("failure", action("wsCommon/CancelJob", bean("job0", "slot:/Nothing")).getString("ForwardInfo.ForwardName"));
  }

  @Test
  public void helpPageForATopicAndFilesFromTheWebFolder() throws Exception
  {
    assertTrue(get("/OnlineHelp?TopicKey=Alarms").contains("gsTopic=\"Alarms.htm\""));
    assertTrue(get("/OnlineHelp").contains("gsTopic=\"Introduction.htm\""));
    assertTrue(get("/web/index.html").contains("<h1>WebSuite</h1>"));
    assertTrue(get("/web/docs/").contains("Introduction.htm"));
    assertEquals("HTTP 404", get("/web/missing.html"));
  }

  @Test
  public void addedConfigurationSlotLoadsItsActions() throws Exception
  {
    BWsUIActionServlet servlet = (BWsUIActionServlet) BOrd.make("station:|slot:/Web/Actions").get();
    servlet.addCfgSlots(BInteger.make(1));
    assertNotNull(servlet.get("cfg1"));
    servlet.set("cfg1", BOrd.make("module://test/extraActions.xml"));
    assertEquals("success", action("test/Nop", bean()).getString("ForwardInfo.ForwardName"));
    assertEquals("False", action("wsCommon/GetJobStatus", bean()).getString("HasError"));
  }
}
