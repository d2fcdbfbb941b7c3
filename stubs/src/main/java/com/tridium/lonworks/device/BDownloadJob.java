/*
 * Stand-in for the station framework: loads a LON device's network variables and configuration
 * into its node (first log line "download <device>"); the device then runs configured.
 */
package com.tridium.lonworks.device;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.sys.BComplex;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.sim.BLonNode;

public class BDownloadJob extends BSimpleJob
{
  public BDownloadJob(BLonDevice device) { this.device = device; }

  public void run(Context cx)
  {
    log().message("download " + device.getName());
    BLonNode n = device.getNode();
    if (n == null) throw new LonException(device.getName() + " does not answer");
    for (BLonComponent c : nvs(device)) n.write(c.getKey(), c.copyData());
    device.getDeviceData().setNodeState(BLonNodeState.configOnline);
    log().message("download of " + device.getName() + " complete");
  }

  /** The network variables of the device and of its LON objects. */
  static java.util.List<BLonComponent> nvs(BComplex c)
  {
    java.util.List<BLonComponent> list = new java.util.ArrayList<>();
    for (Object o : c.getChildren(BLonComponent.class)) list.add((BLonComponent) o);
    for (Object o : c.getChildren(javax.baja.lonworks.BLonObject.class)) list.addAll(nvs((BComplex) o));
    return list;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDownloadJob.class);

  private BLonDevice device;
}
