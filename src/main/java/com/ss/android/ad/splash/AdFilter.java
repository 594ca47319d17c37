package com.ss.android.ad.splash;

import com.ss.android.ad.splash.event.EventInfo;

import org.json.JSONObject;

/**
 * Receives the splash SDK's ad events (show, click, skip, play_over...), for the app's event log.
 */
public interface AdFilter {
    void onLogEvent(String tag, String label, long adId, long groupId, JSONObject extra);

    void onLogEventInfo(EventInfo eventInfo);
}
