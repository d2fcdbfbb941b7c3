/*
 * Drives the flow balancing view against a VAV device in a station copied from the balancer
 * folder, pressing its buttons and checking both the view's fields and the simulated LON node
 * behind the device. The station, device and node are set up once and shared by every test, so
 * what one test writes to the node stays for the tests after it. Each press clears the dialog
 * record first and reports the last dialog shown as kind and message, which the tests compare with
 * lexicon texts. Balancing runs as a job, and waitForJob polls until that job ends and the node no
 * longer reads as in use.
 */
package com.honeywell.flow.balancer.ui;

import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.ws.vav.balancer.BAttainSetpointFlowJob;
import com.tridium.lonworks.sim.BLonNode;
import com.tridium.workbench.FlowBalancingExample;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The flow balancing view on the station's VAV device, opened and pressed as its example does. */
public class BFlowBalancingViewTest
{
  /**
   * Labels and messages come from the flowBalancer lexicon, so buttons and fields are found by the
   * text the view shows, and dialogs are compared with the same messages.
   */
  static final Lexicon LEX = Lexicon.make("flowBalancer");
  static BComponent device;
  static BLonNode node;

  @BeforeClass
  public static void start() throws Exception
  {
    // The balancer folder is copied to a temp folder first, so what the station writes during the
    // tests stays out of the repo.
    StationHttp.start(StationHttp.copyOf("balancer"));
    device = (BComponent) BOrd.make(FlowBalancingExample.VAV_DEVICE).resolve().get();
    // The simulated node is looked up by name on the network's wire; reading its network variables
    // shows what the view actually wrote, apart from what its fields display.
    node = (BLonNode) ((BLonNetwork) device.getParent()).getWire().get("VAV_1");
  }

  @AfterClass
  public static void stop() throws Exception { StationHttp.stop(); }

  static BWbComponentView open() throws Exception
  {
    // Clearing before opening makes getLast return any dialog that the load itself showed; a
    // loadable device shows none.
    BDialog.clear();
    return FlowBalancingExample.open(FlowBalancingExample.VAV_DEVICE);
  }

  static BTextField field(BWbComponentView v, String labelKey) { return FlowBalancingExample.field(v, LEX.get(labelKey)); }

  /** Presses the button and returns the dialog it showed, as "kind: message". */
  static String press(BWbComponentView v, String key)
  {
    // Cleared first, so a press that shows no dialog returns null rather than the previous press's
    // dialog.
    BDialog.clear();
    BButton b = FlowBalancingExample.button(v, LEX.get(key));
    // press returns false for a disabled button, and the assert then fails with the key in its
    // message.
    assertTrue(key + " is enabled", b.press());
    BDialog.Shown d = BDialog.getLast();
    return d == null ? null : d.kind() + ": " + d.message();
  }

  /**
   * Reads one field of a network variable on the node as a LON float; a field of another type
   * fails the cast.
   */
  static float nv(String nv, String field) { return ((javax.baja.lonworks.londata.BLonFloat) node.read(nv).get(field)).getFloat(); }

  static String mode() { return node.read("nviFlowOverride").get("state").toString(); }

  /** Waits for the balancing job to end and the view to release the device. */
  static BAttainSetpointFlowJob waitForJob() throws Exception
  {
    BAttainSetpointFlowJob job = null;
    // Of the balancing jobs the service lists, the last one in its order is kept.
    for (BJob j : BJobService.getService().getJobs()) if (j instanceof BAttainSetpointFlowJob) job = (BAttainSetpointFlowJob) j;
    // Polls every 100 ms for at most 1500 rounds, about 150 seconds, until the job is no longer
    // alive and nviInUse element0 reads 0. The job is returned either way, so a timeout shows up
    // as a failed state assert in the caller.
    for (int i = 0; i < 1500 && (job.isAlive() || nv("nviInUse", "element0") != 0); i++) Thread.sleep(100);
    return job;
  }

