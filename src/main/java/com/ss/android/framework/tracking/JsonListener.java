package com.ss.android.framework.tracking;

import org.json.JSONObject;

/**
 * Receives each event by name with its finished JSON.
 */
public interface JsonListener {
    void onJson(String eventName, JSONObject object);
}
