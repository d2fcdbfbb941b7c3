/*
 * Stand-in for the station framework: reads the values a LON device's node holds into the device's
 * network variables (first log line "Upload <device>").
 */
package com.tridium.lonworks.device;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.sim.BLonNode;

public class BUploadJob extends BSimpleJob
{
  public BUploadJob(BLonDevice device) { this.device = device; }

  public void run(Context cx)
  {
    log().message("Upload " + device.getName());
    BLonNode n = device.getNode();
    if (n == null) throw new LonException(device.getName() + " does not answer");
    for (BLonComponent c : BDownloadJob.nvs(device))
    {
      BLonData d = n.read(c.getKey());
      if (d != null) c.updateData(d, false);
    }
    log().message("upload of " + device.getName() + " complete");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUploadJob.class);

  private BLonDevice device;
}
