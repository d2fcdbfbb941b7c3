package com.honeywell.ws.vav.balancer;

import com.honeywell.ws.common.mgmt.BWsAbstractManager;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.device.vav.objects.BVAVFlowControlEnum;
import com.honeywell.ws.device.vav.objects.BVAVParam;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;
import com.honeywell.ws.license.mgmt.WsLicenseManager;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;

import java.util.HashMap;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Public facing VAV Balancer API. Provides functionality to balance VAV devices.
 */
public class BWsVavBalancer extends BWsAbstractManager
{
	// 	------------------------------------------------------------

	// 	Abstract Action Definitions

	// 	------------------------------------------------------------

	public static final Action getVavDeviceSummary = newAction(0, BFacets.DEFAULT, null);

	/** Repeatable Action Invoke Method */
	public BVector getVavDeviceSummary(BFacets f)
	{
		return (BVector) invoke(getVavDeviceSummary, f, null);
	}

	/**
	 * Each action's default argument is a new BWsVavDevice. invoke dispatches to the matching
	 * doXxx method.
	 */
	public static final Action attainMaxFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	/** Repeatable Action Invoke Method */

	public BOrd attainMaxFlowSetpoint(BWsVavDevice device)
	{
		return (BOrd) invoke(attainMaxFlowSetpoint, device, null);
	}

	public static final Action attainMinFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	/** Repeatable Action Invoke Method */

	public BOrd attainMinFlowSetpoint(BWsVavDevice device)
	{
		return (BOrd) invoke(attainMinFlowSetpoint, device, null);
	}

	public static final Action attainZeroFlow = newAction(0, new BWsVavDevice(), null);

	/** Repeatable Action Invoke Method */

	public BOrd attainZeroFlow(BWsVavDevice device)
	{
		return (BOrd) invoke(attainZeroFlow, device, null);
	}

	public static final Action resumeNormalOperation = newAction(0, new BWsVavDevice(), null);

	/** Resume Normal Operation Invoke Method */

	public void resumeNormalOperation(BWsVavDevice device)
	{
		invoke(resumeNormalOperation, device, null);
	}

	public static final Action resetParameters = newAction(0, new BWsVavDevice(), null);

	/** Reset VAV Parameters to configuration value */

	public void resetParameters(BWsVavDevice device)
	{
		invoke(resetParameters, device, null);
	}

	public static final Action applyMeasuredAirFlow = newAction(0, new BWsVavDevice(), null);

	/** Applies the AHU measured Air Flow rate in VAV device. */

	public void applyMeasuredAirFlow(BWsVavDevice device)
	{
		invoke(applyMeasuredAirFlow, device, null);
	}

	public static final Action getSuggestedKFactor = newAction(0, BOrd.NULL, null);

	/** Gets the default K-Factor from the specified attain max flow job. */

	public BDouble getSuggestedKFactor(BOrd job)
	{
		return (BDouble) invoke(getSuggestedKFactor, job, null);
	}

	public static final Action applyKFactor = newAction(0, new BWsVavDevice(), null);

	/** Applies the KFactor to VAV. */

	public void applyKFactor(BWsVavDevice device)
	{
		invoke(applyKFactor, device, null);
	}

	public static final Action changeMinFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	/** Change Min Flow Setpoint */

	public void changeMinFlowSetpoint(BWsVavDevice device)
	{
		invoke(changeMinFlowSetpoint, device, null);
	}
	public static final Action changeMaxFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	/** Change Max Flow Setpoint */

	public void changeMaxFlowSetpoint(BWsVavDevice device)
	{
		invoke(changeMaxFlowSetpoint, device, null);
	}
	// 	------------------------------------------------------------

	// 	End Actions

	// 	------------------------------------------------------------

	// 	Type

	// 	------------------------------------------------------------

	/*+ ------------------------------------------------------------ BEGIN TYPE ------------------------------------------------------------ */
	public static final Type TYPE = Sys.loadType(BWsVavBalancer.class);

	/**
	 * Every action checks that this license feature is enabled before doing any work.
	 */
	public static final String LICENSE_FEATURE = "vav.balancer";

	/*+ ------------------------------------------------------------  END TYPE  ------------------------------------------------------------ */

	// 	------------------------------------------------------------

	// 	End Type

	// 	------------------------------------------------------------

	public Type getType()
	{
		return TYPE;
	}


