package com.honeywell.ws.common.util;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLog;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * This will represent an abstract batch job to be run in background as a
 * background task.
 * 
 *
 */
public abstract class BWsBatchJob
	extends BSimpleJob
{

	/**
	 * This is type of the class
	 */
	public final static Type TYPE = Sys.loadType(BWsBatchJob.class);

	/**
	 * All the child jobs of this job will be run in parallel
	 */
	public static final int PARALLEL_EXECUTION = 1;

	/**
	 * All the child jobs of this job will be run one after other
	 */
	public static final int SERIAL_EXECUTION = 2;

	/**
	 * The name of the batch job. In this case the name of the corresponding
	 * batch command that we want to run
	 */
	private String batchJobName = "WsBatchJob";

	/**
	 * The execution mechanism all the synchronous child jobs when started
	 */
	private int executionMechanism = SERIAL_EXECUTION;

	/**
	 * Collect all the jobs spawned using this object.
	 */
	private Array jobs = new Array(BJob.class);

	/**
	 * If true then only one instance of this job will be allowed at any given
	 * time.
	 */
	private boolean singleInstance = true;

	/**
	 * In case of serial processing will terminate upon get a chance if a child
	 * job exists abnormally. This flag will be considered only in case of
	 * serial processing.
	 */
	private boolean abortOnFail = false;

	/**
	 * If a child job fails then it will cause the parent job to fail.
	 * Processing in case of serial processing will be terminated in case of
	 * parallel processing all the jobs will be processed and then job will be
	 * marked as failed.
	 */
	private boolean failOnFail = true;

	/**
	 * If true then after the child job completes (upon the termination of run
	 * of the parent) then the child job will be disposed of.
	 */
	private boolean disposeJobs = true;

	/**
	 * If this object was launched from another then parentJob will point to
	 * the parent batch job
	 */
	private BWsBatchJob parentJob = null;

	/**
	 * State of this batch job. Will be used to inform the execute method if
	 * the job execution was successful.
	 */
	private BJobState thisJobState = null;

	/**
	 * It will run all the jobs that are started by startJob(..) of the
	 * child class. Based on the settings of this parent job it will run the 
	 * child jobs in parallel or synchronously.
	 */
	public void run( Context cx ) throws Exception
	{

		// Cleared at the start so that a failure recorded in an earlier run does not fail this
		// run.
		thisJobState = null;
		jobs = new Array( BJob.class );

		if ( isSingleInstance() )
		{
			BJobService jobSrv = (BJobService) Sys
				.getService( BJobService.TYPE );

			// if an instance is already running then fail
			Object[] batchJobs = jobSrv.getChildren( BWsBatchJob.class );
			// Only another live batch job with the same batch job name blocks this run. This
			// instance is skipped in case it is among the service's children.
			for ( int i = 0; batchJobs != null && i < batchJobs.length; i++ )
			{
				BWsBatchJob batchJob = (BWsBatchJob) batchJobs[i];
				if ( batchJob.isAlive() )
				{
					if ( batchJob != this )
					{
						if ( getBatchJobName().equals(
							batchJob.getBatchJobName() ) )
						{
							// Thrown before any child job is started.
							throw new Exception(
								"An instance of this job is already running." );
						}
					}
				}
			}
		}

		// Any value other than PARALLEL_EXECUTION, including an unknown one, runs the children
		// serially.
		if ( getExecutionMechanism() == PARALLEL_EXECUTION )
		{
			executeParallelly();
		}
		else
		{
			executeSerially();
		}

		// the polls stop when the last child ends, so bring the progress up to date
		updateProgress();

		// in case the job was set to fail when one of its child jobs fails
		if ( ( thisJobState != null )
			&& thisJobState.equals( BJobState.failed ) )
		{
			// Raised only after every processed child has gone through jobCompleted and, if
			// requested, disposal.
			throw new LocalizableException( TYPE.getModule().getModuleName(),
				"WsCommon.Error.Batch.Job.Failed" );
		}

		// schedule this job for disposal after 60 seconds
		Clock.schedule( this, BRelTime.makeSeconds( 60 ), dispose, null );

	}

	/*
	 * This method will start and run the jobs serially and one after the other.
	 */
	private final void executeSerially()
	{

		int jobIndex = 0;
		int noOfJobs = getJobCount();

		for ( ; jobIndex < noOfJobs; jobIndex++ )
		{
			// Each child is started only after the previous one has finished, so child i + 1 never
			// overlaps child i.
			BJob job = startJob( jobIndex );

			// instanceof is false for null, so a null child gets no parent and is then skipped.
			if ( job instanceof BWsBatchJob )
			{
				( (BWsBatchJob) job ).setParentJob( this );
			}

			if ( job != null )
			{

				jobs.add( job ); // add the job in the held array
				log().message(
					new StringBuffer( "Started " ).append(
						job.getType().getTypeName() ).toString() );

				// Polls once per second. Each pass refreshes progress and the heartbeat of this
				// job.
				while ( job.isAlive() )
				{
					// if the parent job is canceled then cancel the child job
					if ( !isAlive() )
					{
						job.cancel();
						// Returning here leaves the remaining children unstarted, and jobCompleted
						// is not called for the cancelled child.
						return;
					}

					updateProgress();

					try
					{
						Thread.sleep( 1000 );
					}
					catch ( InterruptedException interEx )
					{
						// check if parent job was canceled
						if ( !isAlive() )
						{
							job.cancel();
							return;
						}
					}
				}
				// jobCompleted runs before disposal, so subclasses can still read the child's
				// result.
				jobCompleted( job );
				logJobCompletion( job );

				// if settings are such that if a child job fails then parent
				// job fails and the child job did fail then mark parent job
				// as fail
				if ( isFailOnFail()
					&& job.getJobState().equals( BJobState.failed ) )
				{
					thisJobState = BJobState.failed;
				}

				// if job disposal is wanted
				if ( isDisposeJobs() )
				{
					job.dispose();

					// The parent link is cleared after disposal, so the disposed child's log()
					// falls back to its own log.
					if ( job instanceof BWsBatchJob )
					{
						( (BWsBatchJob) job ).setParentJob( null );
					}
				}

				// abort all the other jobs if the job failed and processing
				// must be aborted in such cases
				if ( isAbortOnFail()
					&& job.getJobState().equals( BJobState.failed ) )
				{
					// abortOnFail only stops later children. Whether run fails is decided by
					// failOnFail, so abortOnFail without failOnFail ends the run normally.
					return;
				}

				// if job was canceled then cancel the parent
				if ( !isAlive() )
				{
					canceled();
					return;
				}

				// done with one job now pick the next one
			}
		}
	}

	/*
	 * This method will log the job completion status
	 */
	private final void logJobCompletion( BJob job )
	{
		// Any state other than the three listed is not logged.
		switch ( job.getJobState().getOrdinal() )
		{
		case 4: // success
			log().message(
				new StringBuffer().append( job.getType().getTypeName() ).append(
					" Success" ).toString() );
			break;

		case 5: // failed
			log().failed(
				new StringBuffer().append( job.getType().getTypeName() ).append(
					" Failed" ).toString() );
			break;

		case 3: // canceled
			log().message(
				new StringBuffer().append( job.getType().getTypeName() ).append(
					" Cancelled" ).toString() );
			break;

		default:
			break;
		}
	}

	/*
	 * This method will start and run all the jobs parallely.
	 */
	private final void executeParallelly()
	{

		int i = 0;
		int noOfJobs = getJobCount();

		// start the jobs
		for ( ; i < noOfJobs; i++ )
		{

			// All children are started before any is waited on.
			BJob job = startJob( i );

			if ( job instanceof BWsBatchJob )
			{
				( (BWsBatchJob) job ).setParentJob( this );
			}

			if ( job != null )
			{
				jobs.add( job ); // add the job in the held array
				log().message(
					new StringBuffer( "Started " ).append(
						job.getType().getTypeName() ).toString() );
			}
		}

		// Ends once no started child is alive. If startJob returned null for every index, it ends
		// at once.
		while ( hasLiveJobs() )
		{
			// if the parent job is canceled then cancel the child job
			if ( !isAlive() )
			{
				// The children are cancelled before this job marks itself canceled. jobCompleted
				// is not called on this path.
				cancelAllJobs();
				canceled();
				return;
			}

			updateProgress();

			try
			{
				Thread.sleep( 1000 );
			}
			catch ( InterruptedException interEx )
			{
				// check if parent job was canceled
				if ( !isAlive() )
				{
					cancelAllJobs();
					canceled();
					return;
				}
			}
		}

		// Process the child jobs and mark their states appropriately
		for ( i = 0; i < jobs.size(); i++ )
		{
			BJob job = (BJob) jobs.get( i );

			if ( job != null )
			{
				// if settings are such that if a job fails then parent
				// fails and the job did fail then mark parent as failed
				if ( isFailOnFail()
					&& job.getJobState().equals( BJobState.failed ) )
				{
					thisJobState = BJobState.failed;
				}

				jobCompleted( job );
				logJobCompletion( job );

				if ( isDisposeJobs() )
				{
					job.dispose();
				}
			}
		}
	}

	/*
	 * Will be used to update the progress of this job based on the progress of
	 * all the queued child jobs
	 */
	private final void updateProgress()
	{
		float totalProgress = 0.0f;
		// With no child started nothing is added to the total, so a job count of zero does no harm.
		float jobCount = getJobCount();
		// give each job equal percentage of parent progress
		float weightFactor = 100 / jobCount;

		for ( int i = 0; i < jobs.size(); i++ )
		{
			BJob job = (BJob) jobs.get( i );
			// A child that was never started, or that startJob returned as null, is not in jobs
			// and adds nothing.
			totalProgress += ( ( job.getProgress() * weightFactor ) / 100 );
		}

		// The fraction is truncated, not rounded.
		progress( (int) totalProgress );
		heartbeat();
	}

	/*
	 * Cancel all jobs of this object
	 */
	private final void cancelAllJobs()
	{
		for ( int cnt = 0; cnt < jobs.size(); cnt++ )
		{
			BJob job = (BJob) jobs.get( cnt );
			if ( ( job != null ) && job.isAlive() )
			{
				job.cancel();
			}
		}
	}

	/*
	 * Checks if any of the jobs initiated by this object is still alive, as in
	 * it has not completed its task yet.
	 */
	private final boolean hasLiveJobs()
	{
		boolean hasLiveJobs = false;

		for ( int cnt = 0; cnt < jobs.size(); cnt++ )
		{
			BJob job = (BJob) jobs.get( cnt );
			if ( ( job != null ) && job.isAlive() )
			{
				hasLiveJobs = true;
				break;
			}
		}

		return hasLiveJobs;
	}

	/**
	 * This method start the child job
	 * 
	 * @param jobIndex
	 *            The index of the job going to be started. Starrts with 0 and
	 *            goes to (job count - 1)
	 * @returns The child job that was started and is equlent to jobIndex. 'null'
	 *          implies that the - 'job count' reported by getJobCount() was not
	 *          correct or the job scheduling as not done correctly.
	 */
	protected abstract BJob startJob( int jobIndex );

	/**
	 * Gets the number of child jobs that this batch job will run.
	 * 
	 * @returns the number of child jobs that will be run
	 */
	protected abstract int getJobCount();

	//////////////////////////////////////////////////////////////////////////////////////
	// Properties
	//////////////////////////////////////////////////////////////////////////////////////

	public int getExecutionMechanism()
	{
		return executionMechanism;
	}

	public void setExecutionMechanism( int execMechanism )
	{
		this.executionMechanism = execMechanism;
	}

	public String getBatchJobName()
	{
		return batchJobName;
	}

	public void setBatchJobName( String name )
	{
		batchJobName = name;
	}

	public boolean isSingleInstance()
	{
		return singleInstance;
	}

	public void setSingleInstance( boolean singleInstance )
	{
		this.singleInstance = singleInstance;
	}

	public boolean isAbortOnFail()
	{
		return abortOnFail;
	}

	public void setAbortOnFail( boolean abortOnFail )
	{
		this.abortOnFail = abortOnFail;
	}

	public boolean isDisposeJobs()
	{
		return disposeJobs;
	}

	public void setDisposeJobs( boolean disposeJobs )
	{
		this.disposeJobs = disposeJobs;
	}

	/**
	 * This method will be invoked upon after a child job completes (which way
	 * include successful completion, termination due to error, cancelation by
	 * user, etc..). This will be invoked just before the child job is disposed
	 * off (in case DisposeJobs is set to true).Child jobs can utilize this
	 * event to gain access the result of the job and thus be make the parent
	 * job persist the result apart from all the job specific processing.
	 * 
	 * @param job
	 *            The job that just completed its execution.
	 */
	public void jobCompleted( BJob job )
	{
	}

	/**
	 * If this job object was launched from another job then this method will
	 * return the parent job.
	 * 
	 * @return A parent job or 'null'
	 */
	public BWsBatchJob getParentJob()
	{
		return parentJob;
	}

	/**
	 * The gets set to itself (i.e., the parent job) when launching another job
	 * using this object.
	 * 
	 * @param parentJob
	 *            Sets the parent and is used in case of cascaded launching of
	 *            jobs
	 */
	public void setParentJob( BWsBatchJob parentJob )
	{
		this.parentJob = parentJob;
	}

	/**
	 * If a job launches another job then it will use the parent's log.
	 * 
	 * @returns The log object of this job or its parent
	 */
	public JobLog log()
	{
		if ( getParentJob() != null )
		{
			// Recurses up the parent chain, so nested batch jobs all write into the topmost job's
			// log.
			return getParentJob().log();
		}
		else
		{
			return super.log();
		}

	}

	/**
	 * If a child job fails then it will cause the parent job to fail.
	 * Processing in case of serial processing will be terminated in case of
	 * parallel processing all the jobs will be processed and then job will be
	 * marked as failed.
	 * 
	 * @return 'true' or 'false'
	 */
	public boolean isFailOnFail()
	{
		return failOnFail;
	}

	/**
	 * If a child job fails then it will cause the parent job to fail.
	 * Processing in case of serial processing will be terminated in case of
	 * parallel processing all the jobs will be processed and then job will be
	 * marked as failed.
	 * 
	 * @param failOnFail
	 *            Set to 'true' to let any child job failure propagate to the
	 *            mother job
	 */
	public void setFailOnFail( boolean failOnFail )
	{
		this.failOnFail = failOnFail;
	}

	public Type getType()
	{
		return TYPE;
	}

}
