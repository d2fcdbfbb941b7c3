/*
 * Stand-in for the station framework's log: prints each entry with the log's name to the standard
 * output; trace entries print only when the system property "log.trace" is true.
 */
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Log
{
  public static Log getLog(String name) { return LOGS.computeIfAbsent(name, Log::new); }

  private Log(String name) { this.name = name; }

  public String getLogName() { return name; }

  public boolean isTraceOn() { return Boolean.getBoolean("log.trace"); }

  public void trace(String msg) { if (isTraceOn()) print("TRACE", msg, null); }
  public void trace(String msg, Throwable t) { if (isTraceOn()) print("TRACE", msg, t); }
  public void message(String msg) { print("MESSAGE", msg, null); }
  public void message(String msg, Throwable t) { print("MESSAGE", msg, t); }
  public void warning(String msg) { print("WARNING", msg, null); }
  public void warning(String msg, Throwable t) { print("WARNING", msg, t); }
  public void error(String msg) { print("ERROR", msg, null); }
  public void error(String msg, Throwable t) { print("ERROR", msg, t); }

  private void print(String level, String msg, Throwable t)
  {
    System.out.println(level + " [" + name + "] " + msg);
    if (t != null) t.printStackTrace(System.out);
  }

  private static final Map<String, Log> LOGS = new ConcurrentHashMap<>();

  private final String name;
}