	/////////////////////////////////////////////////////////////////////////
	// Action Implementations
	/////////////////////////////////////////////////////////////////////////
	/**
	 * Gets a list of all managed VAV devices. <br>
	 * 
	 * @param f
	 *            Optional filter criteria (BFacets) map. Supported
	 *            option(s):
	 *            <ul>
	 *            <li><b>deviceName</b>: Filter by device name
	 *            <li><b>deviceType</b>: Filter by device type
	 *            <li><b>channelName</b>: Filter by device channel
	 *            name
	 *            <li><b>userId</b>: User's identifier
	 *            <li><b>isBalanced</b>: (true or false) Displays the
	 *            VAVs according to the balanced or non-balanced
	 *            status.
	 *            </ul>
	 * 
	 * @return BVector of BWsVavDevice
	 * @see IBalancerFilters
	 */
	public BVector doGetVavDeviceSummary(BFacets f)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();

		// extract facets, if any, in the parameters and pass them as argument also get
		// VAV devices list using getDevices()

		BString userId = (BString) f.get(IBalancerFilters.USER_ID);
		BString isBalanced = (BString) f.get(IBalancerFilters.IS_BALANCED);
		BString deviceType = (BString) f.get(IBalancerFilters.DEVICE_TYPE);

		BString deviceName = (BString) f.get(IBalancerFilters.DEVICE_NAME);
		BString channelName = (BString) f.get(IBalancerFilters.CHANNEL_NAME);

		BFacets cachedFacets = null;

		// Prepare Filters for getDevices, and not picking up from whats there in
		// cache

		HashMap filterMap = new HashMap();
		// The filter keys are renamed into the names the device manager expects. isBalanced is not
		// passed to the device manager and is applied below instead.
		if (userId != null)
		{
			filterMap.put("userId", userId);
		}
		if (deviceType != null)
		{
			filterMap.put("DeviceType", deviceType);
		}
		if (deviceName != null)
		{
			filterMap.put("DeviceNamePattern", deviceName);
		}
		if (channelName != null)
		{
			filterMap.put("ChannelName", channelName);
		}

		// to pick only VAVs while filtering we need to tell it to the DeviceManager
		filterMap.put("IsVAV", BString.make("true"));

		cachedFacets = BFacets.make(filterMap);
		BVector vavDevices = deviceManager.getDevices(cachedFacets);
		// after getting list from cache we need to apply additional filters on non-null
		// filter variable

