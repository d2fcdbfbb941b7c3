/*
 * Runs a workbench view that balances airflow on one networked VAV device. On load it checks the
 * device through its Actions component, finds or creates a hidden balancer under the station
 * drivers, fetches a summary object for the device, and builds a grid of fields and buttons. Each
 * button handler checks the device's in-use flag, parses its field, validates a bean snapshot,
 * calls the balancer, then refetches the summary and redraws its field. Starting a min or max
 * balance launches a job, sets the in-use flag and subscribes to the job; job events update the
 * readouts, re-enable widgets and, through the inner subscriber, clear the flag once the job stops
 * running.
 */
package com.honeywell.flow.balancer.ui;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.device.vav.objects.BVAVFlowControlEnum;
import com.honeywell.ws.device.vav.objects.BVAVParam;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;
import com.honeywell.ws.validator.vav.balancer.ApplyKFactorValidator;
import com.honeywell.ws.validator.vav.balancer.ApplyMeasuredAirFlowValidator;
import com.honeywell.ws.validator.vav.balancer.ChangeMaxFlowSetpointValidator;
import com.honeywell.ws.validator.vav.balancer.ChangeMinFlowSetpointValidator;
import com.honeywell.ws.vav.balancer.BAttainSetpointFlowJob;
import com.honeywell.ws.vav.balancer.BWsVavBalancer;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;
import com.tridium.sys.Nre;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.job.BJobBar;

import java.text.DecimalFormat;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

