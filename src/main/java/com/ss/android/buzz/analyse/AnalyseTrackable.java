/*
 * Something tracked by a name, with extra fields as a Gson JsonObject.
 */
package com.ss.android.buzz.analyse;

import com.google.gson.JsonObject;

public interface AnalyseTrackable {
    JsonObject getJsonExtra();

    String getTrackName();
}
