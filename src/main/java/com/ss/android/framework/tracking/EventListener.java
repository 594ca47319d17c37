package com.ss.android.framework.tracking;

import android.content.Context;

import org.json.JSONObject;

/**
 * Receives each statistic event that the tracker sends.
 */
public interface EventListener {
    void dispatchEvent(Context context, String category, String label, JSONObject extValues, long extValue,
                       boolean isAd, int actionExtra);
}
