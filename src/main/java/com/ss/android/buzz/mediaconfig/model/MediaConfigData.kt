/*
 * Root of the media configuration JSON. Gson maps each snake_case key to its field, and any key
 * missing from the JSON leaves that field null.
 */
package com.ss.android.buzz.mediaconfig.model

import com.bytedance.i18n.android.bitrate.model.AdaptiveGearConfig
import com.google.gson.annotations.SerializedName
import com.ss.android.videopreload.model.PreloadStrategyConfig

data class MediaConfigData(
    @SerializedName("adaptive_gear_config")
    var adaptiveGearConfig: AdaptiveGearConfig? = null,
    @SerializedName("video_decode_type")
    var videoDecodeType: VideoDecodeType? = null,
    @SerializedName("preload_config")
    var preloadConfig: PreloadStrategyConfig? = null,
    @SerializedName("network_speed_config")
    var networkSpeedConfig: NetworkSpeedConfig? = null
)
