package com.honeywell.ws.device.mgmt.utils;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.BComplex;

import com.honeywell.ws.common.objects.BWsPointClassification;

public class PointUtil {

    private static PointUtil INSTANCE = null;

    public static PointUtil getInstance() {
	if (INSTANCE == null) {
	    return new PointUtil();
	} else {
	    return INSTANCE;
	}
    }

    /**
     * Returns the name of the ancestor directly below the point's device extension.
     */
    public String getPointClassification(BControlPoint ctrlPoint) {
	BComplex deviceExt = null;
	BComplex prevComplex = null;
	deviceExt = ctrlPoint.getParent();
	// Walks up from the point's parent until it reaches a device extension, keeping the last
	// ancestor below it. A point with no device extension above it throws.
	while (deviceExt != null && !(deviceExt instanceof BPointDeviceExt)) {
	    prevComplex = deviceExt;
	    deviceExt = deviceExt.getParent();
	}
	if (deviceExt == null) {
	    throw new RuntimeException("findIsPointCommandable: parent is null");
	}
	// A point right under the device extension lies in no folder.
	if (prevComplex == null) return BWsPointClassification.Undefined.getTag();
	return prevComplex.getName();
    }

}
