package com.ss.android.framework.statistic.asyncevent

import com.google.gson.annotations.SerializedName

object ResolutionEvents {
    // The user (or the player) changed the video's definition.
    class DefinitionChangeEvent : AsyncEvent() {
        @SerializedName("bitrate_num")
        @JvmField
        var mBitrateNum: Int = 0
        @SerializedName("definition")
        @JvmField
        var mDefinition: String? = null
        @SerializedName("definition_action")
        @JvmField
        var mDefinitionAction: String? = null

        override fun getEventName(): String = "video_definition_change"
    }

    // How often the definition changed during one video, by hand and by itself.
    class ResolutionChangeCountEvent : AsyncEvent() {
        @SerializedName("manual_count")
        @JvmField
        var mManualCount: Int = 0
        @SerializedName("auto_count")
        @JvmField
        var mAutoCount: Int = 0

        override fun getEventName(): String = "video_resolution_change_count"
    }
}
