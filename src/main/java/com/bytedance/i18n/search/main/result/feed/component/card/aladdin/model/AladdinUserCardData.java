/*
 * Gson model pairing a BuzzUser from user_info with a BuzzTopic from forum_info and a boxed
 * aladdin_id; the getters add no checks, so any absent key reads as null.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzTopic;
import com.ss.android.buzz.BuzzUser;

public final class AladdinUserCardData {
    @SerializedName("user_info")
    public BuzzUser user;
    @SerializedName("forum_info")
    public BuzzTopic topic;
    @SerializedName("aladdin_id")
    public Long aladdinId;

    public final BuzzUser getUser() {
        return this.user;
    }

    public final BuzzTopic getTopic() {
        return this.topic;
    }

    public final Long getAladdinId() {
        return this.aladdinId;
    }
}