		SlotCursor cursor = vavDevices.getSlots();
		BVector returnVector = new BVector();
		while (cursor.next())
		{
			BWsDevice ws = (BWsDevice) cursor.get();
			BWsVavDevice vav = new BWsVavDevice();
			// The unit conversion below changes vav in place. The device returned by getDevices is
			// only read.
			vav.copyFrom(ws);

			// apply isBalanced filter
			if (isBalanced != null)
			{
				// Values other than "true" or "false" (in any case) filter nothing out.
				if (
					// both are true
					("true".equalsIgnoreCase(isBalanced.getString())
							&& (!vav.getBalacingInformation().getBalanced())) ||
					// both false
							("false".equalsIgnoreCase(isBalanced.getString()) && (vav.getBalacingInformation().getBalanced())))
				{
					continue;
				}
			}

			// Convert the units to display units
			returnVector.add(null, toDisplayUnits(vav));
		}
		return returnVector;
	}

	/*
	 * Initiates the max flow job.
	 */
	public BOrd doAttainMaxFlowSetpoint(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);

		// The caller's flow values are in display units. Resolving replaces only references and
		// names, so the conversion afterwards still applies to the caller's values.
		device = toNativeUnits(resolveDevice(device));

		// The second argument selects the setpoint the job drives.
		BAttainSetpointFlowJob job = new BAttainSetpointFlowJob(device, BAttainSetpointFlowJob.SETPOINT_TYPE_MAX_FLOW);
		return job.submit(null);

	}

	// Initiates the min flow job.
	public BOrd doAttainMinFlowSetpoint(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		device = toNativeUnits(resolveDevice(device));
		BAttainSetpointFlowJob job = new BAttainSetpointFlowJob(device, BAttainSetpointFlowJob.SETPOINT_TYPE_MIN_FLOW);
		return job.submit(null);

	}

	// Initiates the Zero flow job.
	public BOrd doAttainZeroFlow(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		device = toNativeUnits(resolveDevice(device));
		BAttainSetpointFlowJob job = new BAttainSetpointFlowJob(device, BAttainSetpointFlowJob.SETPOINT_TYPE_ZERO_FLOW);
		return job.submit(null);
	}

	/*
	 * Setting the FlowControl to Auto, releasing damper override
	 */
	public void doResumeNormalOperation(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		// No unit conversion is needed here because no flow value is written.
		device = resolveDevice(device);
		// Prepare the VAVParam and apply it to the device.

		BVAVParam vp = new BVAVParam();
		vp.setParamName(BVAVParamEnum.FlowControl);
		vp.setParamValue(BVAVFlowControlEnum.Auto);
		device.setVavParam(vp);
	}

	/*
	 * Resets the VAV's parameters to their configuration values
	 */
	public void doResetParameters(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		device = resolveDevice(device);
		// Prepare the VAVParam and apply it to the device.

		BVAVParam vp = new BVAVParam();
		vp.setParamName(BVAVParamEnum.SetVAVParam);
		vp.setParamValue(BBoolean.TRUE);
		device.setVavParam(vp);
	}

	/*
	 * Applies Measured air flow value to VAV's parameters
	 */
	public void doApplyMeasuredAirFlow(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		// Prepare the VAVParam and apply it to the device.
		device = toNativeUnits(resolveDevice(device));
		// This assumes the FlowControl parameter is stored as a BVAVFlowControlEnum, or the cast
		// throws.
		BVAVFlowControlEnum cm = (BVAVFlowControlEnum) device.getVavParam(BVAVParamEnum.FlowControl);
		BVAVParam vp = new BVAVParam();
		// zero, min and max flow control
		switch (cm.getOrdinal())
		{
		case BVAVFlowControlEnum.FULL_CLOSE:
			vp.setParamName(BVAVParamEnum.ActualZeroAirFlow);
			vp.setParamValue(BDouble.make(device.getActualFlow()));
			device.setVavParam(vp);
			break;
		case BVAVFlowControlEnum.OPEN_MINIMUM:
			vp.setParamName(BVAVParamEnum.ActualMinAirFlow);
			vp.setParamValue(BDouble.make(device.getActualFlow()));
			device.setVavParam(vp);
			break;
		case BVAVFlowControlEnum.OPEN_MAXIMUM:
			vp.setParamName(BVAVParamEnum.ActualMaxAirFlow);
			vp.setParamValue(BDouble.make(device.getActualFlow()));
			device.setVavParam(vp);
			// Only the max flow reading marks the device as balanced.
			device.setAsBalanced();
			break;
		}
	}

	private final double getActualFlow(BWsVavDevice device)
	{
		double actualFlow = 0.0;
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		// This resolves the device again, so its references are refreshed on every call, including
		// each device in the summary loop.
		device = resolveDevice(device);
		BVAVFlowControlEnum cm = (BVAVFlowControlEnum) device.getVavParam(BVAVParamEnum.FlowControl);
		// This reads back the actual flow stored for the current mode. It returns 0.0 for any other
		// mode.
		switch (cm.getOrdinal())
		{
		case BVAVFlowControlEnum.FULL_CLOSE:
			BDouble zeroFlow = (BDouble) device.getVavParam(BVAVParamEnum.ActualZeroAirFlow);
			actualFlow = zeroFlow.getDouble();
			break;
		case BVAVFlowControlEnum.OPEN_MINIMUM:
			BDouble minFlow = (BDouble) device.getVavParam(BVAVParamEnum.ActualMinAirFlow);
			actualFlow = minFlow.getDouble();
			break;
		case BVAVFlowControlEnum.OPEN_MAXIMUM:
			BDouble maxFlow = (BDouble) device.getVavParam(BVAVParamEnum.ActualMaxAirFlow);
			actualFlow = maxFlow.getDouble();
			break;
		default:
			;
		}

		return actualFlow;
	}

	/*
	 * Changes VAV's min air flow set point.
	 */
	public void doChangeMinFlowSetpoint(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		device = toNativeUnits(resolveDevice(device));
		BVAVParam vp = new BVAVParam();
		vp.setParamName(BVAVParamEnum.MinFlowCoolSetpoint);
		vp.setParamValue(BDouble.make(device.getMinAirFlowSetpoint()));
		device.setVavParam(vp);
	}

	/*
	 * Changes VAV's Max air flow set point.
	 */
	public void doChangeMaxFlowSetpoint(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		device = toNativeUnits(resolveDevice(device));
		BVAVParam vp = new BVAVParam();
		vp.setParamName(BVAVParamEnum.MaxFlowCoolSetpoint);
		vp.setParamValue(BDouble.make(device.getMaxAirFlowSetpoint()));
		device.setVavParam(vp);
	}

	/**
	 * Gets the VAV Devices K-Factor value for the specified job
	 * 
	 * @param ord
	 *            Job Ord
	 * @return BDouble object.
	 */
	public BDouble doGetSuggestedKFactor(BOrd ord)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		// The ord must resolve to a BAttainSetpointFlowJob, or the cast throws ClassCastException.
		BAttainSetpointFlowJob job = (BAttainSetpointFlowJob) ord.resolve().get();

		if (job.getJobState().isComplete())
		{
			// Only job state ordinal 4 produces a value. Any other completed state throws the same
			// error as an unfinished job.
			if (job.getJobState().getOrdinal() == 4)
			{
				BDouble actualMaxFlow = (BDouble) job.getVavDevice().getVavParam(BVAVParamEnum.ActualMaxAirFlow);
				BDouble cool_pressure_offset = (BDouble) job.getVavDevice().getVavParam(BVAVParamEnum.SensedCoolAirPressureOffset);
				// The K-factor is the measured max flow times the square root of the pressure
				// difference. For example, a max flow of 400 with an average pressure of 0.36 and
				// an offset of 0.11 gives 400 * sqrt(0.25) = 200.
				double kValue = actualMaxFlow.getDouble() * Math.sqrt(job.getAvgPressure() - cool_pressure_offset.getDouble());
				return BDouble.make(kValue);
			}
			else
			{
				throw new LocalizableRuntimeException("wsVavBalancer", "vav.balancer.kfactor.error3");
			}
		}
		else
		{
			throw new LocalizableRuntimeException("wsVavBalancer", "vav.balancer.kfactor.error3");
		}
	}

	/**
	 * Applies the device's K-Factor as the cooling K-Factor parameter. Fails if the
	 * device does not support K-Factor balancing or its balancing method is not K-Factor.
	 */
	public void doApplyKFactor(BWsVavDevice device)
	{
		WsLicenseManager.getInstance().checkFeaturePartEnabled(LICENSE_FEATURE);
		device = toNativeUnits(resolveDevice(device));

		BBoolean supportsKFactor = (BBoolean) device.getVavParam(BVAVParamEnum.SupportsKFactorBalancing);
		// Devices that do not support K-factor balancing are rejected with their display name
		// before the balancing method is checked.
		if (!supportsKFactor.getBoolean())
		{
			throw new LocalizableRuntimeException("wsVavBalancer", "vav.balancer.kfactor.error1", new Object[]
			{ device.getDeviceDisplayName() });
		}

		BBalancingMethod balanceMethod = device.getBalancingMethod();
		// Only the KFactor balancing method is accepted, and the value is always written as the
		// cooling K-factor.
		if (balanceMethod.equals(BBalancingMethod.KFactor))
		{
			BVAVParam cvp = new BVAVParam();
			// use Cooling KFactor by default
			cvp.setParamName(BVAVParamEnum.K_FactorCool);
			cvp.setParamValue(BDouble.make(device.getKFactor()));
			device.setVavParam(cvp);
		}
		else
		{
			throw new LocalizableRuntimeException("wsVavBalancer", "vav.balancer.kfactor.error2");
		}
	}

	// 	------------------------------------------------------------

	// 	Helpers

	// 	------------------------------------------------------------

	/**
	 * Private helper to resolve the passed VAVDevice objects as the devices might be
	 * updated any time. When the app tries send a command to the VAV it may be using
	 * an older representation so we need to get the new device by the name
	 */
	private final BWsVavDevice resolveDevice(BWsVavDevice device)
	{
		// use the DeviceManager API after locating and resolving it
		BWsDevice bdevice = new BWsDevice();
		bdevice.setDeviceName(device.getDeviceName());
		// The probe device gets its own copy of the channel rather than the caller's channel
		// instance.
		bdevice.setChannel(((BWsChannel) (device.getChannel()).newCopy()));

		BWsDeviceManager manager = BWsDeviceManager.getInstance();
		BWsDevice resolvedDevice = manager.resolveDevice(bdevice);

		// Update necessary references from the latest device
		device.setDeviceRef(resolvedDevice.getDeviceRef());
		device.setChannel((BWsChannel) resolvedDevice.getChannel().newCopy());
		device.getChannel().setChannelRef(resolvedDevice.getChannel().getChannelRef());
		device.setDeviceName(resolvedDevice.getDeviceName());
		device.setDeviceDisplayName(resolvedDevice.getDeviceDisplayName());
		device.setDeviceType(resolvedDevice.getDeviceType());
		device.setObjectName(device.getObjectName());

		return device;
	}

	/*
	 * Takes a VAV device with its native units, converts its values in place to
	 * display units and returns it.
	 */
	private final BWsVavDevice toDisplayUnits(BWsVavDevice device)
	{
		// native units are liters per second
		// convert values to display format as per user locale
		BUnit unitType = BUnit.getUnit("liters per second");
		// The display unit depends on the user's locale. For example, if it is cubic feet per
		// minute, 100 L/s shows as about 211.9.
		BUnit displayUnit = UnitConversion.getDisplayUnit(unitType);
		double displayValue;

		displayValue = UnitConversion.getDisplayValue(device.getSensedAirFlow(), unitType);
		device.setSensedAirFlow(displayValue);
		device.setSensedAirFlowUnit(displayUnit);

		// The actual flow comes from the stored parameter for the current mode, not from the
		// device's own actual flow field.
		displayValue = UnitConversion.getDisplayValue(getActualFlow(device), unitType);
		device.setActualFlow(displayValue);
		device.setActualFlowUnit(displayUnit);

		displayValue = UnitConversion.getDisplayValue(device.getMaxAirFlowSetpoint(), unitType);
		device.setMaxAirFlowSetpoint(displayValue);
		device.setMaxAirFlowSetpointUnit(displayUnit);

		displayValue = UnitConversion.getDisplayValue(device.getMinAirFlowSetpoint(), unitType);
		device.setMinAirFlowSetpoint(displayValue);
		device.setMinAirFlowSetpointUnit(displayUnit);

		return device;
	}

	/*
	 * Takes a VAV device with user or display units, converts its values in place to
	 * native units and returns it.
	 */
	private final BWsVavDevice toNativeUnits(BWsVavDevice device)
	{
		// native units are liters per second
		BUnit unitType = BUnit.getUnit("liters per second");

		double nativeValue;

		// Each of the four flow fields is converted, and its unit is reset to liters per second so
		// the unit matches the converted value.
		nativeValue = UnitConversion.getNativeValue(device.getSensedAirFlow(), unitType);
		device.setSensedAirFlow(nativeValue);
		device.setSensedAirFlowUnit(unitType);

		nativeValue = UnitConversion.getNativeValue(device.getActualFlow(), unitType);
		device.setActualFlow(nativeValue);
		device.setActualFlowUnit(unitType);

		nativeValue = UnitConversion.getNativeValue(device.getMaxAirFlowSetpoint(), unitType);
		device.setMaxAirFlowSetpoint(nativeValue);
		device.setMaxAirFlowSetpointUnit(unitType);

		nativeValue = UnitConversion.getNativeValue(device.getMinAirFlowSetpoint(), unitType);
		device.setMinAirFlowSetpoint(nativeValue);
		device.setMinAirFlowSetpointUnit(unitType);

		return device;
	}

	// 	------------------------------------------------------------

	// 	Static Helpers

	// 	------------------------------------------------------------


	// signleton instance ,
	// to be able to create only one instance of this class
	private static BWsVavBalancer INSTANCE = null;

	/*
	 * Set the instance of this class
	 */
	public void started() throws Exception
	{
		super.started();

		/*
		 * Only one instance of the BWsVavBalancer should be running.
		 * Store the the first instance of the BWsVavBalancer and refer
		 * to all access of this manger to this instance.
		 */
		synchronized (this)
		{
			// Starting a second balancer throws, and the first one stays as the stored instance.
			if (INSTANCE != null)
			{
				throw new Exception(new StringBuffer().append("Duplicate object of type ").append(this.getType().toString()).append(". Only once instance is allowed.").toString());
			}
			else
			{
				INSTANCE = this;
			}
		}
	}

	/*
	 * Clear the stored instance when this balancer stops
	 */
	public void stopped() throws Exception
	{
		synchronized (this)
		{
			if (INSTANCE == this)
			{
				INSTANCE = null;
			}
		}
		super.stopped();
	}

	/**
	 * Returns the VAV balancer instance stored when it was started.
	 * 
	 * @return Instance of BWsVavBalancer.
	 *         Returns null if no balancer is running.
	 */
	public static BWsVavBalancer getInstance()
	{
		// This is null while no balancer is running.
		return INSTANCE;
	}


}
