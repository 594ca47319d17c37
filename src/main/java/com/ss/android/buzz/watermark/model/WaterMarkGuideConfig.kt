/*
 * Gson reads this from JSON under the @SerializedName keys: a list of entries, each pairing a
 * segment number with its texts.
 */
package com.ss.android.buzz.watermark.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.pattern.ConfigModel

/**
 * The watermark guide layer's config: texts per user segment.
 */
class WaterMarkGuideConfig(
    @SerializedName("text_configs")
    val textConfigs: List<TextConfig>? = null
) : ConfigModel {
    /**
     * One entry; texts may be null when the key is absent.
     */
    class TextConfig(
        @SerializedName("segment")
        val segment: Int = 0,
        @SerializedName("texts")
        val texts: List<String>? = null
    )
}
