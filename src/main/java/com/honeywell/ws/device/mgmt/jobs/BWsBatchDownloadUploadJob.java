/*
 * Runs one download or upload per device as a batch job. startJob resolves the device at each
 * index and starts that device's own job, or returns a failing job when the device is unusable.
 * Each started job is recorded in a map from job to device, and jobCompleted uses that map to
 * stamp downloadedOn after a success. getJobCount reads devObjs, so setWsDeviceObjects has to be
 * called before the batch runs.
 */
package com.honeywell.ws.device.mgmt.jobs;

import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.util.BWsBatchJob;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;

import java.util.HashMap;

import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Batch job that downloads to or uploads from a set of devices.
 */
public class BWsBatchDownloadUploadJob extends BWsBatchJob
{
		////////////////////////////////////////////////////////////////
		// Type
		////////////////////////////////////////////////////////////////

		public Type getType()
		{
				return TYPE;
		}

		public static final Type TYPE = Sys.loadType(BWsBatchDownloadUploadJob.class);

		public static final int DOWNLOAD_JOB_TYPE = 1;
		public static final int UPLOAD_JOB_TYPE = 2;
		private Object[] devObjs;
		private HashMap devJobMap = new HashMap();
		/**
		 * Defaults to download; setJobType switches it and renames the batch job to match.
		 */
		private int jobType = DOWNLOAD_JOB_TYPE;

		public BWsBatchDownloadUploadJob()
		{
				this.setBatchJobName("WsBatchDownloadJob");
				
		}

		
		protected int getJobCount()
		{
				return devObjs.length;
		}

		/**
		 * Dispatch to type specific job.
		 * A device that is not usable gets a job that fails immediately.
		 */
		protected BJob startJob(int jobIdx)
		{

				BWsDevice dev = (BWsDevice) devObjs[jobIdx];
				BWsDeviceManager mgr = BWsDeviceManager.getInstance();
				BWsDevice devHandle = mgr.resolveDevice(dev);

				BDevice backend = devHandle.getDeviceRef();

				if (backend.isDisabled() || backend.isDown() || backend.isFault() || backend.isFatalFault())
				{
						this.log().failed(new StringBuffer().append(devHandle.getDeviceDisplayName()).append(" is down.").toString());

						// Submitting the placeholder runs doRun, which fails it at once, so the
						// returned job reaches a failed state instead of never running.
						BJob failJob = new BJob()
						{
								public final void doRun(Context cx) throws Exception
								{
										failed(new Exception("Device is offline"));
								}

								public final void doCancel(Context cx) throws Exception
								{
								}
						};
						failJob.submit(null);
						return failJob;
				}

				BJob j = null;

				if (UPLOAD_JOB_TYPE == this.jobType)
				{
						j = (BJob) devHandle.upload();
						this.log().message("Uploading from " + devHandle.getDeviceDisplayName());
				}
				else
				{
						j = (BJob) devHandle.download();
						this.log().message("Downloading to " + devHandle.getDeviceDisplayName());
				}

				// The child job is the map key so that jobCompleted can find its device; the
				// placeholder failing job is never added.
				devJobMap.put(j, devHandle);

				return j;
		}

		public void setWsDeviceObjects(Object[] objs)
		{
				devObjs = objs;
		}

		public void jobCompleted(BJob job)
		{
				BWsDevice dev = (BWsDevice) devJobMap.get(job);
				// Jobs that are not in the map, such as the placeholder for an unusable device,
				// get no stamp and no log entry.
				if (dev == null)
				{
						return;
				}

				BDevice bDev = dev.getDeviceRef();
				// Stamped after a job that succeeded, upload or download. The slot is set if
				// present, otherwise added.
				boolean done = job.getJobState().equals(BJobState.success);
				// A successful upload on a device that already has downloadedOn overwrites it with
				// the current time; on a device without that slot, the slot is added.
				if (done && bDev.get("downloadedOn") != null)
				{
						bDev.set("downloadedOn", BAbsTime.now());
				}
				else if (done)
				{
						bDev.add("downloadedOn", BAbsTime.now());
				}

				// For a failed plain child job, its own log text is copied into this batch's log
				// under the batch name and the state's display tag.
				if (!(job instanceof BWsBatchJob))
				{
						if (!job.getJobState().equals(BJobState.success))
						{
								JobLogItem jLog = new JobLogItem(4, this.getBatchJobName() + ' ' + job.getJobState().getDisplayTag(null), job.readLog().getString());
								log().add(jLog);
						}
				}

				devJobMap.remove(job);

		}

		public int getJobType()
		{
				return jobType;
		}

		/**
		 * Sets the job type and the matching batch job name.
		 * @param type
		 */
		public void setJobType(int type)
		{
				this.jobType = type;
				if (UPLOAD_JOB_TYPE == this.jobType)
				{
						this.setBatchJobName("WsBatchUploadJob");
				}
				else
				{
						this.setBatchJobName("WsBatchDownloadJob");
				}
		}

}
