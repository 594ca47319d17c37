/*
 * Analytics event for a bitrate picked by target resolution, with its own event name.
 */
package com.bytedance.i18n.android.bitrate.model

import com.google.gson.annotations.SerializedName

class ResolutionBitrateChoiceEvent (speed: Int, @SerializedName("target_resolution")var targetResolution: Int, bitrate: Int, from: String) : BitrateChoiceEvent(speed, bitrate) {
    override fun getEventName(): String {
      return "rd_resolution_bitrate_choice_event"
    }

    @SerializedName("scene")
    var scene: String = ""

    /**
     * The plain from parameter is not a field, so it is copied into the serialized scene property
     * to be sent alongside target_resolution.
     */
    init {
        scene = from
    }
}
