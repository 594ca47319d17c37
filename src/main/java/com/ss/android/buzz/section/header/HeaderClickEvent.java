/*
 * JsonAsyncEvent named header_click whose five header fields are written under their
 * SerializedName keys. The constructor fills them, then hands the event and an EventParamHelper to
 * BuzzEventLogger.addParams.
 */
package com.ss.android.buzz.section.header;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.buzz.event.BuzzEventLogger;

public final class HeaderClickEvent extends JsonAsyncEvent {

    public HeaderClickEvent(EventParamHelper eventParamHelper, String headerContent, Integer isSelf, Integer headerType, String headerSuperTopicId, String headerShowReason) {
        this.headerContent = headerContent;
        this.isSelf = isSelf;
        this.headerType = headerType;
        this.headerSuperTopicId = headerSuperTopicId;
        this.headerShowReason = headerShowReason;
        // Runs after all five fields are set, so addParams receives a fully filled event.
        BuzzEventLogger.addParams(this, eventParamHelper);
    }

    @SerializedName("header_content")
    public String headerContent;

    /**
     * Boxed Integer, so null is accepted; the JSON key is is_self_group, not isSelf.
     */
    @SerializedName("is_self_group")
    public Integer isSelf;

    @SerializedName("header_type")
    public Integer headerType;

    @SerializedName("header_super_topic_id")
    public String headerSuperTopicId;

    @SerializedName("header_show_reason")
    public String headerShowReason;

    @Override
    public String getEventName() {
        return "header_click";
    }
}