public class BFlowBalancingView
  extends BWbComponentView
{
  public static final Type TYPE;
  public static final Log LOG;
  private static final String BALANCER_NAME = "balancer";
  private static final String ACTIONS_SLOT_NAME = "Actions";
  private static final String DEVICE_ACTION_IS_ONLINE = "isOnline";
  private static final String DEVICE_ACTION_IS_COMMISSIONED = "isCommissioned";
  private static final String DEVICE_ACTION_CHECK_IN_USE = "isDeviceInUse";
  private static final String DEVICE_ACTION_SET_IN_USE = "setDeviceInUse";
  private static final String DEVICE_ACTION_IS_VAV = "isVAV";
  private static final String DEVICE_ACTION_SET_VAV_PARAM = "setVAVParam";
  private static final String VALID_DEV_SLOT_NAME = "WsValidDevice";
  private static final String BALANCER_COMPONENT = "BalancerComponent";
  private static final String NATIVE_FLOW_UNIT = "liters per second";
  private static final String FROM_FLOW_UNIT = "cubic feet per minute";
  private static final DecimalFormat DECIMAL = new DecimalFormat("####.00");
  private static final int VIEW_HEIGHT = 530;
  private static final int VIEW_WIDTH = 730;
  /**
   * Messages come from the module lexicon. TYPE is set by the static block before any instance
   * exists, so this initializer can use it.
   */
  protected Lexicon lexicon = TYPE.getModule().getLexicon();
  /**
   * Summary object from the balancer for the displayed device. The handlers replace it after each
   * action and rebind it with setDeviceReference, so its values reflect the device rather than
   * unsent edits.
   */
  protected BWsVavDevice vavDevice;
  protected BWsVavBalancer balancer;
  protected IWsValidator validator;
  /**
   * Captured from the runtime setting when the view is built. The constructor and
   * setUnitConversion push it into the global engineering unit and the balancer component, and
   * getDisplayUnitSymbol uses it for the labels.
   */
  private int unitConversion = Nre.unitConversion;
  /**
   * Progress bar above the grid. It is created in createView, which must run before attachJob
   * loads a job into it.
   */
  protected BJobBar bar;
  protected BEdgePane content;
  /**
   * Nav ord of the max balance job. It is set when a max job is started, or when a running job is
   * attached while the device is in open-maximum mode; calculateKFactor refuses to work while it
   * is null.
   */
  private BOrd maxBalanceJobOrd;
  private BOrd minBalanceJobOrd;
  /**
   * Only one subscriber is kept: showJobProgressBar unsubscribes the previous one before watching
   * a new job.
   */
  private JobSubscriber subscriber;
  /**
   * Enabled state to restore when a job finishes. It is true only if the device passed every load
   * check.
   */
  private boolean disableWidgetsAfterJobCompletes;
  private BTextField deviceMode;
  private BTextField kFactor;
  private BTextField damperPos;
  private BTextField sensedFlow;
  private BTextField measuredFlow;
  private BTextField maxFlowSetpoint;
  private BTextField minFlowSetpoint;
  private BTextField reheatValve;
  private BTextField peripheralHeatValve;
  private BButton applyKFactor;
  private BButton calculateKFactor;
  private BButton applyMeasuredFlow;
  private BButton changeMaxSetpoint;
  private BButton changeMinSetpoint;
  private BButton startMaxBalance;
  private BButton startMinBalance;
  private BButton reset;
  private BButton done;
  private BButton overrideReheatValve;
  private BButton overridePeriphHeatValve;
  
  public Type getType()
  {
    return TYPE;
  }
  
  // Releases the device's in-use flag once the balancing job has finished.
  private class JobSubscriber
    extends Subscriber
  {
    /**
     * Device whose in-use flag is cleared; it is captured when the job is started.
     */
    private BDevice device;
    
    /**
     * Any state other than running or unknown counts as finished, so success, failure or cancel
     * all release the device. The flag is cleared again on each later event that arrives in such a
     * state.
     */
    public void event(BComponentEvent event)
    {
      BComponent sourceComponent = event.getSourceComponent();
      if ((sourceComponent instanceof BAttainSetpointFlowJob))
      {
        BAttainSetpointFlowJob job = (BAttainSetpointFlowJob)sourceComponent;
        if ((job.getJobState() != BJobState.running) && (job.getJobState() != BJobState.unknown)) {
          BFlowBalancingView.this.setDeviceNotInUse(this.device);
        }
      }
    }
    
    public JobSubscriber(BDevice device)
    {
      this.device = device;
    }
  }
  
  /**
   * The checks run in a fixed order, and each failure shows a dialog and returns early. The
   * finally block still builds the view, so the grid always appears, disabled when any check
   * failed. Example: an offline device leaves commissioned, vav and networkValid false, so
   * updateWidgets ends up false.
   */
  protected void doLoadValue(BObject object, Context context)
    throws Exception
  {
    // Every flag starts false so the finally block sees a failed value for each check that never
    // ran.
    BBoolean online = BBoolean.FALSE;
    BBoolean commissioned = BBoolean.FALSE;
    BBoolean vav = BBoolean.FALSE;
    BBoolean networkValid = BBoolean.FALSE;
    BBoolean device = BBoolean.FALSE;
    try
    {
      BDevice d = (BDevice)object;
      // Leasing loads the proxy's slots so the Actions child can be read.
      d.lease();
      BComponent actions = (BComponent)d.get("Actions");
      Action action = actions.getAction("isOnline");
      online = (BBoolean)actions.invoke(action, null);
      if (!online.getBoolean())
      {
        BDialog.error(this, lexicon.get("device.offline.header"), lexicon.get("device.offline.message"));
        return;
      }
      action = actions.getAction("isCommissioned");
      commissioned = (BBoolean)actions.invoke(action, null);
      if (!commissioned.getBoolean())
      {
        BDialog.error(this, lexicon.get("device.not.commissioned.header"), lexicon.get("device.not.commissioned.message"));
        return;
      }
      action = actions.getAction("isVAV");
      vav = (BBoolean)actions.invoke(action, null);
      if (!vav.getBoolean())
      {
        BDialog.error(this, lexicon.get("not.vav.device.header"), lexicon.get("not.vav.device.message"));
        return;
      }
      // The balancer must exist before setUnitConversion and getVavDevice run, because both read
      // it.
      this.balancer = getVavBalancer();
      
      setUnitConversion();
      // The interface check runs only after the first three checks pass; on failure its error list
      // is read from the Actions child.
      action = actions.getAction("validateNetworkInterface");
      networkValid = (BBoolean)actions.invoke(action, null);
      if (!networkValid.getBoolean())
      {
        // Depth 2 loads the validationErrors vector and its entries before they are read.
        actions.lease(2);
        BVector v = (BVector)actions.get("validationErrors");
        // Errors are numbered from 1, one per line after the header text, giving for example "1.
        // first.\n2. second.\n".
        int idx = 1;
        String message = lexicon.get("invalid.network.interface.message") + '\n';
        SlotCursor cursor = v.getSlots();
        LOG.trace("Number of errors: " + v.getSlotCount());
        while (cursor.next())
        {
          message = message + idx + ". " + cursor.get().toString() + ".\n";
          idx++;
        }
        BDialog.error(this, lexicon.get("invalid.network.interface.header"), message);
        return;
      }
      this.vavDevice = getVavDevice();
      this.vavDevice.setDeviceRef(d);
      // The channel is bound to the device's parent, cast to a device network.
      this.vavDevice.getChannel().setChannelRef((BDeviceNetwork)((BDevice)object).getParent());
    }
    finally
    {
      // createView must come before isJobRunning, because attachJob loads the job into the bar
      // created here.
      createView();
      // When commissioning failed, or an earlier check returned before commissioning was read, a
      // running job for this device is failed instead of reattached, and isJobRunning reports
      // false.
      BBoolean jobRunning = BBoolean.make(isJobRunning(!commissioned.getBoolean()));
      boolean updateWidgets = (online.getBoolean()) && (commissioned.getBoolean()) && (vav.getBoolean()) && (networkValid.getBoolean());
      this.disableWidgetsAfterJobCompletes = updateWidgets;
      // A running job keeps the widgets disabled. handleComponentEvent re-enables them from the
      // stored flag when the job ends.
      updateWidgets = (updateWidgets) && (!jobRunning.getBoolean());
      enableDisableWidgets(updateWidgets);
    }
  }
  
  /**
   * Attaches any job found for this device to the bar and to event handling, even one that is no
   * longer running. Returns true only when that job is running and addJob is false. With addJob
   * true, a running job is failed with a lexicon message and false is returned.
   */
  private final boolean isJobRunning(boolean addJob)
  {
    BJob job = getAttainSetpointFlowJob();
    if (job != null)
    {
      attachJob(job);
      if (job.getJobState() == BJobState.running)
      {
        if (addJob)
        {
          failJob(job);
          return false;
        }
        return true;
      }
    }
    return false;
  }
  

  private final void failJob(BJob job) {
    job.failed(new Exception(this.lexicon.getText("cannot.attain.stable.flow.application.modified")));
  }
  

  /**
   * Keys the summary request by the device name and its parent network's name and marks the device
   * valid first. Returns the first device child of the returned vector. Relies on this.balancer
   * already being set.
   */
  private final BWsVavDevice getVavDevice()
  {
    BDevice device = (BDevice)getCurrentValue();
    BFacets deviceNameFacet = BFacets.make("deviceName", device.getName());
    BFacets channelNameFacet = BFacets.make("channelName", device.getParent().getName());
    BFacets deviceChannelFacets = BFacets.make(deviceNameFacet, channelNameFacet);
    makeDeviceValid(device);
    BVector children = this.balancer.getVavDeviceSummary(deviceChannelFacets);
    return (BWsVavDevice)children.getChildren(BWsDevice.class)[0];
  }
  

  // Finds the balancer under the station drivers, creating it and its component when missing.
  private final BWsVavBalancer getVavBalancer()
  {
    BWsVavBalancer vavBalancer = null;
    BBalancerComponent balancerComp = null;
    BOrd ord = BOrd.make("station:|slot:/Drivers");
    BDriverContainer driverContainer = (BDriverContainer)ord.resolve(getCurrentValue()).get();
    // Leasing loads the container's children so the balancer slot lookup can see them.
    driverContainer.lease();
    if (driverContainer.get("balancer") != null)
    {
      vavBalancer = (BWsVavBalancer)driverContainer.get("balancer");
      vavBalancer.lease();
      balancerComp = (BBalancerComponent)vavBalancer.get("BalancerComponent");
    }
    // Covers two cases: with no balancer at all, a hidden one is added; with a balancer that lacks
    // its component, only the component is added.
    if ((vavBalancer == null) || (balancerComp == null))
    {
      if (vavBalancer == null) {
        driverContainer.add("balancer", new BWsVavBalancer(), Flags.HIDDEN, null);
      }
      // Leased again so the newly added balancer can be read back through the container.
      driverContainer.lease();
      vavBalancer = (BWsVavBalancer)driverContainer.get("balancer");
      vavBalancer.add("BalancerComponent", new BBalancerComponent());
      vavBalancer.lease();
      balancerComp = (BBalancerComponent)vavBalancer.get("BalancerComponent");
      // Managers are added only when the component is newly created here.
      balancerComp.addManagers();
      BComponent deviceManager = (BComponent)vavBalancer.get("DeviceManager");
      LOG.trace("Device manager: " + deviceManager);
    }
    vavBalancer.lease();
    // Runs on every call, whether the balancer was found or created.
    balancerComp.setLicenseFeature();
    
    return vavBalancer;
  }
  

  /**
   * Does nothing if the balancer or its component is absent.
   */
  private final void setUnitConversion()
  {
    if (this.balancer != null)
    {
      this.balancer.lease();
      BBalancerComponent balancerComp = (BBalancerComponent)this.balancer.get("BalancerComponent");
      if (balancerComp != null) {
        balancerComp.setUnitConversion(BUnitConversion.make(this.unitConversion));
      }
    }
  }
  
  /**
   * add is used only when the flag slot is absent; an existing slot is overwritten with TRUE
   * instead.
   */
  private final void makeDeviceValid(BDevice device)
  {
    if (device.get("WsValidDevice") == null) {
      device.add("WsValidDevice", BBoolean.TRUE);
    } else {
      device.set("WsValidDevice", BBoolean.TRUE);
    }
  }
  
  /**
   * The in-use flag is the lock shared by all handlers: each one checks it before changing the
   * device, the balance starters set it, and JobSubscriber clears it.
   */
  private final boolean isDeviceInUse(BDevice device)
  {
    BComponent actions = (BComponent)device.get("Actions");
    Action action = actions.getAction("isDeviceInUse");
    BBoolean inUseStatus = (BBoolean)actions.invoke(action, null);
    return inUseStatus.getBoolean();
  }
  

  private final void setDeviceInUse(BDevice device)
  {
    BComponent actions = (BComponent)device.get("Actions");
    Action action = actions.getAction("setDeviceInUse");
    actions.invoke(action, BBoolean.TRUE);
  }
  
  private final void setDeviceNotInUse(BDevice device)
  {
    BComponent actions = (BComponent)device.get("Actions");
    Action action = actions.getAction("setDeviceInUse");
    actions.invoke(action, BBoolean.FALSE);
  }
  

  /**
   * Rebuilds every widget and subscription from scratch, so each load replaces the previous grid.
   * Values are filled in only when vavDevice was fetched.
   */
  private final void createView()
  {
    // The read-only displays (mode, damper position, sensed flow) are disabled here, and
    // enableDisableWidgets never touches them.
    this.deviceMode = new BTextField();
    this.deviceMode.setEnabled(false);
    this.kFactor = new BTextField();
    this.damperPos = new BTextField();
    this.damperPos.setEnabled(false);
    this.sensedFlow = new BTextField();
    this.sensedFlow.setEnabled(false);
    this.measuredFlow = new BTextField();
    this.maxFlowSetpoint = new BTextField();
    this.minFlowSetpoint = new BTextField();
    this.reheatValve = new BTextField();
    this.peripheralHeatValve = new BTextField();
    
    this.applyKFactor = new BButton(this.lexicon.get("apply.k.factor"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.applyKFactor();
      }
      
    }.subscribe(this.applyKFactor);
    this.calculateKFactor = new BButton(this.lexicon.get("calculate.k.factor"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.calculateKFactor();
      }
      
    }.subscribe(this.calculateKFactor);
    this.applyMeasuredFlow = new BButton(this.lexicon.get("apply.measured.flow"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.applyMeasuredFlow();
      }
      
    }.subscribe(this.applyMeasuredFlow);
    this.changeMaxSetpoint = new BButton(this.lexicon.get("change.max.setpoint"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.changeMaxSetpoint();
      }
      
    }.subscribe(this.changeMaxSetpoint);
    this.changeMinSetpoint = new BButton(this.lexicon.get("change.min.setpoint"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.changeMinSetpoint();
      }
      
    }.subscribe(this.changeMinSetpoint);
    this.startMaxBalance = new BButton(this.lexicon.get("start.max.balance"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.startMaxBalance();
      }
      
    }.subscribe(this.startMaxBalance);
    this.startMinBalance = new BButton(this.lexicon.get("start.min.balance"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.startMinBalance();
      }
      
    }.subscribe(this.startMinBalance);
    
    this.reset = new BButton(this.lexicon.get("reset"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.reset();
      }
      
    }.subscribe(this.reset);
    this.done = new BButton(this.lexicon.get("done"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.setToAutoMode();
      }
    }.subscribe(this.done);
    
    this.overrideReheatValve = new BButton(this.lexicon.get("reheat.ovrd"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.overrideReheatValve();
      }
      
    }.subscribe(this.overrideReheatValve);
    this.overridePeriphHeatValve = new BButton(this.lexicon.get("periph.heat.ovrd"));
    new WidgetSubscriber()
    {
      public final void actionPerformed(BWidgetEvent event)
      {
        BFlowBalancingView.this.overridePeriphHeatValve();
      }
      
    }.subscribe(this.overridePeriphHeatValve);
    
    BLabel damperPosUnitLabel = new BLabel();
    BLabel sensedFlowUnitLabel = new BLabel();
    BLabel measuredFlowUnitLabel = new BLabel();
    BLabel maxSetptUnitLabel = new BLabel();
    BLabel minSetptUnitLabel = new BLabel();
    BLabel reheatValveLabel = new BLabel(this.lexicon.get("ovr.heat.label"));
    BLabel peripheralHeatValveLabel = new BLabel(this.lexicon.get("prp.reheat.label"));
    BLabel reheatValveUnitLabel = new BLabel();
    BLabel periphHeatValveUnitLabel = new BLabel();
    
    // Five-column grid; empty labels act as filler cells.
    BWidget[] widgets = { new BLabel(this.lexicon.get("device.mode")), this.deviceMode, new BLabel(""), new BLabel(""), new BLabel(""), new BLabel(this.lexicon.get("k.factor.label")), this.kFactor, new BLabel(""), this.applyKFactor, this.calculateKFactor, new BLabel(this.lexicon.get("damper.pos.label")), this.damperPos, damperPosUnitLabel, new BLabel(""), new BLabel(""), new BLabel(this.lexicon.get("sensed.flow.label")), this.sensedFlow, sensedFlowUnitLabel, new BLabel(""), new BLabel(""), new BLabel(this.lexicon.get("measured.flow.label")), this.measuredFlow, measuredFlowUnitLabel, this.applyMeasuredFlow, new BLabel(""), new BLabel(this.lexicon.get("max.setpoint.label")), this.maxFlowSetpoint, maxSetptUnitLabel, this.changeMaxSetpoint, this.startMaxBalance, new BLabel(this.lexicon.get("min.setpoint.label")), this.minFlowSetpoint, minSetptUnitLabel, this.changeMinSetpoint, this.startMinBalance, reheatValveLabel, this.reheatValve, reheatValveUnitLabel, this.overrideReheatValve, new BLabel(""), peripheralHeatValveLabel, this.peripheralHeatValve, periphHeatValveUnitLabel, this.overridePeriphHeatValve, new BLabel(""), new BLabel(""), new BLabel(""), new BLabel(""), this.reset, this.done };
    

    // Valve rows start hidden and become visible only when the device reports support for that
    // override.
    this.reheatValve.setVisible(false);
    this.overrideReheatValve.setVisible(false);
    reheatValveLabel.setVisible(false);
    reheatValveUnitLabel.setVisible(false);
    this.peripheralHeatValve.setVisible(false);
    this.overridePeriphHeatValve.setVisible(false);
    peripheralHeatValveLabel.setVisible(false);
    periphHeatValveUnitLabel.setVisible(false);
    if (this.vavDevice != null)
    {
      this.deviceMode.setText(getDeviceMode());
      this.kFactor.setText(Double.toString(this.vavDevice.getKFactor()));
      this.damperPos.setText(Integer.toString(this.vavDevice.getDamperPosition()));
      this.sensedFlow.setText(toDisplayValue(this.vavDevice.getSensedAirFlow(), BUnit.getUnit("liters per second"), this.vavDevice.getSensedAirFlowUnit()));
      
      this.measuredFlow.setText(toDisplayValue(this.vavDevice.getActualFlow(), BUnit.getUnit("liters per second"), this.vavDevice.getActualFlowUnit()));
      
      this.maxFlowSetpoint.setText(toDisplayValue(this.vavDevice.getMaxAirFlowSetpoint(), BUnit.getUnit("liters per second"), this.vavDevice.getMaxAirFlowSetpointUnit()));
      
      this.minFlowSetpoint.setText(toDisplayValue(this.vavDevice.getMinAirFlowSetpoint(), BUnit.getUnit("liters per second"), this.vavDevice.getMinAirFlowSetpointUnit()));
      
      // Positions above 100 are shown as "NaN"; for example 101 gives "NaN", while 100 gives
      // "100.0".
      if (this.vavDevice.getOvrReheatPos() <= 100) {
        this.reheatValve.setText(toDisplayValue(this.vavDevice.getOvrReheatPos(), this.vavDevice.getOvrReheatPosUnit(), this.vavDevice.getOvrReheatPosUnit()));
      } else {
        this.reheatValve.setText("NaN");
      }
      if (this.vavDevice.getOvrPeriphHeatPos() <= 100) {
        this.peripheralHeatValve.setText(toDisplayValue(this.vavDevice.getOvrPeriphHeatPos(), this.vavDevice.getOvrPeriphHeatPosUnit(), this.vavDevice.getOvrPeriphHeatPosUnit()));
      } else {
        this.peripheralHeatValve.setText("NaN");
      }
      reheatValveUnitLabel.setText(getDisplayUnitSymbol(this.vavDevice.getOvrReheatPosUnit()));
      periphHeatValveUnitLabel.setText(getDisplayUnitSymbol(this.vavDevice.getOvrPeriphHeatPosUnit()));
      damperPosUnitLabel.setText(getDisplayUnitSymbol(this.vavDevice.getDamperPositionUnit()));
      // All four flow labels show the symbol that the current conversion setting maps liters per
      // second to.
      sensedFlowUnitLabel.setText(getDisplayUnitSymbol(BUnit.getUnit("liters per second")));
      measuredFlowUnitLabel.setText(getDisplayUnitSymbol(BUnit.getUnit("liters per second")));
      maxSetptUnitLabel.setText(getDisplayUnitSymbol(BUnit.getUnit("liters per second")));
      minSetptUnitLabel.setText(getDisplayUnitSymbol(BUnit.getUnit("liters per second")));
      
      this.reheatValve.setVisible(this.vavDevice.getSupportsReheatValveOvrd());
      this.overrideReheatValve.setVisible(this.vavDevice.getSupportsReheatValveOvrd());
      reheatValveLabel.setVisible(this.vavDevice.getSupportsReheatValveOvrd());
      reheatValveUnitLabel.setVisible(this.vavDevice.getSupportsReheatValveOvrd());
      
      this.peripheralHeatValve.setVisible(this.vavDevice.getSupportsPeriphHeatValveOvrd());
      this.overridePeriphHeatValve.setVisible(this.vavDevice.getSupportsPeriphHeatValveOvrd());
      peripheralHeatValveLabel.setVisible(this.vavDevice.getSupportsPeriphHeatValveOvrd());
      periphHeatValveUnitLabel.setVisible(this.vavDevice.getSupportsPeriphHeatValveOvrd());
    }
    // 50 entries over 5 columns make 10 rows. Each row is five consecutive entries, so inserting
    // or removing one entry shifts every later cell.
    BGridPane gridPane = new BGridPane(5, widgets);
    gridPane.setColumnGap(5);
    gridPane.setRowGap(25.0D);
    // The view has a fixed size of 730 by 530. The canvas view size below matches it, so the
    // scroll pane shows scroll bars when the window is smaller.
    double w = VIEW_WIDTH;
    double h = VIEW_HEIGHT;
    BWidget pane = new BWidget();
    gridPane.setBounds(0.0D, 0.0D, w, h);
    
    this.content = new BEdgePane();
    this.bar = new BJobBar();
    attach(this.bar);
    BBorderPane borderPanel = new BBorderPane(this.bar, BBorder.solid, BInsets.DEFAULT);
    borderPanel.setFill(Theme.widget().getWindowBackground());
    this.content.setTop(borderPanel);
    this.content.setCenter(gridPane);
    this.content.setBounds(0.0D, 0.0D, w, h);
    pane.add("content", this.content);
    pane.setBounds(0.0D, 0.0D, w, h);
    BCanvasPane canvas = new BCanvasPane();
    canvas.setValign(BValign.top);
    canvas.setViewSize(BSize.make(w, h));
    canvas.add("pane", pane);
    
    BScrollPane sp = new BScrollPane(new BBorderPane(canvas));
    sp.setHpolicy(BScrollBarPolicy.asNeeded);
    sp.setVpolicy(BScrollBarPolicy.asNeeded);
    sp.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
    setContent(sp);
  }
  

  /**
   * Called from job events. The flow goes through toDisplayValue, so it is only formatted to at
   * most two decimals.
   */
  private final void updateView(double curFlow, int damperPos)
  {
    this.sensedFlow.setText(toDisplayValue(curFlow, BUnit.getUnit("liters per second"), BUnit.getUnit("cubic feet per minute")));
    

    this.damperPos.setText(Integer.toString(damperPos));
    this.deviceMode.setText(getDeviceMode());
  }
  
  // Returns the setpoint flow job already running for the current device, if any.
  private final BJob getAttainSetpointFlowJob()
  {
    // Resolved relative to the current device so it finds the job service of that device's
    // station.
    BOrd ord = BOrd.make("slot:/Services/JobService");
    BJobService jobService = (BJobService)ord.resolve(getCurrentValue()).get();
    
    BJob[] jobs = jobService.getJobs();
    // Matching compares the text of the device's slot path ord with the text of each job's device
    // ord. The first match wins, and null means no job matched.
    String deviceId = ((BDevice)getCurrentValue()).getSlotPathOrd().toString();
    for (int i = 0; i < jobs.length; i++) {
      if (((jobs[i] instanceof BAttainSetpointFlowJob)) && (deviceId.equals(((BAttainSetpointFlowJob)jobs[i]).getDeviceOrd().toString()))) {
        return jobs[i];
      }
    }
    return null;
  }
  

  private final void attachJob(BJob job)
  {
    // The mode read from the device decides which ord the job fills: open maximum sets the max
    // ord, open minimum the min ord, and any other mode sets neither. This is skipped when no
    // summary was fetched.
    if (this.vavDevice != null)
    {
      if (isMaxBalancing()) {
        this.maxBalanceJobOrd = job.getNavOrd();
      } else if (isMinBalancing()) {
        this.minBalanceJobOrd = job.getNavOrd();
      }
    }
    // Routes the job's events to handleComponentEvent.
    registerForComponentEvents(job);
    this.bar.load(job);
    // Widgets stay disabled until handleComponentEvent sees the job leave the running and unknown
    // states.
    enableDisableWidgets(false);
  }
  

  /**
   * Covers the editable flow and K-factor fields and every button. The valve text fields are not
   * toggled, while their override buttons follow state.
   */
  private final void enableDisableWidgets(boolean state)
  {
    this.applyKFactor.setEnabled(state);
    this.kFactor.setEnabled(state);
    this.measuredFlow.setEnabled(state);
    this.maxFlowSetpoint.setEnabled(state);
    this.minFlowSetpoint.setEnabled(state);
    this.calculateKFactor.setEnabled(state);
    this.applyMeasuredFlow.setEnabled(state);
    this.changeMaxSetpoint.setEnabled(state);
    this.changeMinSetpoint.setEnabled(state);
    this.startMaxBalance.setEnabled(state);
    this.startMinBalance.setEnabled(state);
    this.reset.setEnabled(state);
    this.done.setEnabled(state);
    this.overrideReheatValve.setEnabled(state);
    this.overridePeriphHeatValve.setEnabled(state);
  }
  

  /**
   * The parameter goes to the device through the setVAVParam action on its Actions child, not
   * through the balancer.
   */
  private final void setVAVParam(BVAVParam vavParam)
  {
    BDevice device = (BDevice)getCurrentValue();
    BComponent actions = (BComponent)device.get("Actions");
    Action action = actions.getAction("setVAVParam");
    actions.invoke(action, vavParam);
  }
  

  /**
   * Follows the same pattern as overrideReheatValve: guard on the in-use flag, parse an integer,
   * send it as the override parameter. The finally block always refetches and redraws, so rejected
   * or unparsable text such as "12.5" is replaced by the device value.
   */
  protected void overridePeriphHeatValve()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        int overridePositionValue = Integer.parseInt(this.peripheralHeatValve.getText());
        
        BVAVParam overridePositionParam = new BVAVParam();
        overridePositionParam.setParamName(BVAVParamEnum.OverridePeripheralPosition);
        overridePositionParam.setParamValue(BInteger.make(overridePositionValue));
        setVAVParam(overridePositionParam);
        BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("override.peripheral.heat.valve.success"));
      }
      else
      {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.periph.valve"));
      }
    }
    catch (NumberFormatException e)
    {
      BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("invalid.integer.format"));
    }
    finally
    {
      // Refetches and rebinds the summary so the next in-use guard reads the current device.
      this.vavDevice = getVavDevice();
      setDeviceReference();
      if (this.vavDevice.getOvrPeriphHeatPos() <= 100) {
        this.peripheralHeatValve.setText(toDisplayValue(this.vavDevice.getOvrPeriphHeatPos(), this.vavDevice.getOvrPeriphHeatPosUnit(), this.vavDevice.getOvrPeriphHeatPosUnit()));
      } else {
        this.peripheralHeatValve.setText("NaN");
      }
    }
  }
  

  /**
   * Sends the reheat override position as an integer parameter. Text such as "abc" brings up the
   * invalid-integer dialog, and the field is then reset from the device.
   */
  protected void overrideReheatValve()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        int overridePositionValue = Integer.parseInt(this.reheatValve.getText());
        
        BVAVParam overridePositionParam = new BVAVParam();
        overridePositionParam.setParamName(BVAVParamEnum.OverrideReheatPosition);
        overridePositionParam.setParamValue(BInteger.make(overridePositionValue));
        setVAVParam(overridePositionParam);
        BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("override.reheat.valve.success"));
      }
      else
      {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.reheat.valve"));
      }
    }
    catch (NumberFormatException e)
    {
      BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("invalid.integer.format"));
    }
    finally
    {
      this.vavDevice = getVavDevice();
      setDeviceReference();
      if (this.vavDevice.getOvrReheatPos() <= 100) {
        this.reheatValve.setText(toDisplayValue(this.vavDevice.getOvrReheatPos(), this.vavDevice.getOvrReheatPosUnit(), this.vavDevice.getOvrReheatPosUnit()));
      } else {
        this.reheatValve.setText("NaN");
      }
    }
  }
  
  /**
   * Returns the display tag of the device's flow-control parameter. Returns an empty string when
   * there is no summary or the parameter is not that enum.
   */
  protected String getDeviceMode()
  {
    if (this.vavDevice != null)
    {
      setDeviceReference();
      BVAVParam flowControlParam = new BVAVParam();
      flowControlParam.setParamName(BVAVParamEnum.FlowControl);
      BValue val = this.vavDevice.getVavParam(BVAVParamEnum.FlowControl);
      if ((val instanceof BVAVFlowControlEnum))
      {
        BVAVFlowControlEnum flowControlEnum = (BVAVFlowControlEnum)val;
        if (flowControlEnum != null) {
          return flowControlEnum.getDisplayTag(null);
        }
      }
    }
    return "";
  }
  

  /**
   * Defaults to true when the mode cannot be read, so applyMeasuredFlow treats an unknown mode as
   * auto and refuses the value.
   */
  private final boolean isDeviceModeAuto()
  {
    if (this.vavDevice != null)
    {
      setDeviceReference();
      BVAVParam flowControlParam = new BVAVParam();
      flowControlParam.setParamName(BVAVParamEnum.FlowControl);
      BValue val = this.vavDevice.getVavParam(BVAVParamEnum.FlowControl);
      if ((val instanceof BVAVFlowControlEnum))
      {
        BVAVFlowControlEnum flowControlEnum = (BVAVFlowControlEnum)val;
        if (flowControlEnum != null) {
          return flowControlEnum.getOrdinal() == BVAVFlowControlEnum.AUTO;
        }
      }
    }
    return true;
  }
  
  /**
   * After normal operation resumes, the mode text is read from the old summary before it is
   * refetched. Measured flow is then redrawn from the new summary.
   */
  protected void setToAutoMode()
  {
    if (isDeviceInUse(this.vavDevice.getDeviceRef()))
    {
      BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.auto"));
      return;
    }
    this.balancer.resumeNormalOperation(this.vavDevice);
    BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("auto.mode.success"));
    this.deviceMode.setText(getDeviceMode());
    

    this.vavDevice = getVavDevice();
    setDeviceReference();
    this.measuredFlow.setText(toDisplayValue(this.vavDevice.getActualFlow(), BUnit.getUnit("liters per second"), this.vavDevice.getActualFlowUnit()));
  }
  

  /**
   * Binds the summary to the displayed device and its parent network. Every refetch in the
   * handlers is followed by this call, so later in-use checks read the right device.
   */
  private final void setDeviceReference()
  {
    BDevice device = (BDevice)getCurrentValue();
    this.vavDevice.setDeviceRef(device);
    this.vavDevice.getChannel().setChannelRef((BDeviceNetwork)device.getParent());
  }
  

  /**
   * Resets the balancing parameters through the balancer. The K factor and measured flow are then
   * always redrawn, even when the device was in use.
   */
  protected void reset()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        this.balancer.resetParameters(this.vavDevice);
        BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("reset.success"));
      }
      else
      {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.reset"));
      }
    }
    finally
    {
      this.vavDevice = getVavDevice();
      setDeviceReference();
      
      this.kFactor.setText(Double.toString(this.vavDevice.getKFactor()));
      this.measuredFlow.setText(toDisplayValue(this.vavDevice.getActualFlow(), BUnit.getUnit("liters per second"), this.vavDevice.getActualFlowUnit()));
    }
  }
  

  /**
   * Order matters: the job is started, then the device is marked in use, then showJobProgressBar
   * attaches the job and subscribes JobSubscriber, which releases the flag when the job ends.
   */
  protected void startMinBalance()
  {
    if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
    {
      this.minBalanceJobOrd = this.balancer.attainMinFlowSetpoint(this.vavDevice);
      setDeviceInUse(this.vavDevice.getDeviceRef());
      showJobProgressBar(this.minBalanceJobOrd);
    }
    else
    {
      BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.start.min"));
    }
  }
  

  /**
   * Forces the K-factor balancing method before starting. The stored job ord is what
   * calculateKFactor reads later.
   */
  protected void startMaxBalance()
  {
    if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
    {
      this.vavDevice.setBalancingMethod(BBalancingMethod.KFactor);
      
      this.maxBalanceJobOrd = this.balancer.attainMaxFlowSetpoint(this.vavDevice);
      setDeviceInUse(this.vavDevice.getDeviceRef());
      showJobProgressBar(this.maxBalanceJobOrd);
    }
    else
    {
      BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.start.max"));
    }
  }
  

  /**
   * The typed minimum is written to the summary before the validator runs on a bean built from it.
   * isMinSetptLessThanMax parses both fields again, so an invalid max field also lands in the
   * decimal-format catch. Example: min 100 with max 80, or both at 80, is rejected because the
   * test is strictly less-than.
   */
  protected void changeMinSetpoint()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        double setptValue = Double.parseDouble(this.minFlowSetpoint.getText());
        setptValue = toNativeValue(setptValue, BUnit.getUnit("liters per second"));
        this.vavDevice.setMinAirFlowSetpoint(setptValue);
        
        IWsValidator validator = new ChangeMinFlowSetpointValidator();
        boolean valid = validator.validate(createDeviceBean());
        if (valid)
        {
          if (isMinSetptLessThanMax())
          {
            this.balancer.changeMinFlowSetpoint(this.vavDevice);
            BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("min.setpoint.success"));
          }
          else
          {
            BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("max.less.than.min"));
          }
        }
        else {
          displayError(validator.getError());
        }
      }
      else {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.min"));
      }
    }
    catch (NumberFormatException e)
    {
      BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("invalid.decimal.format"));
    }
    finally
    {
      // The refetch discards the edited summary, so a rejected value is replaced by the device's
      // current setpoint.
      this.vavDevice = getVavDevice();
      setDeviceReference();
      
      this.minFlowSetpoint.setText(toDisplayValue(this.vavDevice.getMinAirFlowSetpoint(), BUnit.getUnit("liters per second"), this.vavDevice.getMinAirFlowSetpointUnit()));
    }
  }
  

  /**
   * Mirrors changeMinSetpoint but uses the max validator and balancer call. For example, max 50
   * with min 60 shows the max-less-than-min dialog.
   */
  protected void changeMaxSetpoint()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        double setptValue = Double.parseDouble(this.maxFlowSetpoint.getText());
        setptValue = toNativeValue(setptValue, BUnit.getUnit("liters per second"));
        this.vavDevice.setMaxAirFlowSetpoint(setptValue);
        
        IWsValidator validator = new ChangeMaxFlowSetpointValidator();
        boolean valid = validator.validate(createDeviceBean());
        if (valid)
        {
          if (isMinSetptLessThanMax())
          {
            this.balancer.changeMaxFlowSetpoint(this.vavDevice);
            BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("max.setpoint.success"));
          }
          else
          {
            BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("max.less.than.min"));
          }
        }
        else {
          displayError(validator.getError());
        }
      }
      else {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.max"));
      }
    }
    catch (NumberFormatException e)
    {
      BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("invalid.decimal.format"));
    }
    finally
    {
      this.vavDevice = getVavDevice();
      setDeviceReference();
      
      this.maxFlowSetpoint.setText(toDisplayValue(this.vavDevice.getMaxAirFlowSetpoint(), BUnit.getUnit("liters per second"), this.vavDevice.getMaxAirFlowSetpointUnit()));
    }
  }
  

  /**
   * The text is parsed before the mode check, so invalid text reports a decimal-format error even
   * in auto mode. The value is applied only in a mode other than auto, and doing so switches the
   * balancing method to MinMax.
   */
  protected void applyMeasuredFlow()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        double measuredFlowVal = Double.parseDouble(this.measuredFlow.getText());
        
        if (!isDeviceModeAuto())
        {
          measuredFlowVal = toNativeValue(measuredFlowVal, BUnit.getUnit("liters per second"));
          
          this.vavDevice.setActualFlow(measuredFlowVal);
          IWsValidator validator = new ApplyMeasuredAirFlowValidator();
          boolean valid = validator.validate(createDeviceBean());
          if (valid)
          {
            this.vavDevice.setBalancingMethod(BBalancingMethod.MinMax);
            this.balancer.applyMeasuredAirFlow(this.vavDevice);
            BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("measured.flow.success"));
          }
          else
          {
            displayError(validator.getError());
          }
        }
        else
        {
          BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("measured.flow.auto.mode"));
        }
      }
      else {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.measured"));
      }
    }
    catch (NumberFormatException e)
    {
      BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("invalid.decimal.format"));
    }
    finally
    {
      this.vavDevice = getVavDevice();
      setDeviceReference();
      
      this.measuredFlow.setText(toDisplayValue(this.vavDevice.getActualFlow(), BUnit.getUnit("liters per second"), this.vavDevice.getActualFlowUnit()));
    }
  }
  

  /**
   * Writes the K factor into the summary and validates it, then sets the KFactor method before the
   * balancer applies it. The finally block redraws the field from the refetched summary.
   */
  protected void applyKFactor()
  {
    try
    {
      if (!isDeviceInUse(this.vavDevice.getDeviceRef()))
      {
        double kFactorValue = Double.parseDouble(this.kFactor.getText());
        this.vavDevice.setKFactor(kFactorValue);
        IWsValidator validator = new ApplyKFactorValidator();
        boolean valid = validator.validate(createDeviceBean());
        if (valid)
        {
          this.vavDevice.setBalancingMethod(BBalancingMethod.KFactor);
          this.balancer.applyKFactor(this.vavDevice);
          BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("k.factor.success"));
        }
        else
        {
          displayError(validator.getError());
        }
      }
      else {
        BDialog.error(this, this.lexicon.get("device.in.use.header"), this.lexicon.get("device.in.use.message.set.k.factor"));
      }
    }
    catch (NumberFormatException e)
    {
      BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("invalid.decimal.format"));
    }
    finally
    {
      this.vavDevice = getVavDevice();
      setDeviceReference();
      this.kFactor.setText(Double.toString(this.vavDevice.getKFactor()));
    }
  }
  

  // Only available after a max balance job has been started or attached.
  protected void calculateKFactor()
  {
    // Any exception is printed and then falls through to the same error dialog that is shown when
    // no max job ord exists.
    if (this.maxBalanceJobOrd != null) {
      try
      {
        // The stored nav ord is prefixed with station: before the balancer is asked for a
        // suggested value.
        BOrd baseOrd = BOrd.make("station:");
        BOrd maxBalanceOrd = BOrd.make(baseOrd, this.maxBalanceJobOrd);
        double kVal = this.balancer.getSuggestedKFactor(maxBalanceOrd).getDouble();
        this.kFactor.setText(Double.toString(kVal));
        BDialog.message(this, "Honeywell Spyder", this.lexicon.getText("k.factor.calculated", new Object[] { Double.toString(kVal) }));
        

        this.kFactor.fireFocusEvent(new BFocusEvent(BFocusEvent.FOCUS_GAINED, this.kFactor, true));
        return;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    BDialog.error(this, "Honeywell Spyder", this.lexicon.getText("max.balance.k.factor"));
  }
  

  /**
   * Snapshot for the validators. It copies the summary's fields at call time, so it must be built
   * after the edited value is set on the summary.
   */
  protected DynamicBean createDeviceBean()
  {
    DynamicBean device = new DynamicBean();
    device.add("deviceName", this.vavDevice.getDeviceName());
    device.add("objectName", this.vavDevice.getObjectName());
    device.add("deviceType", this.vavDevice.getDeviceType());
    
    DynamicBean channel = new DynamicBean();
    channel.add("channelName", this.vavDevice.getChannel().getChannelName());
    device.add("channel", channel);
    device.add("balancingMethod", this.vavDevice.getBalancingMethod().getTag());
    device.add("kFactor", this.vavDevice.getKFactor());
    device.add("actualFlow", this.vavDevice.getActualFlow());
    device.add("maxAirFlowSetpoint", this.vavDevice.getMaxAirFlowSetpoint());
    device.add("minAirFlowSetpoint", this.vavDevice.getMinAirFlowSetpoint());
    return device;
  }
  
  /**
   * Parses both setpoint fields rather than the summary, so it compares the text as typed. A
   * NumberFormatException propagates to the caller's catch.
   */
  protected boolean isMinSetptLessThanMax()
  {
    boolean setptState = false;
    double minSetPt = Double.parseDouble(this.minFlowSetpoint.getText());
    double maxSetPt = Double.parseDouble(this.maxFlowSetpoint.getText());
    

    minSetPt = toNativeValue(minSetPt, BUnit.getUnit("liters per second"));
    maxSetPt = toNativeValue(maxSetPt, BUnit.getUnit("liters per second"));
    if (minSetPt < maxSetPt) {
      setptState = true;
    }
    return setptState;
  }
  

  /**
   * Each argument is treated as a lexicon key and replaced in the array by its text. The message
   * key is then formatted with those texts.
   */
  private final void displayError(ValidationError error)
  {
    Object[] errArgs = error.getArgs();
    for (int i = 0; i < errArgs.length; i++) {
      errArgs[i] = this.lexicon.getText((String)errArgs[i]);
    }
    BDialog.error(this, "Error", this.lexicon.getText(error.getMessage(), errArgs));
  }
  

  // Units are accepted but the value is only formatted, not converted.
  private final String toDisplayValue(double value, BUnit nativeUnit, BUnit targetUnit)
  {
    return Double.isNaN(value) ? "NaN" : getUnitValue(value);
  }
  
  // Values are passed through unchanged.
  private final double toNativeValue(double value, BUnit targetUnit)
  {
    return value;
  }
  
  /**
   * DECIMAL is shared and reconfigured on each call to one or two fraction digits and at least one
   * integer digit. For example, 7 gives "7.0", 0.456 gives "0.46" and 1234.5 gives "1234.5".
   */
  private final String getUnitValue(double value)
  {
    DECIMAL.setMaximumFractionDigits(2);
    DECIMAL.setMinimumFractionDigits(1);
    DECIMAL.setMinimumIntegerDigits(1);
    return DECIMAL.format(value);
  }
  
  /**
   * Returns the symbol of the unit that the stored conversion setting maps the base unit to.
   */
  private final String getDisplayUnitSymbol(BUnit baseUnit)
  {
    return BUnitConversion.make(this.unitConversion).getDesiredUnit(baseUnit).getSymbol();
  }
  

  /**
   * Syncs the component space first so the job just created exists locally before its ord
   * resolves. Then it gives the job the summary, attaches it, and replaces any previous subscriber
   * with one bound to this device. Exceptions are only printed.
   */
  private final void showJobProgressBar(BOrd jobOrd)
  {
    try
    {
      BComponent comp = (BComponent)getCurrentValue();
      comp.getComponentSpace().sync();
      BAttainSetpointFlowJob job = (BAttainSetpointFlowJob)jobOrd.resolve(getCurrentValue()).get();
      job.setVav(this.vavDevice);
      attachJob(job);
      if (this.subscriber != null) {
        this.subscriber.unsubscribeAll();
      }
      this.subscriber = new JobSubscriber(this.vavDevice.getDeviceRef());
      this.subscriber.subscribe(job);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Casts the flow-control parameter without a type check, unlike getDeviceMode. Returns true only
   * for open maximum.
   */
  private final boolean isMaxBalancing()
  {
    BVAVFlowControlEnum flowControlMode = (BVAVFlowControlEnum)this.vavDevice.getVavParam(BVAVParamEnum.FlowControl);
    boolean maxBalancingMode = false;
    if (flowControlMode.getOrdinal() == BVAVFlowControlEnum.OPEN_MAXIMUM) {
      maxBalancingMode = true;
    }
    return maxBalancingMode;
  }
  
  /**
   * Reads the same parameter as isMaxBalancing; returns true only for open minimum.
   */
  private final boolean isMinBalancing()
  {
    BVAVFlowControlEnum flowControlMode = (BVAVFlowControlEnum)this.vavDevice.getVavParam(BVAVParamEnum.FlowControl);
    boolean minBalancingMode = false;
    if (flowControlMode.getOrdinal() == BVAVFlowControlEnum.OPEN_MINIMUM) {
      minBalancingMode = true;
    }
    return minBalancingMode;
  }
  

  /**
   * Receives events from jobs registered in attachJob. A finished job restores the enabled state
   * saved at load, and only a successful job copies its flow into the measured field. Every event
   * refreshes sensed flow, damper position and mode.
   */
  public void handleComponentEvent(BComponentEvent event)
  {
    BComponent component = event.getSourceComponent();
    if ((component instanceof BAttainSetpointFlowJob))
    {
      BAttainSetpointFlowJob job = (BAttainSetpointFlowJob)component;
      double curFlow = job.getCurrentFlow();
      int damperPos = job.getDamperPosition();
      if ((job.getJobState() != BJobState.running) && (job.getJobState() != BJobState.unknown)) {
        enableDisableWidgets(this.disableWidgetsAfterJobCompletes);
      }
      if (job.getJobState() == BJobState.success) {
        this.measuredFlow.setText(toDisplayValue(curFlow, BUnit.getUnit("liters per second"), BUnit.getUnit("cubic feet per minute")));
      }
      updateView(curFlow, damperPos);
    }
  }
  
  /**
   * The unitConversion field initializer has already run, so the global engineering unit is set
   * from the runtime setting captured there.
   */
  public BFlowBalancingView()
  {
    LOG.trace("English: 2");
    LOG.trace("Metric: 1");
    LOG.trace("None: 0");
    LOG.trace("com.tridium.sys.Nre.unitConversion: " + Nre.unitConversion);
    UnitConversion.setEngineeringUnit(BUnitConversion.make(this.unitConversion));
    LOG.trace("Current unit conv:" + UnitConversion.getEngineeringUnit());
  }
  
  /**
   * TYPE must be loaded before any instance exists, because the lexicon field initializer reads
   * it. LOG is named after the module.
   */
  static
  {
    TYPE = Sys.loadType(BFlowBalancingView.class);
    LOG = Log.getLog(TYPE.getModule().getModuleName());
  }
}
