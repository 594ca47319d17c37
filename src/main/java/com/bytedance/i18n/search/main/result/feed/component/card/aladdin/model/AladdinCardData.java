/*
 * Gson model of an Aladdin card read from aladdin_id, forum_info, related_user and related_video;
 * the getters return fields unchanged, so a key missing from the JSON reads as null.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BuzzTopic;

public final class AladdinCardData {
    /**
     * A boxed Long, so a missing id stays null rather than becoming 0.
     */
    @SerializedName("aladdin_id")
    public Long aladdinId;
    @SerializedName("forum_info")
    public BuzzTopic topic;
    @SerializedName("related_user")
    public AladdinUserListData userInfo;
    @SerializedName("related_video")
    public AladdinVideoData videoInfo;

    public final BuzzTopic getTopic() {
        return this.topic;
    }

    public final Long getAladdinId() {
        return this.aladdinId;
    }

    public final AladdinUserListData getUserInfo() {
        return this.userInfo;
    }

    public final AladdinVideoData getVideoInfo() {
        return this.videoInfo;
    }
}