  @Test
  public void buttonsInOrderBalanceTheDevice() throws Exception
  {
    BWbComponentView v = open();
    assertNull(BDialog.getLast());
    assertEquals("Auto", field(v, "device.mode").getText());

    // Taken before balancing as the max setpoint over the current K factor, so the expected
    // calculated K factor is 280 times this starting ratio.
    float flowOverK = nv("nciMaxFlowSetpt", "flow") / nv("nciKFactor", "countIncF");
    assertNull(press(v, "start.max.balance"));
    assertFalse(FlowBalancingExample.button(v, LEX.get("done")).isEnabled());
    BAttainSetpointFlowJob job = waitForJob();
    assertEquals(job.readLog().getString(), BJobState.success, job.getJobState());
    assertTrue(FlowBalancingExample.button(v, LEX.get("done")).isEnabled());
    assertEquals("OpenMaximum", field(v, "device.mode").getText());
    // After a max balance, the measured flow field starts out showing the max setpoint.
    assertEquals(field(v, "max.setpoint.label").getText(), field(v, "measured.flow.label").getText());

    // The text is converted before it is written, so 593.28 lands as 280 in maxMeasFlowAct; other
    // tests show the same factor of about 2.119, with 211.89 giving 100 and 677.97 giving 320.
    field(v, "measured.flow.label").setText("593.28");
    assertEquals("message: " + LEX.get("measured.flow.success"), press(v, "apply.measured.flow"));
    assertEquals(280f, nv("nciBalanceSetPts", "maxMeasFlowAct"), 0.01f);

    String calculated = press(v, "calculate.k.factor");
    // The success message embeds the K factor as shown in its field, so the expected text is built
    // from that field.
    assertEquals("message: " + LEX.getText("k.factor.calculated", new Object[] { field(v, "k.factor.label").getText() }), calculated);
    assertEquals(280 * flowOverK, Double.parseDouble(field(v, "k.factor.label").getText()), 0.01);

    assertEquals("message: " + LEX.get("k.factor.success"), press(v, "apply.k.factor"));
    assertEquals(280 * flowOverK, nv("nciKFactor", "countIncF"), 0.01f);

    // After Done, the override state reads hvoOff and the mode field shows Auto again.
    assertEquals("message: " + LEX.get("auto.mode.success"), press(v, "done"));
    assertEquals("hvoOff", mode());
    assertEquals("Auto", field(v, "device.mode").getText());
  }

  @Test
  public void minBalanceAtANewMinSetpointThenItsMeasuredFlow() throws Exception
  {
    BWbComponentView v = open();
    field(v, "min.setpoint.label").setText("211.89");
    assertEquals("message: " + LEX.get("min.setpoint.success"), press(v, "change.min.setpoint"));
    assertEquals(100f, nv("nciMinFlowSetpt", "flow"), 0.05f);

    assertNull(press(v, "start.min.balance"));
    BAttainSetpointFlowJob job = waitForJob();
    assertEquals(job.readLog().getString(), BJobState.success, job.getJobState());
    assertEquals("OpenMinimum", field(v, "device.mode").getText());
    // In OpenMinimum the applied flow goes to minMeasFlowAct rather than to the max value.
    assertEquals("message: " + LEX.get("measured.flow.success"), press(v, "apply.measured.flow"));
    assertEquals(100f, nv("nciBalanceSetPts", "minMeasFlowAct"), 0.05f);
    assertEquals("message: " + LEX.get("auto.mode.success"), press(v, "done"));
  }

  @Test
  public void setpointsAndValveOverridesAndTheirMistakes() throws Exception
  {
    BWbComponentView v = open();
    field(v, "max.setpoint.label").setText("677.97");
    assertEquals("message: " + LEX.get("max.setpoint.success"), press(v, "change.max.setpoint"));
    assertEquals(320f, nv("nciMaxFlowSetpt", "flow"), 0.05f);
    field(v, "max.setpoint.label").setText("20");
    // 20 is below the min setpoint, so the change is refused and the field goes back to the last
    // accepted text.
    assertEquals("error: " + LEX.get("max.less.than.min"), press(v, "change.max.setpoint"));
    assertEquals("677.97", field(v, "max.setpoint.label").getText());
    // Letter O's in place of zeros make the text unparsable as a decimal.
    field(v, "min.setpoint.label").setText("1OO");
    assertEquals("error: " + LEX.get("invalid.decimal.format"), press(v, "change.min.setpoint"));
    field(v, "k.factor.label").setText("40000");
    assertEquals("error: The K factor must be between 0.0 and 32535.0.", press(v, "apply.k.factor"));

    field(v, "ovr.heat.label").setText("40");
    // Valve overrides are written without conversion: 40 entered lands as 40 in reheatPos.
    assertEquals("message: " + LEX.get("override.reheat.valve.success"), press(v, "reheat.ovrd"));
    assertEquals(40f, nv("nviValveOvrd", "reheatPos"), 0f);
    field(v, "prp.reheat.label").setText("25");
    assertEquals("message: " + LEX.get("override.peripheral.heat.valve.success"), press(v, "periph.heat.ovrd"));
    assertEquals(25f, nv("nviValveOvrd", "periphPos"), 0f);
    field(v, "prp.reheat.label").setText("2.5");
    // The peripheral valve takes whole numbers only, so 2.5 is refused and the field goes back to
    // the last value, now shown as 25.0.
    assertEquals("error: " + LEX.get("invalid.integer.format"), press(v, "periph.heat.ovrd"));
    assertEquals("25.0", field(v, "prp.reheat.label").getText());
  }

