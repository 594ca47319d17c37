/*
 * An event's name paired with a Gson JsonObject of extra fields.
 */
package com.ss.android.buzz.analyse;

import com.google.gson.JsonObject;

public interface AnalyseEventInfo {
    JsonObject getExtra();

    String getName();
}
