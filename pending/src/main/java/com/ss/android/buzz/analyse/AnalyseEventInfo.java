package com.ss.android.buzz.analyse;

import com.google.gson.k;

/**
 * Names an analysed event; getExtra supplies its extra data.
 */
public interface AnalyseEventInfo {
    k getExtra();

    String getName();
}
