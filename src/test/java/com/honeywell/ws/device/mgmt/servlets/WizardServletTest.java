/*
 * Sends marshaled dynamic beans as admin to two servlet paths and unmarshals the replies with one
 * shared marshaler. The wizard path answers with the beans it was given plus an
 * EngineeringUnitBean. The download path takes a form whose content field holds the marshaled
 * beans; when configBeanName names one, only that bean comes back, and with no name every bean
 * does. The last test sends 64 such downloads from 16 threads, half named and half not, and checks
 * that each reply matches its own request.
 */
package com.honeywell.ws.device.mgmt.servlets;

import static com.honeywell.StationHttp.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.niagara.NiagaraDynamicBeanMarshaler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A wizard's configuration goes to the station as objects and comes back, whole or as a download. */
public class WizardServletTest
{
  @BeforeClass public static void start() throws Exception { StationHttp.start(copyOfStation()); }
  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  /**
   * Shared by all tests, including the 16 threads of the concurrent test.
   */
  static final NiagaraDynamicBeanMarshaler M = new NiagaraDynamicBeanMarshaler();

  /**
   * A component with a nested component "flow" whose max is "300"; _type gives each bean its type.
   */
  static DynamicBean configuration(String name) { return bean("_type", "baja:Component", "name", name, "flow", bean("_type", "baja:Component", "max", "300")); }

  /**
   * The form body is sent as UTF-8 bytes; callers URL-encode the content field themselves.
   */
  static DynamicBean download(String form) throws Exception
  {
    return M.unmarshal(request("POST", "/ConfigDownload/wizard/DeviceConfiguration", form.getBytes(StandardCharsets.UTF_8), "admin", "admin"));
  }

  @Test
  public void theWizardGetsItsBeansBackWithTheEngineeringUnit() throws Exception
  {
    String reply = request("POST", "/Wizards/wizard/DeviceConfiguration", M.marshal(bean("DeviceConfiguration", configuration("AHU 1"))).getBytes(StandardCharsets.UTF_8), "admin", "admin");
    DynamicBean beans = M.unmarshal(reply).getDynamicBean("ResponseData");
    assertEquals("AHU 1", beans.getString("DeviceConfiguration.name"));
    assertEquals("300", beans.getString("DeviceConfiguration.flow.max"));
    // The reply carries a bean the request did not contain.
    assertEquals("lonhoneywellAxwizardsCtrl:EngineeringUnitBean", beans.getString("EngineeringUnitBean._type"));
  }

  @Test
  public void theConfigurationDownloadsAloneAndOnlyWhenNamed() throws Exception
  {
    DynamicBean named = configuration("VAV 7");
    // configBeanName picks which of the sent beans comes back, so the reply holds
    // DeviceConfiguration alone.
    DynamicBean got = download("content=" + URLEncoder.encode(M.marshal(bean("configBeanName", "DeviceConfiguration", "DeviceConfiguration", named)), "UTF-8")).getDynamicBean("ResponseData");
    assertEquals("[DeviceConfiguration]", got.getNames().toString());
    assertEquals("VAV 7", got.getString("DeviceConfiguration.name"));

    // An empty form names no bean, so the reply includes EngineeringUnitBean among all beans.
    got = download("").getDynamicBean("ResponseData");
    assertTrue("no bean named, all come back", got.getNames().contains("EngineeringUnitBean"));
  }

  @Test
  public void concurrentDownloadsEachGetTheirOwnBeans() throws Exception
  {
    ExecutorService pool = Executors.newFixedThreadPool(16);
    List<Future<Boolean>> replies = new ArrayList<>();
    for (int i = 0; i < 64; i++)
    {
      // Even i are named, odd i are not: 32 of each.
      boolean named = i % 2 == 0;
      // A fresh local per iteration, so each task captures its own name.
      String name = "VAV " + i;
      replies.add(pool.submit(() -> {
        DynamicBean request = named ? bean("configBeanName", "DeviceConfiguration", "DeviceConfiguration", configuration(name)) : bean("DeviceConfiguration", configuration(name));
        DynamicBean got = download("content=" + URLEncoder.encode(M.marshal(request), "UTF-8")).getDynamicBean("ResponseData");
        // True only if the reply carries this task's name and holds EngineeringUnitBean exactly
        // when no bean was named.
        return got != null && name.equals(got.getString("DeviceConfiguration.name")) && named != got.getNames().contains("EngineeringUnitBean");
      }));
    }
    // get blocks until each task ends; one false means a reply mixed in another request's beans.
    for (Future<Boolean> reply : replies) assertTrue("a download got another request's beans", reply.get());
    pool.shutdown();
  }
}
