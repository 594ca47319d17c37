/*
 * Gson-mapped event settings: whether bitrate choice events are uploaded, and a strategy name
 * string.
 */
package com.bytedance.i18n.android.bitrate.model

import com.google.gson.annotations.SerializedName

class BitrateEventConfig {
    @SerializedName("upload_bitrate_event_enable")
    var uploadBitrateEventEnable: Boolean = false
    @SerializedName("strategy")
    val strategy: String = ""

    companion object
}
