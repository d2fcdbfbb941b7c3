/*
 * Hands the network-server role from the local appliance to the appliance named in info and then
 * points every other appliance at it. run gets a remote operation for the target, checks that it
 * is a valid WebSuite appliance, asks it to become server, demotes the local appliance to node and
 * records the target as its server. It then sends the target the remaining appliance list and
 * tells each listed appliance about the new server. info must be set through the constructor or
 * setInfo before run.
 */
package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BWsApplianceInfo;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BServerOwnershipTransferJob
  extends BSimpleJob
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }

  public void setInfo(BWsApplianceInfo v) { info = v; }
  
  private BWsApplianceInfo info;
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final Type TYPE = Sys.loadType(BServerOwnershipTransferJob.class);

  public BServerOwnershipTransferJob()
  {
  }

  public BServerOwnershipTransferJob(BWsApplianceInfo info)
  {
    this.info = info;
  }
  
  @Override
  public void run(Context cx) throws Exception
  {
    BWsAppliance appl = BWsAppliance.getInstance();
    
    RemoteApplianceOp op = null;
    try
    {
      op = new RemoteApplianceOp(info.getApplianceName());
    }
    catch (NullPointerException npe)
    {
      // A NullPointerException from the first lookup leads to registering the target from info and
      // trying once more; a second failure propagates out of run.
      RemoteApplianceOp.addRemoteNetworkNode(info);
      op = new RemoteApplianceOp(info.getApplianceName());
    }
    progress(10);    
    
    if (!op.isValidWebSuiteAppliance())
      throw new Exception("'" + info.getApplianceName() + "' is not a valid WebSuite appliance");
      
    BVector vec = appl.getAllAppliances();
    progress(20);
    
    //ask the new master to become server
    log().message("Changing the mode of '" + info.getApplianceName() + "' to '" + BApplianceMode.NetworkServer.getTag() + "'");
    op.invokeAction(BWsAppliance.TYPE.getTypeName(), BWsAppliance.setApplMode.getName(), BApplianceMode.NetworkServer);
    progress(30);
    
    //set ourselves as node
    log().message("Changing the mode of '" + appl.getApplianceName() + "' to '" + BApplianceMode.NetworkNode.getTag() + "'");
    // The local demotion happens only after the remote setApplMode call returned without throwing.
    appl.getApplianceMode().setValue(BApplianceMode.NetworkNode);
    
    //add new master to ourself
    info.setApplianceMode(BApplianceMode.NetworkServer);
    appl.setNetworkServer(info);
    log().message("Added '" + info.getApplianceName() + "' as remote master in local appliance.");
    progress(40);
    
    //tell the new master about all the slaves in the network
    log().message("Transfering all slave information to '" + info.getApplianceName() + "'");
    // Removing both the local and the target names keeps them out of the list sent to the target
    // and out of the loop below.
    vec.remove(appl.getApplianceName());
    vec.remove(info.getApplianceName());
    new RemoteApplianceOp(info.getApplianceName()).invokeAction(BWsAppliance.TYPE.getTypeName(), BWsAppliance.addNetworkNodes.getName(), vec);
    progress(50);
    
    //reinit all slaves about the new master
    Object[] infos = vec.getChildren(BWsApplianceInfo.class);
    for (int i = 0; infos != null && i < infos.length; i++)
    {
      // This local shadows the field, which is why the next line passes this.info, the new server.
      BWsApplianceInfo info = (BWsApplianceInfo)infos[i];
      new RemoteApplianceOp(info.getApplianceName()).invokeAction(BWsAppliance.TYPE.getTypeName(), BWsAppliance.setNetworkServer.getName(), this.info);
      log().message("Updated '" + info.getApplianceName() + "' about the new server");
      // With three remaining appliances progress reads 50, 51 and 52, then jumps to 100.
      progress(50 + i);
    }
    
    progress(100);
  }

}
