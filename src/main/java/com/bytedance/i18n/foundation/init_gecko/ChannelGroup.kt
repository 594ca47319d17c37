package com.bytedance.i18n.foundation.init_gecko

import com.google.gson.annotations.SerializedName

/**
 * Either group may be null, and lookups then fall back to the region table.
 */
class ChannelGroup(
        @SerializedName("launch") val launchGroup: String? = null,
        @SerializedName("later") val laterGroup: String? = null
)
