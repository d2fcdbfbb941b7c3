/*
 * Stand-in for the station framework: the stations running in this JVM by station name, as the
 * station network reaches them (in place of the network protocol). Each station started with
 * Station.startIsolated has a class loader of its own; this class is shared by all of them (its
 * loader is their parent), so only JDK types cross it: a call takes text and answers text (values
 * in the station file format), and a failure comes back as an IllegalStateException.
 */
package com.tridium.sys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StationRegistry
{
  /** A running station as the other stations reach it. */
  public interface Endpoint
  {
    /** Answers an operation on a target of the station (an ord or a name), with a name and a value. */
    String call(String op, String target, String name, String value);
  }

  public static void register(String stationName, Endpoint e)
  {
    if (STATIONS.putIfAbsent(stationName, e) != null) throw new IllegalStateException("a station named " + stationName + " already runs");
  }

  public static void unregister(String stationName, Endpoint e) { STATIONS.remove(stationName, e); }

  /** The running station of that name, or null. */
  public static Endpoint lookup(String stationName) { return STATIONS.get(stationName); }

  private static final Map<String, Endpoint> STATIONS = new ConcurrentHashMap<>();
}
