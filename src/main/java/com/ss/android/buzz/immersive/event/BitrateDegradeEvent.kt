/*
 * Holds a video bitrate drop, from originBitrate to targetBitrate with recent speeds and the
 * degrade source, and logs it as an async JSON event under Gson snake_case keys.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONArray

class BitrateDegradeEvent(
    @SerializedName("origin_bitrate") @JvmField val originBitrate: Int,
    @SerializedName("target_bitrate") @JvmField val targetBitrate: Int,
    @SerializedName("recent_internet_speeds") @JvmField val recentInternetSpeeds: JSONArray,
    @SerializedName("degrade_from") @JvmField val degradeFrom: Int
) : JsonAsyncEvent() {
    override fun getEventName() = "rd_video_bitrate_degrade"
}
