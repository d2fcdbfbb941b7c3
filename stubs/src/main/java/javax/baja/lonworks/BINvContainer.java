/*
 * Stand-in for the station framework: a LON device or object, which holds network variables.
 */
package javax.baja.lonworks;

import javax.baja.sys.BInterface;

public interface BINvContainer extends BInterface
{
  BINetworkVariable[] getNetworkVariables();
}
