/*
 * Keeps a wrapped device's derived state in step with its backing driver device. When a BDevice
 * source has its configVersion or downloadedOn property changed or added, the subscriber removes
 * the device graphic, reinitialises the device and then generates the graphic again. A
 * configVersion change also removes the downloadedOn stamp before that refresh.
 */
package com.honeywell.ws.device.mgmt.config;

import com.honeywell.ws.common.objects.BWsDevice;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class ComponentSubscriber extends Subscriber
{

		public static final String CONFIG_VERSION = "configVersion";

		public ComponentSubscriber(BWsDevice bDevice)
		{
				wsDevice = bDevice;
		}

		public ComponentSubscriber()
		{
		}

		public void event(BComponentEvent event)
		{
				// Only events whose source is a BDevice are handled.
				if (event.getSourceComponent() instanceof BDevice && (event.getId() == BComponentEvent.PROPERTY_CHANGED || BComponentEvent.PROPERTY_ADDED == event.getId()))
				{
						String slotName = event.getSlotName();
						if (slotName != null && slotName.equals(CONFIG_VERSION))
						{

								// Any exception from the removal is swallowed, so the refresh
								// below still runs.
								try {
									wsDevice.getDeviceRef().remove("downloadedOn");
								}
								catch (Exception e)
								{
								}

								wsDevice.removeDeviceGraphic();
								wsDevice.init();
								wsDevice.generateDeviceGraphic();
						}

						if (slotName != null && slotName.equals("downloadedOn"))
						{
								wsDevice.removeDeviceGraphic();
								wsDevice.init();
								wsDevice.generateDeviceGraphic();
						}
				}
		}

		private BWsDevice wsDevice;
}
