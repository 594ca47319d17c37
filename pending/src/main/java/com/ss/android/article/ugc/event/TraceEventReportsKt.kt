/*
 * Builds and sends trace events for the video editor entry and for transcoding, using values kept
 * in an EventParamHelper and the app context from UgcDependencies. Timestamps are stored as
 * strings, parsed, and turned into durations clamped at zero. The Boolean result reports whether
 * an event was sent, and a missing required value gives false.
 */
package com.ss.android.article.ugc.event

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.params.UgcParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.json.JsonUtils
import org.json.JSONObject

fun reportEditEntry(activity: FragmentActivity, editType: Int, helper: EventParamHelper) : Boolean {
    // Times are parsed with toLongOrNull, so a missing or non-numeric call time or initiation time
    // returns false before anything is sent.
    val callJumpToEditTime = helper.getString("ugc_call_jump_to_edit_time")?.toLongOrNull() ?: return false
    val veeditorInitiatedTime = helper.getString("ugc_veeditor_initiated_time")?.toLongOrNull() ?: return false
    // Only the first-frame time may be absent. It then falls back to
    // SystemClock.elapsedRealtime(), so the stored times must come from that same clock for the
    // differences to mean anything.
    val veeditorFirstFrameTime = helper.getString("ugc_veeditor_first_frame_time")?.toLongOrNull() ?: SystemClock.elapsedRealtime()
    val hardwareEnabled = helper.getString("ugc_recorder_hardware_enabled")
    // There are three states: no stored value gives -1, any casing of "true" gives 1, and anything
    // else, such as "yes", gives 0.
    val isHardwareEnabled = when {
        hardwareEnabled == null -> -1
        hardwareEnabled.toBoolean() -> 1
        else -> 0
    }
    // Example: call 1000, initiated 1200 and first frame 1500 give a total of 500 and a create
    // time of 300. A first frame at 900 gives 0 for both.
    val totalCostTime = Math.max(0, veeditorFirstFrameTime - callJumpToEditTime)
    val veeditorCreateCostTime = Math.max(0, veeditorFirstFrameTime - veeditorInitiatedTime)

    // The event is built only when the activity has trace params with a non-null traceId. In every
    // other case control falls through to the RuntimeException rather than returning false.
    PassThroughExtras.getTraceParams(activity, UgcParams.getBundleKey())?.let { traceParams ->
        traceParams.traceId?.let {
            VeEditorEntryEvent(
                total_cost_time = totalCostTime,
                veeditor_create_cost_time = veeditorCreateCostTime,
                enter_edit_type = editType,
                trace_id = it,
                publish_type = helper.getString("ugc_publish_type"),
                click_by = helper.getString("ugc_click_by"),
                is_hardware_enabled = isHardwareEnabled,
                render_fps = helper.getInt("ugc_recorder_init_fps", 0),
                width = helper.getInt("ugc_veeditor_width", 0),
                height = helper.getInt("ugc_veeditor_height", 0),
                mv_download_duration = helper.getLong("ugc_mv_download_duration", 0L),
                mv_template_id = helper.getString("mv_template_id")
            ).send(UgcDependencies.get().appContext)
            // let is inline, so this return leaves reportEditEntry itself and skips the throw
            // below.
            return true
        }
    }

    throw RuntimeException()
}

/**
 * Needs no timing values and returns true once the event is sent. transcode_type defaults to 0
 * when the helper lacks it.
 */
fun reportTranscodeType(helper: EventParamHelper, traceId: String, eventExtraMap : Map<String, Any?>): Boolean {

    RdPublishVideoTranscodeStartEvent()
        .apply {
            putJsonObjects(JSONObject().apply {
                put("trace_id", traceId)
                put("transcode_type", helper.getInt("ugc_transcode_type", 0))
                JsonUtils.putAll<Any?>(this, eventExtraMap)
            })
            this.send(UgcDependencies.get().appContext)
        }

    return true
}

/**
 * 转码结果上报
 */
fun reportTranscodeResult(
    helper: EventParamHelper,
    traceId: String,
    map: Map<String, Any?>? = null
): Boolean {
    // A missing result or an unparsable start time returns false. A missing end time falls back to
    // the current elapsedRealtime.
    val transcodeResult = helper.getString("ugc_transcode_result") ?: return false
    val transcodeStartTime = helper.getString("ugc_transcode_start_time")?.toLongOrNull() ?: return false
    val transcodeEndTime = helper.getString("ugc_transcode_end_time")?.toLongOrNull() ?: SystemClock.elapsedRealtime()

    // Example: a start of 2000 and an end of 2750 give 750, and an end before the start gives 0.
    val totalCostTime = Math.max(0,  transcodeEndTime -transcodeStartTime)

    RdPublishVideoTranscodeEvent()
        .apply {
            putJsonObjects(JSONObject().apply {
                put("trace_id", traceId)
                put("duration", totalCostTime)
                put("transcode_type", helper.getInt("ugc_transcode_type", 0))
                put("transcode_bitrate", helper.getInt("ugc_transcode_bitrate", 0))
                put("transcode_height", helper.getInt("ugc_transcode_height", 0))
                put("transcode_width", helper.getInt("ugc_transcode_width", 0))
                put("transcode_frame_rate", helper.getInt("ugc_transcode_framerate", 0))
                put("transcode_size", helper.getLong("ugc_transcode_file_size", 0))

                // Original-video values are read with getLong and transcoded ones with getInt,
                // each defaulting to 0.
                put("video_origin_height",  helper.getLong("ugc_origin_height", 0))
                put("video_origin_width", helper.getLong("ugc_origin_width", 0))
                put("video_origin_bitrate", helper.getLong("ugc_origin_bitrate", 0))
                put("video_origin_frame_rate", helper.getLong("ugc_origin_framerate", 0))

                put("result", transcodeResult)
                put("error_message", helper.getString("ugc_transcode_result_error_msg"))
                map?.let { JsonUtils.putAll<Any?>(this, it) }
            })
            this.send(UgcDependencies.get().appContext)
        }
    return true
}
