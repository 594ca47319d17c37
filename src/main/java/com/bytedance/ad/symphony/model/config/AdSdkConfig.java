package com.bytedance.ad.symphony.model.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad network's config: its app id, its unit for each placement, the debug unit and how long a
 * load may take.
 */
public class AdSdkConfig {
    public String appId;
    public String debugPid;
    public long timeoutMillis = 10_000L;
    public final Map<String, AdUnit> adUnits = new HashMap<>();

    public AdSdkConfig(String appId) {
        this.appId = appId;
    }

    public AdUnit getAdUnit(String placementId) {
        return adUnits.get(placementId);
    }
}
