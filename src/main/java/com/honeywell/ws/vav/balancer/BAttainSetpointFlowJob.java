package com.honeywell.ws.vav.balancer;

import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.vav.objects.BBalancingMethod;
import com.honeywell.ws.device.vav.objects.BVAVFlowControlEnum;
import com.honeywell.ws.device.vav.objects.BVAVParam;
import com.honeywell.ws.device.vav.objects.BVAVParamEnum;
import com.honeywell.ws.license.mgmt.WsLicenseManager;
import com.honeywell.ws.vav.balancer.objects.BWsVavDevice;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BAttainSetpointFlowJob
  extends BSimpleJob
{
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////
  /**
   * Slot for the setPointFlow property.
   * @see #getSetPointFlow
   * @see #setSetPointFlow
   */
  public static final Property setPointFlow;
  
  /**
   * Slot for the initialFlow property.
   * @see #getInitialFlow
   * @see #setInitialFlow
   */
  public static final Property initialFlow;
  
  /**
   * Slot for the currentFlow property.
   * @see #getCurrentFlow
   * @see #setCurrentFlow
   */
  public static final Property currentFlow;
  
  /**
   * Slot for the damperPosition property.
   * @see #getDamperPosition
   * @see #setDamperPosition
   */
  public static final Property damperPosition;
  
  /**
   * Slot for the estimatedTimeLeft property.
   * @see #getEstimatedTimeLeft
   * @see #setEstimatedTimeLeft
   */
  public static final Property estimatedTimeLeft;

  /**
   * Slot for the timeout property.
   * @see #getTimeout
   * @see #setTimeout
   */
  public static final Property timeout;
 
  
  /**
   * Slot for the deviceOrd property.
   * @see #getDeviceOrd
   * @see #setDeviceOrd
   */
  public static final Property deviceOrd;
 
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public static final Type TYPE;
  
  /**
   * Get the setPointFlow property.
   * @see #setPointFlow
   */
  public double getSetPointFlow() { return getDouble(setPointFlow); }
  
  /**
   * Set the setPointFlow property.
   * @see #setPointFlow
   */
  public void setSetPointFlow(double v) { setDouble(setPointFlow, v, null); }

  
  /**
   * Get the initial Flow Value.
   * @see #initialFlow
   */
  public double getInitialFlow() { return getDouble(initialFlow); }
  
  /**
   * Set the initial Flow Value.
   * @see #initialFlow
   */
  public void setInitialFlow(double v) { setDouble(initialFlow, v, null); }


  
  /**
   * Get the current Flow Value.
   * @see #currentFlow
   */
  public double getCurrentFlow() { return getDouble(currentFlow); }
  
  /**
   * Set the current Flow Value.
   * @see #currentFlow
   */
  public void setCurrentFlow(double v) { setDouble(currentFlow, v, null); }
  

  /**
   * Get the current damper position.
   * @see #damperPosition
   */
  public int getDamperPosition() { return getInt(damperPosition); }
  
  /**
   * Set the current damper position.
   * @see #damperPosition
   */
  public void setDamperPosition(int v) { setInt(damperPosition, v, null); }
  
 
  /**
   * Get the estimatedTimeLeft property.
   * @see #setEstimatedTimeLeft
   */
  public BRelTime getEstimatedTimeLeft() 
  { 
   return (BRelTime)get(estimatedTimeLeft); 
  }
  
  /**
   * Set the estimatedTimeLeft property.
   * @see #getEstimatedTimeLeft
   */
  public void setEstimatedTimeLeft(BRelTime v) 
  { 
   set(estimatedTimeLeft, v, null);
  }
 
    
  /**
   * Get the timeout property.
   * @see #setTimeout
   */
  public long getTimeout() { return getLong(timeout); }
  
  /**
   * Set the timeout property.
   * @see #getTimeout
   */
  public void  setTimeout(long v) { setLong(timeout, v, null); }
  
  
  /**
   * Get the deviceOrd property.
   * @see #setDeviceOrd
   */
  public BOrd getDeviceOrd() 
  { 
  	return (BOrd)get(deviceOrd);
  }
  
	/**
	 * Set the deviceOrd property.
	 * @see #getDeviceOrd
	 */
	public void setDeviceOrd(BOrd v)
	{
		set(deviceOrd, v, null);
	}

  /**
   * Return job type
   */
  public Type getType() 
  { 
  	return TYPE; 
  }

  /**
   * Any other setpointType writes nothing to the device and leaves the setpoint flow at its
   * current value.
   */
  public static final int SETPOINT_TYPE_MAX_FLOW=0;
  public static final int SETPOINT_TYPE_MIN_FLOW=1;
  public static final int SETPOINT_TYPE_ZERO_FLOW = 2;
  
  private BWsVavDevice vav;
  private int setpointType;
  private double avgPressure;
  private BUnit flowNativeUnit;
  private static BAttainSetpointFlowJob jobRef = null;
  

  /**
   * jobRef is static, so at most one of these jobs is tracked across all instances; a new submit
   * fails while the previous one is alive.
   */
  public synchronized BOrd submit(Context cx)
  {
    synchronized (BAttainSetpointFlowJob.class)
    {
     disposeIfJobExists();
     jobRef = this;
  	 return super.submit(cx);  	
    }
  }
  
  private final void disposeIfJobExists()
  {
  	if (jobRef != null)
    {
			if (jobRef.isAlive())
				throw new LocalizableRuntimeException("wsVavBalancer", "balancer.error.job.already.running");
			else if (jobRef.getParent() != null)
			{
				// A finished previous job is disposed only if it is still mounted under a parent.
				jobRef.dispose();
			}
			jobRef = null;
    }        	 
  }
  
////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////
  
  public void run(Context cx) throws Exception 
   {
	  // The license is checked before the device is touched.
	  WsLicenseManager.getInstance().checkFeaturePartEnabled("vav.balancer");
		// The device must report ready for balancing before any setpoint or flow control is
		// written.
		BBoolean sbIsReadyForBalancing = (BBoolean)vav.getVavParam(BVAVParamEnum.IsReadyForBalancing);
		if(!(sbIsReadyForBalancing.getBoolean()))
			throw new LocalizableRuntimeException("wsVavBalancer","vav.balancer.error.not.ready");
		// set the setpoints to override vav setpoints and balancing method
		switch(setpointType)
		{
			case SETPOINT_TYPE_MAX_FLOW:
			{
				// The setpoint comes from the device's max flow setpoint. The same value is also
				// written as the cool max setpoint before the damper is opened.
				setSetPointFlow(vav.getMaxAirFlowSetpoint());	
				
				//Set BalancingMethod
				BVAVParam sbBalancingMethodParam = new BVAVParam();
				log().message("Setting balancing method as - " + vav.getBalancingMethod().getTag()); 
        sbBalancingMethodParam.setParamName(BVAVParamEnum.BalancingMethod);
        sbBalancingMethodParam.setParamValue(vav.getBalancingMethod());
        vav.setVavParam(sbBalancingMethodParam);
        
        //Set Max Flow Cool Setpoint
        log().message("Setting MaxFlowCoolSetpoint to " +  vav.getMaxAirFlowSetpoint());
        // The same param object is reused; each name/value pair is written to the device before
        // the next overwrites it.
        sbBalancingMethodParam.setParamName(BVAVParamEnum.MaxFlowCoolSetpoint);
        sbBalancingMethodParam.setParamValue(BDouble.make(vav.getMaxAirFlowSetpoint()));
        vav.setVavParam(sbBalancingMethodParam);
        
        //Set Flow control to OpenMaximum
        BVAVParam sbFlowCntrlparam = new BVAVParam();
        log().message("Setting FlowControl to OpenMaximum");
        sbFlowCntrlparam.setParamName(BVAVParamEnum.FlowControl);
        sbFlowCntrlparam.setParamValue(BVAVFlowControlEnum.OpenMaximum);
        vav.setVavParam(sbFlowCntrlparam);
				
				break;
			}
			
			case SETPOINT_TYPE_MIN_FLOW:
			{
				setSetPointFlow(vav.getMinAirFlowSetpoint());
				
				//Set Min Flow Cool Setpoint
        BVAVParam sbFlowCntrlparam =null;
        sbFlowCntrlparam = new BVAVParam();
        log().message("Setting MinFlowCoolSetpoint to " + vav.getMinAirFlowSetpoint());
        sbFlowCntrlparam.setParamName(BVAVParamEnum.MinFlowCoolSetpoint);
        sbFlowCntrlparam.setParamValue(BDouble.make(vav.getMinAirFlowSetpoint()));
        vav.setVavParam(sbFlowCntrlparam);
        
        //Set Flow control to OpenMinimum
        sbFlowCntrlparam = new BVAVParam();
        log().message("Setting FlowControl to OpenMinimum");
        sbFlowCntrlparam.setParamName(BVAVParamEnum.FlowControl);
        sbFlowCntrlparam.setParamValue(BVAVFlowControlEnum.OpenMinimum);
        vav.setVavParam(sbFlowCntrlparam);
				break;
			}		
			case SETPOINT_TYPE_ZERO_FLOW:
			{
				setSetPointFlow(0.0);
				BVAVParam sbFlowCntrlparam = new BVAVParam();
       
        //Set Flow control to Full Close
        log().message("Setting FlowControl to FullClose");
        sbFlowCntrlparam.setParamName(BVAVParamEnum.FlowControl);
        sbFlowCntrlparam.setParamValue(BVAVFlowControlEnum.FullClose);
        vav.setVavParam(sbFlowCntrlparam);
        break;
			}
		}

	//Save the initial flow value
	setInitialFlow(((BDouble)vav.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble());
	// Only an exact match skips sampling, and not for a K factor balance, which needs the pressure
	// samples. Any nonzero difference, however small, starts the settle loop.
	if ( 0.0 == getSetPointFlow() - getInitialFlow() && !vav.getBalancingMethod().equals(BBalancingMethod.KFactor) ) {	  
	  progress(100);
	  log().message("VAV already attained its setpoint");
	  return;
	}
	
	// Five-slot ring buffers; the average covers only the slots filled so far.
	double flowSamples[] = new double[5];
	int    noOfSamples = 0;
	int    damperSamples[] = new int[5];
	double flow;
	double flowRate;
	int    currentSampleIndex = 0;
	int    lastSampleIndex = -1;
	int noOfzeroFlowRates =0;
	double flowTolerance;
	int sampleInterval = 5;
	do
	{
	
	  
		// gather sample
		flow = ((BDouble)vav.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble();
		flowSamples[currentSampleIndex] = flow;
		damperSamples[currentSampleIndex] = ((BDouble)vav.getVavParam(BVAVParamEnum.CoolDamperPosition)).getInt(); 		
		setDamperPosition(damperSamples[currentSampleIndex]);
		
		
		  // determine rate of change
		  flowRate = 0.0;
		
		  if ( lastSampleIndex >= 0 ) {
		    // Change per second between the last two readings, e.g. 120 then 110 over 5 s gives
		    // 2.0. It is 0.0 on the first pass, when there is no previous sample.
		    flowRate = Math.abs( flowSamples[currentSampleIndex] -  flowSamples[lastSampleIndex] ) / sampleInterval;
		    		    
		    if ( 0.0 == flowRate ) {
		      ++noOfzeroFlowRates;
		    } else {
		      noOfzeroFlowRates = 0;
		    }
		  }
		  
		  // calculate average
		  noOfSamples = Math.min(noOfSamples + 1, flowSamples.length);
		  double averageFlow = (flowSamples[0] + flowSamples[1] + flowSamples[2]+ flowSamples[3] + flowSamples[4] ) / noOfSamples;
		
		  // Samples and the setpoint stay in the sensed unit; only the displayed current flow is
		  // converted from liters per second.
		  setCurrentFlow(UnitConversion.getDisplayValue(flowSamples[currentSampleIndex],flowNativeUnit));
			log().message("flow=" + (propertyValueToString(currentFlow, BFacets.make("precision", 2))).toString() 
									+" damperPos=" + getDamperPosition());
			    
			// have we reached (or is _not_ going to reach) our target?
		  if ( 0.0 != flowRate ) {
		    
		    // update the estimated time left
		    setEstimatedTimeLeft(BRelTime.makeSeconds((int)(Math.abs(getSetPointFlow() - averageFlow)/flowRate)));
		
		  } else if ( noOfzeroFlowRates >= 5 ) {
		    // Tolerance is 0.5% of the setpoint, e.g. setpoint 200 gives 1.0. For zero flow the
		    // tolerance is 0, so the average must be exactly 0.0.
		    flowTolerance = (getSetPointFlow() * 0.5) / 100.0;
		      
		    // did we make it?
		    if ( Math.abs( getSetPointFlow() - averageFlow ) <= flowTolerance ) {
		      // success
		      progress( 100 );
		      log().message("Attained flow setpoint");
		      
		      if ( vav.getBalancingMethod().equals(BBalancingMethod.KFactor) ) {
		        // sample pressure
		        log().message("Sampling pressure sensor values");	
		        double pressSamples[] = new double[5];
		
		        for ( int i = 0; i < pressSamples.length; ++i )										    
		        {
		          pressSamples[i] = ((BDouble)vav.getVavParam(BVAVParamEnum.SensedCoolAirPressure)).getDouble();
		          
		          try { 
		            Thread.sleep(5000L); 
		          
		          } catch (InterruptedException ie) {
		          // An interrupt that is not a cancel lets sampling go on; this slot keeps the
		          // reading taken before the sleep.
		          if ( this.getJobState().equals(BJobState.canceling) || !isAlive() )
		          {  
		            avgPressure = 0.0;
		            throw new JobCancelException();
		          }
		          
		          }
		        }
		        
		        // avgPressure is set only after a KFactor success; otherwise it keeps its earlier
		        // value (0.0 from the device constructor).
		        avgPressure = (pressSamples[0] + pressSamples[1] + pressSamples[2]+ pressSamples[3] + pressSamples[4] ) / 5;

		      }
		      
		      return;
		    } else {
		      // no, we missed
		      vav.setAsNotBalanced();
		      throw new LocalizableRuntimeException("wsVavBalancer","vav.balancer.error.setpoint.not.attainable", new Object[]{new Double(getSetPointFlow())});
		    }
		  }
		 
		  // Progress is elapsed over timeout, in percent: 45000 ms into the default 90000 ms gives
		  // 50.
		  progress((int)((double)(BAbsTime.now().getMillis()-getStartTime().getMillis())/getTimeout()*100));		  
		   
			lastSampleIndex = currentSampleIndex;
			currentSampleIndex = (currentSampleIndex + 1) % flowSamples.length;
			  
						
			// The timeout is checked after progress is reported and before sleeping, so a
			// timed-out run never waits another interval.
			if(BAbsTime.now().getMillis()-getStartTime().getMillis()>=getTimeout())
			{
				// The device is marked as not balanced before the failure is raised, here and when
				// the setpoint is missed.
				vav.setAsNotBalanced();
				throw new LocalizableRuntimeException("wsVavBalancer","vav.balancer.error.setpoint.timeout", new Object[]{new Double(getSetPointFlow())});
			}
				
			try { 
			  
			  // An interrupt only ends the wait early; cancellation is picked up by the loop
			  // condition.
			  Thread.sleep( 1000 * sampleInterval); 
			} catch (InterruptedException ex) {}			

	}
	while(!(this.getJobState().equals(BJobState.canceling) || !isAlive()));		
	// The loop ends only when the job is canceling or no longer alive, so reaching here always
	// means cancel.
	throw new JobCancelException();
 }


  public void setVav(BWsVavDevice device)
  {
  	this.vav = device;
  }
 
  public void setSetpointType(int setpointType)
  {
  	this.setpointType = setpointType;
  }
  
  public double getAvgPressure()
  {
  	return avgPressure;
  }

	
	public BWsVavDevice getVavDevice()
	{
		return vav;
	}

	static Class typeClass;

	static {

	  // Property initialization
	  setPointFlow = newProperty(0, 0.0, null);
	  initialFlow = newProperty(0, 0.0, null);
	  currentFlow = newProperty(0, 0.0, null);
	  damperPosition = newProperty(0, 0, null);
	  
	  // This 5-minute estimate stands until the first nonzero rate is measured.
	  estimatedTimeLeft = newProperty(0, BRelTime.makeMinutes(5), null);
	  // The timeout is in milliseconds: 90000 is 90 s.
	  timeout = newProperty(0, 90000L, null);
	  deviceOrd = newProperty(0, BOrd.DEFAULT, null);

	  // Type initialization
	  Class c = typeClass;
	  if (c == null) {
	    // The name is of an array type; with wantArray false the element class is returned, and only
	    // the array class is looked up by name.
	    c = classForName("[Lcom.honeywell.ws.vav.balancer.BAttainSetpointFlowJob;", false);
	    typeClass = c;
	  }
	  TYPE = Sys.loadType(c);
	  
	  jobRef = null; 
	}
	  
	  
	static Class classForName(String cls, boolean wantArray) 
	{
	  try {
	    Class cl = Class.forName(cls);
	    return wantArray ? cl : cl.getComponentType();
	  } catch (ClassNotFoundException ex) {
	    String msg = ex.getMessage();
	    throw new NoClassDefFoundError(msg);
	  } 
	}
	
	private final void initFlowNativeUnit() {
	  
	  flowNativeUnit = BUnit.getUnit("liters per second");
	}
	
	public BAttainSetpointFlowJob() {
	  
	  initFlowNativeUnit();
	}
	
	public BAttainSetpointFlowJob(BWsVavDevice device,int setpointType) {

	  initFlowNativeUnit();
	  this.vav = device;
	  // The device's slot path is kept as the ord for this job.
	  this.setDeviceOrd(device.getDeviceRef().getSlotPathOrd());
	  this.setpointType = setpointType; 
	  this.avgPressure = 0.0;
  }
}
