/*
 * Checks the generic UI framework controller, which loads a configuration from a module ord or
 * from XML, creates requests for a named action within an open session and submits them. Each
 * response carries the forward that was taken and the beans kept at request scope, while
 * session-scope beans live on the session. Other tests cover a failing validator, the refusal of
 * unknown actions and bean scopes, and session expiry.
 */
package com.honeywell.generic.ui.framework;

import static org.junit.Assert.*;

import com.honeywell.generic.ui.framework.demo.Bean1;
import com.honeywell.generic.ui.framework.demo.Bean2;

import java.io.ByteArrayInputStream;

import javax.baja.naming.BOrd;

import org.junit.Test;

public class UIFwControllerTest
{
  static final String DEMO_CFG = "module://genericUIFramework/com/honeywell/generic/ui/framework/demo/democfg.xml";

  static UIFwController controller(String xml) throws Exception
  {
    UIFwController c = new UIFwController();
    // Log level NONE keeps the errors expected by the refusal tests out of the output.
    c.getLog().setLogLevel(ILog.NONE);
    c.loadConfiguration(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    return c;
  }

  @Test
  public void demoChainRunsBothActionsAndEndsOnSuccessView() throws Exception
  {
    UIFwController c = new UIFwController();
    c.loadConfiguration(BOrd.make(DEMO_CFG));
    // The request carries the action's beans ready to fill; bean1 is filled before the request is
    // submitted.
    IUIFwRequest request = c.createRequest(c.openSession(), "myAction1");
    ((Bean1) request.getBean("bean1")).setText("hello");

    IUIFwResponse resp = c.submitRequest(request);

    assertEquals("success", resp.getForwardCfg().getName());
    // bean2 lives in the session and ends with the first action's reply text, while the chain's
    // last forward is success.
    assertEquals("ACTION 1: I got your data.", ((Bean2) resp.getSession().getBean("bean2")).getText());
    // Request-scope beans come back on the response, and session-scope beans on the session.
    assertArrayEquals(new String[] {"bean1"}, resp.getBeanNames());
    assertArrayEquals(new String[] {"bean2"}, resp.getSession().getBeanNames());
  }

  @Test
  public void failingValidatorSkipsItsAction() throws Exception
  {
    UIFwController c = controller("<cfg><ValidatorList><Validator><Name>v</Name><ClassName>com.honeywell.generic.ui.framework.demo.MyValidator</ClassName></Validator></ValidatorList>"
      + "<ActionList><Action name='a'><ClassName>com.honeywell.generic.ui.framework.demo.MyAction1</ClassName>"
      + "<Bean name='bean2' scope='session'><ClassName>com.honeywell.generic.ui.framework.demo.Bean2</ClassName></Bean>"
      + "<Validator>v</Validator><Forward name='error' type='view'/></Action></ActionList></cfg>");
    // MyValidator fails, so MyAction1 never runs: the error forward is taken and bean2's text
    // stays null.
    IUIFwResponse resp = c.submitRequest(c.createRequest(c.openSession(), "a"));

    assertEquals("error", resp.getForwardCfg().getName());
    assertNull(((Bean2) resp.getSession().getBean("bean2")).getText());
  }

  @Test
  public void unknownActionAndUnknownBeanScopeAreRefused() throws Exception
  {
    UIFwController c = controller("<cfg><ActionList><Action name='a'><ClassName>com.honeywell.generic.ui.framework.NOPAction</ClassName>"
      + "<Bean name='b' scope='page'><ClassName>com.honeywell.generic.ui.framework.demo.Bean1</ClassName></Bean></Action></ActionList></cfg>");
    String session = c.openSession();
    try
    {
      c.createRequest(session, "missing");
      fail("unknown action accepted");
    }
    catch (GenericUIFrameworkException e)
    {
      assertTrue(e.getMessage().contains("'missing' action not found"));
    }
    try
    {
      // page is not a known bean scope, and createRequest refuses it with a message naming the
      // action.
      c.createRequest(session, "a");
      fail("unknown scope accepted");
    }
    catch (GenericUIFrameworkException e)
    {
      assertTrue(e.getMessage().contains("'a'"));
    }
  }

  @Test
  public void sessionExpiresAfterItsTimeoutAndDefaultIsThirtyMinutes() throws Exception
  {
    assertEquals(30, new UIFwController().getConfiguration().getSessionTimeout());

    // A timeout of 0 expires the session at the next check; the 20 ms sleep makes sure some time
    // has passed.
    UIFwController c = controller("<cfg><SessionTimeout>0</SessionTimeout><ActionList><Action name='a'><ClassName>com.honeywell.generic.ui.framework.NOPAction</ClassName></Action></ActionList></cfg>");
    String session = c.openSession();
    Thread.sleep(20);
    assertNull(c.getSession(session));
    // The expired session is also dropped from the id list, and a request on it names the session
    // id in its error.
    assertEquals(0, c.getSessionIds().length);
    try
    {
      c.createRequest(session, "a");
      fail("expired session accepted");
    }
    catch (GenericUIFrameworkException e)
    {
      assertTrue(e.getMessage().contains(session));
    }
  }
}
