/*
 * Builds and sends the analytics events for the video sound and autoplay switches.
 * reportSwitchEvent copies context values from an EventParamHelper into a VoiceSwitchEvent and
 * then calls send() on it. Each event class maps its fields to JSON keys with SerializedName and
 * gives a fixed name through getEventName.
 */
package com.ss.android.buzz.video.autoplay

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class AutoPlayEvents {

    /**
     * 上报视频声音开关事件
     */
    companion object AutoPlayEventReporter {

        /**
         * closed=true is reported as "close" and false as "open". group_id and category_name fall
         * back to 0 when absent, while the string values are copied as returned.
         */
        fun reportSwitchEvent(closed: Boolean, mEventParamHelper: EventParamHelper) {
            val voiceSwitchEvent = VoiceSwitchEvent().apply {
                voiceSwitch = if (closed) "close" else "open"
                groupId = mEventParamHelper.getLong("group_id", 0L)
                enterFrom = mEventParamHelper.getString("enter_from")
                categoryName = mEventParamHelper.getInt("category_name", 0)
                mMediaId = mEventParamHelper.getString("media_id")
                imprId = mEventParamHelper.getString("impr_id")
                // The "video_position" parameter is serialized under the key "position", not under
                // its own name.
                position = mEventParamHelper.getString("video_position")
            }
            voiceSwitchEvent.send()
        }
    }

    class VoiceSwitchEvent : JsonAsyncEvent() {

        @SerializedName("voice_switch")
        var voiceSwitch: String? = ""

        @SerializedName("group_id")
        var groupId: Long = 0

        @SerializedName("enter_from")
        var enterFrom: String? = null

        @SerializedName("category_name")
        var categoryName: Int = 0

        @SerializedName("media_id")
        var mMediaId: String? = null

        @SerializedName("impr_id")
        var imprId: String? = null

        @SerializedName("position")
        var position: String? = null


        override fun getEventName(): String {
            return "video_voice_switch"
        }
    }

    /**
     * This event carries only the button_click value, reported under
     * "setting_video_autoplay_switch".
     */
    class AutoPlaySwitchEvent : JsonAsyncEvent() {


        @SerializedName("button_click")
        var buttonClick: String? = ""


        override fun getEventName(): String {
            return "setting_video_autoplay_switch"
        }

    }

}
