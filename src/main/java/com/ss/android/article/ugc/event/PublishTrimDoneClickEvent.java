/*
 * Analytics event publish_trim_done_click recording a publish type, the lengths before and after
 * trimming, and a trace id, each under a snake_case key.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublishTrimDoneClickEvent extends JsonAsyncEvent {
    @SerializedName("publish_type")
    @Nullable
    public final String publishType;
    @SerializedName("original_length")
    public final long originalLength;
    /**
     * With original_length this lets a reader derive how much was cut; for example 10000 and 7500
     * give 2500.
     */
    @SerializedName("trimmed_length")
    public final long trimmedLength;
    @SerializedName("trace_id")
    @Nullable
    public final String traceId;
    @NotNull
    @Override
    public String getEventName() {
        return "publish_trim_done_click";
    }
    /**
     * Stores all four values exactly as passed; either string may be null.
     */
    public PublishTrimDoneClickEvent(@Nullable String publishType, long originalLength, long trimmedLength, @Nullable String traceId) {
        super();
        this.publishType = publishType;
        this.originalLength = originalLength;
        this.trimmedLength = trimmedLength;
        this.traceId = traceId;
    }
}
