/*
 * Stand-in for the station framework: thrown by a job's work to end it canceled.
 */
package javax.baja.job;

import javax.baja.sys.BajaRuntimeException;

public class JobCancelException extends BajaRuntimeException
{
}
