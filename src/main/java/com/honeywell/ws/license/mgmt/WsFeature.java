package com.honeywell.ws.license.mgmt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A licence feature: whether the appliance itself is licensed, and its parts by name. A part's
 * value is "true" for an enabled part or a number for a counted limit.
 */
public class WsFeature {

	private boolean applianceLicensed;
	private final Map parts = new LinkedHashMap();

	public boolean isApplianceLicensed() {
		return applianceLicensed;
	}

	public void setApplianceLicensed(boolean applianceLicensed) {
		this.applianceLicensed = applianceLicensed;
	}

	public void putPart(String name, String value) {
		parts.put(name, value);
	}

	Map getParts() {
		return parts;
	}
}
