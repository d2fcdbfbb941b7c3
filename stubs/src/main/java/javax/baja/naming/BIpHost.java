/*
 * Stand-in for the station framework: a host named by an "ip:<host>" ord. Only hosts of this
 * machine's loopback resolve here (the other stations run in the same JVM).
 */
package javax.baja.naming;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIpHost extends BObject
{
  public BIpHost(String hostName) { this.hostName = hostName; }

  /** The address of the host; an UnknownHostException unless it is a loopback address. */
  public InetAddress getInetAddress() throws UnknownHostException
  {
    InetAddress a = InetAddress.getByName(hostName);
    if (!a.isLoopbackAddress()) throw new UnknownHostException(hostName + " is not on this machine's loopback");
    return a;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpHost.class);

  private final String hostName;
}
