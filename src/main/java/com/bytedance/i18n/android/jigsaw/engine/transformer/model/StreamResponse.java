/*
 * Holds one page of a streamed response as Gson fills it, with the item list plus paging and
 * session data, each field mapped from a snake_case JSON key. The getters and setters only read
 * and write the public fields, so code may use either the fields or the accessors.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.List;

public final class StreamResponse<DATA> {

    public final List<DATA> getStreamItems() {
        return this.mStreamItems;
    }

    public final Boolean getHasMore() {
        return this.mHasMore;
    }

    public final Long getSessionImprId() {
        return this.mSessionImprId;
    }

    public final JsonObject getLatencyInfo() {
        return this.mLatencyInfo;
    }

    public final int getTotalNumber() {
        return this.mTotalNumber;
    }

    public final long getModuleOffset() {
        return this.mModuleOffset;
    }

    public final void setTotalNumber(int totalNumber) {
        this.mTotalNumber = totalNumber;
    }

    public final void setModuleOffset(long moduleOffset) {
        this.mModuleOffset = moduleOffset;
    }

    public final void setLatencyInfo(JsonObject latencyInfo) {
        this.mLatencyInfo = latencyInfo;
    }

    public final void setHasMore(Boolean hasMore) {
        this.mHasMore = hasMore;
    }

    public final void setSessionImprId(Long sessionImprId) {
        this.mSessionImprId = sessionImprId;
    }

    public final void setStreamItems(List<DATA> streamItems) {
        this.mStreamItems = streamItems;
    }

    /**
     * Generic item list, whose element type Gson learns from the TypeToken the caller passes; it
     * stays null when the JSON has no items key.
     */
    @SerializedName(value = "items")
    public List<DATA> mStreamItems;
    /**
     * Starts as false, so a response with no has_more key reports no further page.
     */
    @SerializedName(value = "has_more")
    public Boolean mHasMore = false;
    @SerializedName(value = "session_impr_id")
    public Long mSessionImprId;
    @SerializedName(value = "latency_info")
    public JsonObject mLatencyInfo;
    /**
     * Primitive fields stay 0 when their keys are absent from the JSON.
     */
    @SerializedName(value = "total_number")
    public int mTotalNumber;
    @SerializedName(value = "module_offset")
    public long mModuleOffset;
}
