/*
 * Holds the counts and millisecond timings of one media chooser session as a JsonAsyncEvent. When
 * the event is serialized with Gson, each SerializedName annotation gives its field's snake_case
 * key. Gson leaves out transient fields, so the @Transient name is not part of that body.
 */
package com.bytedance.mediachooser.model

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The media chooser's timings of one session (MediaChooserTelemetry), sent under the name the
 * session's caller gives.
 */
class MediaChooserPerformanceEvent(
    @Transient val name: String,
    @SerializedName("selected_count") val selectedCount: Int,
    @SerializedName("picked_count") val pickedCount: Int,
    @SerializedName("click_count") val clickCount: Int,
    @SerializedName("load_duration_ms") val loadDurationMs: Long,
    @SerializedName("load_waiting_duration_ms") val loadWaitingDurationMs: Long,
    @SerializedName("first_preview_load_duration_ms") val firstPreviewLoadDurationMs: Long,
    @SerializedName("preview_count") val previewCount: Int,
    @SerializedName("preview_waiting_duration_ms") val previewWaitingDurationMs: Long,
    @SerializedName("second_preview_load_duration_ms") val secondPreviewLoadDurationMs: Long,
    @SerializedName("second_preview_start_waiting_duration_ms") val secondPreviewStartWaitingDurationMs: Long,
    @SerializedName("error_info") val errorInfo: String,
    @SerializedName("waiting_preview_compressed_duration_ms") val waitingPreviewCompressedDurationMs: Long,
    @SerializedName("e2e_duration_ms") val e2eDurationMs: Long,
    @SerializedName("trigger_by") val triggerBy: String,
    @SerializedName("preview_crop_duration_ms") val previewCropDurationMs: Long
) : JsonAsyncEvent() {
    /**
     * Returns the name passed to the constructor, so the same class reports under whatever name
     * each caller gives. Because name is transient, it reaches the report through this method.
     */
    override fun getEventName() = name
}
