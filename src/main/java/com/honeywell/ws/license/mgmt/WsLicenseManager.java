package com.honeywell.ws.license.mgmt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.baja.sys.LocalizableRuntimeException;

/**
 * Licence state: only parts merged in are licensed ("true" or a counted limit); anything else is
 * refused, and a feature with no licensed limit has reached it.
 */
public class WsLicenseManager {

	private static final WsLicenseManager INSTANCE = new WsLicenseManager();

	/** Part of the supported channel count. */
	private static final String CHANNEL_LIMIT = "channel.limit";

	private boolean applianceLicensed;
	private final Map parts = new HashMap();
	private final Map currentCounts = new HashMap();

	public static WsLicenseManager getInstance() {
		return INSTANCE;
	}

	/** Folds the feature into the licence state; its parts replace parts of the same name. */
	public synchronized void merge(WsFeature feature) {
		applianceLicensed |= feature.isApplianceLicensed();
		for (Iterator it = feature.getParts().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			parts.put(e.getKey(), e.getValue());
		}
	}

	public synchronized boolean isApplianceLicensed() {
		return applianceLicensed;
	}

	public synchronized boolean isFeatureLicensed(String featureId) {
		return "true".equals(parts.get(featureId)) || getLimit(featureId) > 0;
	}

	public void checkFeaturePartEnabled(String featureId) {
		if (!isFeatureLicensed(featureId)) {
			throw new LocalizableRuntimeException("wsAppliance", "feature.not.licensed", new Object[] { featureId });
		}
	}

	public synchronized int getSupportedChannelCount() {
		return Math.max(getLimit(CHANNEL_LIMIT), 0);
	}

	/** True when the feature's count has reached its licensed limit; an enabled feature with no limit never does. */
	public synchronized boolean hasLimitReached(String featureId) {
		if ("true".equals(parts.get(featureId))) {
			return false;
		}
		return getFeatureCurrentCount(featureId) >= getLimit(featureId);
	}

	public synchronized void setFeatureCurrentCount(String featureId, int count) {
		currentCounts.put(featureId, Integer.valueOf(count));
	}

	public synchronized void incrementFeatureCurrentCount(String featureId) {
		setFeatureCurrentCount(featureId, getFeatureCurrentCount(featureId) + 1);
	}

	public synchronized void decrementFeatureCurrentCount(String featureId) {
		setFeatureCurrentCount(featureId, Math.max(getFeatureCurrentCount(featureId) - 1, 0));
	}

	private int getFeatureCurrentCount(String featureId) {
		Integer count = (Integer) currentCounts.get(featureId);
		return count == null ? 0 : count.intValue();
	}

	/** The licensed limit of a counted part, or 0 when the part is absent or no number. */
	private int getLimit(String featureId) {
		try {
			return Integer.parseInt((String) parts.get(featureId));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
