/*
 * Search result item whose JSON "data" field Gson fills with a BuzzTopic, which getData returns.
 */
package com.bytedance.i18n.search.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzTopic;

public final class SearchTopicResponse extends SearchBaseItem {
    @SerializedName("data")
    public BuzzTopic data;

    public final BuzzTopic getData() {
        return this.data;
    }
}
