package com.ss.android.ad.splash.core.model;

import com.ss.android.ad.splash.SplashAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded splash ad as the app reports it: its event values and the tracking urls to ping on show.
 */
public class SplashAdModel {
    public final SplashAd ad;
    public final List<String> trackUrls;

    public SplashAdModel(SplashAd ad, List<String> trackUrls) {
        this.ad = ad;
        this.trackUrls = trackUrls != null ? trackUrls : new ArrayList<String>();
    }

    public JSONObject getEventData() {
        JSONObject data = new JSONObject();
        try {
            data.put("ad_id", ad.id);
            data.put("label", ad.label);
        } catch (Exception ignored) {
        }
        return data;
    }

    public List<String> getQuickSendData() {
        return trackUrls;
    }
}
