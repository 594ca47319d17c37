package com.ss.android.buzz.analyse;

import com.google.gson.JsonObject;

/**
 * One tracked item of a feed (a card binder) and the event its timings are written into.
 */
public class AnalyseItem {
    private final AnalyseTrackable trackable;
    private final JsonObject eventJson;

    public AnalyseItem(AnalyseTrackable trackable, JsonObject eventJson) {
        this.trackable = trackable;
        this.eventJson = eventJson;
    }

    public AnalyseTrackable getTrackable() {
        return trackable;
    }

    public JsonObject getEventJson() {
        return eventJson;
    }
}
