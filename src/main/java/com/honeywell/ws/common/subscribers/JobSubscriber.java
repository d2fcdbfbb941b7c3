package com.honeywell.ws.common.subscribers;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.JobLog;
import javax.baja.log.Log;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.util.Array;
import javax.baja.util.BFormat;

/**
 * This class will collect all the jobs conforming to the type specified in the
 * constructor. There is a method available to retrieve a job satisfying a
 * certain condition specified using a formatter.
 *
 */
public class JobSubscriber extends Subscriber
{

	private static Log log = Log.getLog("wsCommon");

	/**
	 * Array of all jobs collected by this class.
	 */
	private Array jobList;

	/**
	 * A reference to the job service.
	 */
	private BJobService jobSrv;

	/**
	 * The job type that this class will collect.
	 */
	private Class jobClass;

	/**
	 * Will subscribe to os add activities on the service slot of jobService.
	 * Any job added in the service slot of jobService will result in an event
	 * being posted to this object. Hence Event(..) will be fired.
	 */
	public void subscribeToJobService()
	{
		// subscription depth of 10
		subscribe(jobSrv, 10);
	}

	/**
	 * This method will check to see if the job type (for this event) conforms to
	 * the set job type of this object. This is the job type specified in the
	 * constructor of this class. If the types match then it will collect it and
	 * log it.
	 */
	public void event(BComponentEvent event)
	{

		// Check if it is an add
		if (BComponentEvent.PROPERTY_ADDED != event.getId())
		{
			return;
		}

		// Check if source is the job service
		if (!event.getSourceComponent().getType().is(BJobService.TYPE))
		{
			return;
		}

		// Check if the job type is what this class is interested in
		if (!event.getValue().getClass().equals(jobClass))
		{
			return;
		}

		BJob job = (BJob) event.getValue();

		// all criteria satisfied so store job and log it
		jobList.add(job);
		log.trace(new StringBuffer("Found '").append(job.getDisplayName(null)).append("' as interested job")
				.toString());
	}

	/**
	 * Search over the list of jobs collected by this class and see if there is
	 * a job such that when it is formatted, it will yield a string such that it
	 * is equal to the passed string.
	 *
	 * @param formatter
	 *            Formatter to format each job.
	 * @param listenFor
	 *            String to match against the formatted job string.
	 * @return BJob The job. If not found then 'null'.
	 */
	public BJob getJobSatisfying(BFormat formatter, String listenFor)
	{
		// Returns the first match in collection order, and null when the list is empty or nothing
		// matches.
		int noOfJobs = jobList.size();

		for (int i = 0; i < noOfJobs; i++)
		{
			BJob job = (BJob) jobList.get(i);

			if (formatter.format(job).equals(listenFor))
			{
				return job;
			}
		}

		return null;
	}

	/**
	 * Get the job that has a matching log entry. Specify the message to match
	 * and the index of the log entry to be matched. If index is '0' then first
	 * entry is used. If indes is '1' then second entery is used and so on.
	 *
	 * @param listenFor
	 *            The log message to match for the job.
	 * @param logIndex
	 *            Index of the log message (see description above).
	 * @return BJob A job that has matching log message at the specified index.
	 */
	public BJob getJobWithLogMesg(String listenFor, int logIndex)
	{
		int noOfJobs = jobList.size();

		for (int i = 0; i < noOfJobs; i++)
		{
			BJob job = (BJob) jobList.get(i);
			JobLog jobLog = job.log();

			// Jobs whose log has fewer than logIndex + 1 entries are skipped, so a short log never
			// causes an out-of-range read.
			if ((jobLog.size() > logIndex) && (jobLog.getItems()[logIndex].getMessage().equals(listenFor)))
			{
				return job;
			}

		}

		return null;
	}

	/**
	 * Get all the jobs collected by this object.
	 *
	 * @return BJob[] all the collected jobs.
	 */
	public BJob[] getCollectedJobs()
	{
		// The cast works only because jobList was created with jobClass as its element type, so
		// jobClass must be BJob or a subclass of it.
		return (BJob[]) jobList.array();
	}

	/**
	 * Should be used to clear the job list.
	 */
	public void clearJobList()
	{
		jobList.clear();
	}

	/**
	 * Constructor. This is where the 'job type' of this object is set. This
	 * object will collect jobs of this'job type'.
	 *
	 * @param jobCls
	 *            The 'job type' of whose jobs that you are interested in.
	 */
	public JobSubscriber(Class jobCls)
	{
		jobClass = jobCls;
		// The element type given here decides the runtime type of the array that getCollectedJobs
		// returns.
		jobList = new Array(jobCls);
		// The service is looked up once here, and subscribeToJobService subscribes to this
		// reference.
		jobSrv = (BJobService) Sys.getService(BJobService.TYPE);
	}
}