  @Test
  public void resetAndTheStepsThatNeedABalance() throws Exception
  {
    BWbComponentView v = open();
    // In Auto mode, applying a measured flow shows a message instead of writing a value.
    assertEquals("message: " + LEX.get("measured.flow.auto.mode"), press(v, "apply.measured.flow"));
    field(v, "k.factor.label").setText("84");
    assertEquals("message: " + LEX.get("k.factor.success"), press(v, "apply.k.factor"));
    assertEquals(84f, nv("nciKFactor", "countIncF"), 0f);
    // Reset puts the K factor back to 1000, undoing the 84 written just before, and sets the max
    // measured flow equal to the max setpoint.
    assertEquals("message: " + LEX.get("reset.success"), press(v, "reset"));
    assertEquals(1000f, nv("nciKFactor", "countIncF"), 0f);
    assertEquals(nv("nciMaxFlowSetpt", "flow"), nv("nciBalanceSetPts", "maxMeasFlowAct"), 0f);
    assertEquals("1000.0", field(v, "k.factor.label").getText());
    // After the reset, calculating a K factor is refused until a max balance has been done.
    assertEquals("error: " + LEX.get("max.balance.k.factor"), press(v, "calculate.k.factor"));
  }

  @Test
  public void aDeviceInUseRefusesEveryStep() throws Exception
  {
    BWbComponentView v = open();
    BComponent actions = (BComponent) device.get("Actions");
    actions.invoke(actions.getAction("setDeviceInUse"), javax.baja.sys.BBoolean.TRUE);
    try
    {
      // Each pair is a button key and the suffix of the in-use message that button shows.
      String[][] refusals = { { "start.max.balance", "start.max" }, { "start.min.balance", "start.min" }, { "apply.measured.flow", "set.measured" },
        { "apply.k.factor", "set.k.factor" }, { "change.max.setpoint", "set.max" }, { "change.min.setpoint", "set.min" },
        { "reheat.ovrd", "set.reheat.valve" }, { "periph.heat.ovrd", "set.periph.valve" }, { "reset", "reset" }, { "done", "set.auto" } };
      for (String[] r : refusals) assertEquals("error: " + LEX.get("device.in.use.message." + r[1]), press(v, r[0]));
      assertEquals("hvoOff", mode());
    }
    finally
    {
      // Done in finally, so a failed assert does not leave the shared device in use for the other
      // tests.
      actions.invoke(actions.getAction("setDeviceInUse"), javax.baja.sys.BBoolean.FALSE);
    }
  }

  @Test
  public void loadRefusesAnOfflineUncommissionedOrNonVavDevice() throws Exception
  {
    // A copy named Box2 is added next to the device; with the subnet and node address set to 1 and
    // 11, its load reports the device offline.
    BComponent box = (BComponent) device.newCopy();
    ((javax.baja.lonworks.BLonDevice) box).getDeviceData().setSubnetNodeId(javax.baja.lonworks.datatypes.BSubnetNode.make(1, 11));
    ((BComponent) device.getParent()).add("Box2", box);
    try
    {
      assertRefused("device.offline");
      ((javax.baja.lonworks.BLonDevice) box).getDeviceData().setSubnetNodeId(javax.baja.lonworks.datatypes.BSubnetNode.make(1, 10));
      ((BComponent) box.get("ControlProgram")).set("ModifiedFlag", javax.baja.sys.BInteger.make(1));
      // Back on 1 and 10 it passes the offline check, and a ModifiedFlag of 1 then makes the load
      // report it as not commissioned.
      assertRefused("device.not.commissioned");
      ((BComponent) box.get("ControlProgram")).set("ModifiedFlag", javax.baja.sys.BInteger.make(0));
      box.remove("Actions");
      box.add("Actions", new com.honeywell.ws.device.templates.lon.spyder.BSpyderDefaultActions());
      // With ModifiedFlag back at 0, replacing its Actions with default Spyder actions makes it
      // fail the VAV check instead.
      assertRefused("not.vav.device");
    }
    finally
    {
      ((BComponent) device.getParent()).remove("Box2");
    }
  }

  static void assertRefused(String key) throws Exception
  {
    BDialog.clear();
    // The view is opened on Box2 by replacing VAV_1 in the example device's ord.
    BWbComponentView v = FlowBalancingExample.open(FlowBalancingExample.VAV_DEVICE.replace("VAV_1", "Box2"));
    // A refused load shows exactly one error dialog, whose header and message come from the key's
    // .header and .message texts.
    assertEquals(new BDialog.Shown("error", v, LEX.get(key + ".header"), LEX.get(key + ".message")), BDialog.getLast());
    assertEquals("", field(v, "device.mode").getText());
    assertFalse(FlowBalancingExample.button(v, LEX.get("start.max.balance")).isEnabled());
  }
}
