package com.honeywell.ws.device.mgmt.utils;

import com.honeywell.ws.device.mgmt.BWsDeviceManager;

import javax.baja.collection.BICollection;
import javax.baja.collection.BIList;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

public class Util {
    /**
     * @param ordPointName the query ord to resolve
     * @param bObjArrayType array determining the type of the result
     * @return the query results, or null if there are none
     */
    public static BObject[] executeQuery(BOrd ordPointName, BObject[] bObjArrayType) {
	if (ordPointName == null || bObjArrayType == null) {
	    throw new NullPointerException(new StringBuffer().append("BQL and array cannot be null").append(ordPointName)
		    .append(bObjArrayType).toString());
	}
	BIList pointList = null;

	pointList = ((BICollection) ordPointName.get()).toList();
	// An empty result gives null rather than an empty array, so callers must check for null.
	if (pointList.size() <= 0) {
	    return null;
	}
	BObject[] bObjs = pointList.list(bObjArrayType);
	// Reading element 0 relies on the size check above, which ensures there is at least one
	// result.
	BWsDeviceManager.LOG.trace(new StringBuffer("return object is of type:").append(bObjs[0].getType()).toString());
	return bObjs;
    }
}
