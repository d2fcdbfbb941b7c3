/*
 * Stand-in for the station framework: a network variable or configuration property of a LON node.
 */
package javax.baja.lonworks;

import javax.baja.sys.BInterface;

public interface BINetworkVariable extends BInterface
{
  /** The standard type number (SNVT id). */
  int getSnvtType();
}
