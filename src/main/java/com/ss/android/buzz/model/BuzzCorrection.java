package com.ss.android.buzz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A search answer's correction of the query (a search item of type 422): its links, each a
 * keyword to search instead.
 */
public class BuzzCorrection {
    /** 1: a recommended query, 3: a forced correction. */
    @SerializedName("type")
    public Integer type;
    @SerializedName("spans")
    public List<BuzzCorrectionSpan> spans;
}
