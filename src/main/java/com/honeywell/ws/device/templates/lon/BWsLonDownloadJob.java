package com.honeywell.ws.device.templates.lon;

import com.honeywell.ws.common.subscribers.JobSubscriber;
import com.honeywell.ws.common.util.BWsBatchJob;
import com.tridium.lonworks.datatypes.BCommissionParameter;
import com.tridium.lonworks.util.NmUtil;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.job.BJob;
import javax.baja.job.JobCancelException;
import javax.baja.lonworks.AddressManager;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.naming.BOrd;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

 /**
  * Batch of two sub-jobs per LON device: commission at index 0 and download at index 1.
  */
 public class BWsLonDownloadJob
      extends BWsBatchJob
{
  public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BWsLonDownloadJob.class);

  private BLonDevice dev;

  protected int getJobCount() { return 2; }

  /**
   * Start the commission job (index 0) or the download job (any other index) for the device.
   */
  protected BJob startJob(int jobIndex)
  {
    // Until setDevice has been called, no job is started and null is returned.
    if (dev == null)
      return null;

    log().message("Downloading to "+dev.getDisplayName(null));
    
    BJob job = null;
        
    switch (jobIndex)
    {
    // Any index other than 0 falls through to the download.
    default:
    case 1: // Download
      // The device must finish its reset and clear nviInUse before downloading. Both waits just
      // stop at their limits, and the download goes ahead anyway; a cancel ends them.
      waitUntilDeviceResets();
      waitUntilDeviceNotInUse();
      // Set the device license types before the download
      if (dev.get( "workbenchLicenseType" ) != null)
        dev.set( "workbenchLicenseType", BString.make( "Webs" )); // webs
      if (dev.get( "stationLicenseType" ) != null)
        dev.set( "stationLicenseType", BString.make( "Webs" ) ); // webs

      // Subscribes before invoking download so that the job the download creates is caught.
      JobSubscriber js = new JobSubscriber( com.tridium.lonworks.device.BDownloadJob.class );
      js.subscribeToJobService();

      boolean downloadStarted = false;
      try
      {
        dev.download( new BDownloadParameters() );
        downloadStarted = true;
      }
      catch (ActionInvokeException e)
      {
        // rethrow the underlying cause, if it is unchecked
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException)
          throw (RuntimeException) cause;
        else
          throw e;
      }
      finally
      {
        if (!downloadStarted)
        {
          js.unsubscribeAll();
          js.clearJobList();
        }
      }

      // Wait for the download job to show up in the job service
      for( int i = 0; job == null && i < 60; i++ )
      {
        try{ Thread.sleep( 500 ); } catch (InterruptedException x) {;}
        // The job is matched by its log message "download " plus the device name. Polling runs
        // every 500 ms, 60 times, about 30 s, and null is returned if the job never appears.
        job = (js.getJobWithLogMesg( "download "+dev.getName(), 0 ));
        if (job != null)
          break;
      }

      // The subscription is released whether or not a job was found.
      js.unsubscribeAll();
      js.clearJobList();

      return job;

    case 0: // Commission
      waitUntilDeviceNotInUse();
      BCommissionParameter cp = new BCommissionParameter(dev.getSubnetNodeAddress(), dev.getNeuronIdAddress(), false);
      BOrd ord = ((BLonNetwork)dev.getNetwork()).getLonNetmgmt().commissionDevice(cp);

      // resolve the commission job through a station ord
      job = (BJob)BOrd.make("station:|"+ord.toString()).resolve().get();
return job;
    }
  }

  /**
   * Get the device.
   */
  public BLonDevice getDevice() { return this.dev; }

  /**
   * Set the device.
   */
  public void setDevice(BLonDevice value)
  {
    this.dev = value;
    // The name is the type name, a hyphen and the device name; a null device throws here.
    setBatchJobName(getType().getTypeName() + '-' + value.getName());
  }

  private final void waitUntilDeviceResets()
  {
    log().message("Waiting for '"+dev.getDisplayName(null)+"' to complete its reset.");

    for (int i = 0; i < 60; i++)
    {
      if (isDeviceResetComplete()) return;
      // An interrupt, as when the job is canceled, ends the job canceled.
      try{ Thread.sleep( 1000 ); } catch (InterruptedException x) { throw new JobCancelException(); }
    }
  }

  private final void waitUntilDeviceNotInUse()
  {
    log().message("Waiting for '"+dev.getDisplayName(null)+"' to be free/ready.");

    // 300 tries one second apart, about five minutes.
    for (int i = 0; i < 60*5; i++)
    {
      if (!isDeviceInUse()) return;
      try{ Thread.sleep( 1000 ); } catch (InterruptedException x) { throw new JobCancelException(); }
    }
  }
  
  private final boolean isDeviceInUse()
  {
    // A device without nviInUse is treated as never in use.
    BNetworkVariable nv = (BNetworkVariable) dev.get("nviInUse");
    if (nv != null)
    {
      String srcNvVal;
      // A failed poll is only printed, and the NV's current value is still read.
      try { nv.pollNv(); } catch( Exception x ) {x.printStackTrace();}
      srcNvVal = nv.toString().trim();
      // Falls back to the "data" value when the NV's string form is blank.
      if( srcNvVal.trim().length() <= 0) {
          BLonData bloData = (BLonData) nv.get("data");
          if(bloData != null) srcNvVal = bloData.toString().trim();
      }
      // Anything other than exactly "0", including blank, counts as in use.
      return !"0".equals(srcNvVal);
    }
    return false;
  }

  private final boolean isDeviceResetComplete()
  {
    try
    {
      // node state 4 means the reset has completed
      int currState = NmUtil.queryStatus(dev, 3).getNodeState();
      if (currState != 4)
        return false;

      // Marks the local record configOnline without signalling a device change.
      dev.getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, AddressManager.noDeviceChange);
      return true;
    }
    catch (LonException x) {x.printStackTrace();} // the node cannot be queried yet
    // A query failure counts as not yet reset, so the caller keeps polling.
    return false;

  }
  
   
  public BWsLonDownloadJob()
  {
    setBatchJobName("BWsLonDownloadJob");
    setExecutionMechanism(SERIAL_EXECUTION);
    setAbortOnFail(true);
  }
}
