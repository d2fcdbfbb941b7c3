package com.honeywell.generic.ui.framework;

/**
 * Default log of the UI framework: prints to the standard output the entries up to its level.
 */
public class Log implements ILog
{
	private int logLevel = MESSAGE;

	public void setLogLevel(int level)
	{
		logLevel = level;
	}

	public void warning(String msg, Throwable t)
	{
		print(WARNING, "WARNING", msg, t);
	}

	public void message(String msg)
	{
		print(MESSAGE, "MESSAGE", msg, null);
	}

	public void debug(String msg)
	{
		print(DEBUG, "DEBUG", msg, null);
	}

	private void print(int level, String label, String msg, Throwable t)
	{
		if(level > logLevel)
			return;

		System.out.println("[genericUIFramework] " + label + ": " + msg);
		if(t != null)
			t.printStackTrace(System.out);
	}
}
