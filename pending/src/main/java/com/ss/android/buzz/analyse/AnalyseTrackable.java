package com.ss.android.buzz.analyse;

import com.google.gson.k;

/**
 * Tracked under getTrackName, with extra data from getJsonExtra.
 */
public interface AnalyseTrackable {
    k getJsonExtra();

    String getTrackName();
}
