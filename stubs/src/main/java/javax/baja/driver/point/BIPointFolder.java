/*
 * Stand-in for the station framework: what holds the proxy points of a device.
 */
package javax.baja.driver.point;

import javax.baja.sys.BInterface;

public interface BIPointFolder extends BInterface
{
}
