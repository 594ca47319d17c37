/*
 * Event for a bitrate picked below a requested target, with its own event name. It adds the target
 * bitrate and a network state label such as "wifi" or "4g".
 */
package com.bytedance.i18n.android.bitrate.model

import com.google.gson.annotations.SerializedName

class StallBitrateChoiceEvent (speed: Int, bitrate:Int, @SerializedName("target_bitrate") val targetBitrate: Int, @SerializedName("network_state") val networkState: String) : BitrateChoiceEvent(speed, bitrate) {
    override fun getEventName(): String {
      return "rd_stall_bitrate_choice_event"
    }
}
