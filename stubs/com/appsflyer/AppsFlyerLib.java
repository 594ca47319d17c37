/*
 * Stands in for AppsFlyerLib of the AppsFlyer SDK (install attribution against AppsFlyer's
 * servers, an ad-measurement SDK), which the app does not use here. It keeps what it is given (the
 * dev key, the conversion listener, the collection switches, the tracked events), sends nothing,
 * and never reports a conversion.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private volatile String devKey;
    private volatile AppsFlyerConversionListener conversionListener;
    private volatile boolean collectImei;
    private volatile boolean collectAndroidId;
    private volatile String androidId;
    private volatile boolean tracking;
    private final List<String> trackedEvents = Collections.synchronizedList(new ArrayList<String>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The install's AppsFlyer id: made once (time and a random part, as the SDK's ids are) and
     * kept in the app's preferences.
     */
    public String getAppsFlyerUID(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new java.util.Random().nextLong());
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void setPreinstallAttribution(String mediaSource, String campaign, String siteId) {
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void startTracking(Context context, String devKey) {
        this.devKey = devKey;
        tracking = true;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        trackedEvents.add(eventName);
    }

    public void sendDeepLinkData(Activity activity) {
    }

    public boolean isTracking() {
        return tracking;
    }

    public List<String> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
