package com.ss.android.ad.splash.event;

import org.json.JSONObject;

/**
 * One splash ad event: its tag, label, ad id and extra values.
 */
public class EventInfo {
    public String tag;
    public String label;
    public long adId;
    public JSONObject extra;

    public EventInfo(String tag, String label, long adId, JSONObject extra) {
        this.tag = tag;
        this.label = label;
        this.adId = adId;
        this.extra = extra;
    }
}
