package com.honeywell.generic.ui.framework;

/**
 * Interface for generating the logs of the UI framework.
 */
public interface ILog
{
	/** Log level that prints nothing. */
	int NONE = 0;
	int WARNING = 1;
	int MESSAGE = 2;
	int DEBUG = 3;

	/**
	 * Sets the highest level that is printed; NONE turns the log off.
	 */
	void setLogLevel(int level);

	void warning(String msg, Throwable t);

	void message(String msg);

	void debug(String msg);
}
