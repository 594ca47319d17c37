package com.ss.android.application.app.search;

import com.google.gson.annotations.SerializedName;

/**
 * The older search page's settings: how many hot hashtags it shows.
 */
public class SearchSettings {
    @SerializedName("hashtag_count")
    private int hashtagCount = 8;

    public int getHashtagCount() {
        return hashtagCount;
    }
}
