package com.honeywell.ws.device.mgmt.utils;

import com.honeywell.ws.device.mgmt.BWsDeviceManager;

import javax.baja.collection.BICollection;
import javax.baja.collection.BIList;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

public class Util {
    /**
     * @param queryOrd the query ord to resolve
     * @param bObjArrayType array determining the type of the result
     * @return the query results, or null if there are none
     */
    public static BObject[] executeQuery(BOrd queryOrd, BObject[] bObjArrayType) {
	if (queryOrd == null || bObjArrayType == null) {
	    throw new NullPointerException(new StringBuffer().append("BQL and array cannot be null").append(queryOrd)
		    .append(bObjArrayType).toString());
	}
	BIList results = null;

	results = ((BICollection) queryOrd.get()).toList();
	// An empty result gives null rather than an empty array, so callers must check for null.
	if (results.size() <= 0) {
	    return null;
	}
	BObject[] bObjs = results.list(bObjArrayType);
	// Reading element 0 relies on the size check above, which ensures there is at least one
	// result.
	BWsDeviceManager.LOG.trace(new StringBuffer("return object is of type:").append(bObjs[0].getType()).toString());
	return bObjs;
    }
}
