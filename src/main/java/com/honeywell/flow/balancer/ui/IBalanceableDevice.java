/*
 * Declares the single operation loadNetworkObjects for balanceable device implementations.
 */
package com.honeywell.flow.balancer.ui;

public interface IBalanceableDevice
{
   void loadNetworkObjects();
}
