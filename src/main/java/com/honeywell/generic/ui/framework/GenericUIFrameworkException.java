package com.honeywell.generic.ui.framework;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Thrown for all generic UI Framework related failures, 
 * e.g. action processing failures.
 */
public class GenericUIFrameworkException extends RuntimeException
{
	/**
     * Contains the causing error.
     */
    private Throwable cause;
    
    /**
     * Prints the stack trace to given <CODE>PrintWriter</CODE>.
     */
	public void printStackTrace(PrintWriter stream)
	{
		// The cause lives in this class's own field rather than in the superclass, so it is
		// printed here after the main trace.
		super.printStackTrace(stream);
		if(cause != null)
		{
			stream.print("\nCaused by ");
			cause.printStackTrace(stream);
		}
	}

    /**
     * Prints the stack trace to given <CODE>PrintStream</CODE>.
     */
	public void printStackTrace(PrintStream stream)
	{
		PrintWriter pw = new PrintWriter(stream);
		// Routes through the PrintWriter overload so the cause is printed for both stream types.
		printStackTrace(pw);
		pw.flush();
	}
	
	/**
	 * Prints the stack trace to System.out.
	 * @see java.lang.Throwable#printStackTrace()
	 */
	public void printStackTrace()
	{
		// Writes to System.out rather than System.err.
		printStackTrace(System.out);
	}
	
	/**
	 * Creates new empty exception.
	 */
	public GenericUIFrameworkException()
	{
		super();
	}

	/**
	 * Creates new exception with given message. 
	 * @param s the exception message
	 */
	public GenericUIFrameworkException(String s)
	{
		super(s);
	}

	/**
	 * Creates new exception with given message. 
	 * @param s the exception message
	 * @param cause the causing error
	 */
	public GenericUIFrameworkException(String s, Throwable cause)
	{
		super(s);
		this.cause = cause;
	}
}
