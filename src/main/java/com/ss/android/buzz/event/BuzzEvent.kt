/*
 * Defines the analytics events for article actions and stream visits. The article events fill
 * their fields from an EventParamHelper in init and then write their own name back into that
 * helper. The two stream events are instead converted on send by toJsonAsync into category events
 * built from the helper. getRequired looks up a stream event's "Enter By" value in the
 * enter-category map and flags any value not found there.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.kit.DebugUtils

class BuzzEvent {
    companion object {
        /**
         * A key absent from the map (a null key included, unless the map holds one) triggers
         * DebugUtils.assertFail and returns null rather than throwing here.
         */
        fun getRequired(map: Map<String, String>, key: String?): String? {
            return if (map.containsKey(key)) {
                map[key]
            } else {
                DebugUtils.assertFail()
                null
            }
        }
    }
    /**
     * Every article event runs fillParams before setEventName, so its fields are filled from the
     * helper before the helper's event name is replaced.
     */
    class DiggEvent(helper: EventParamHelper): AsyncEvent() {
        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }

        override fun getEventName(): String? = "Article Digg"
    }

    class CancelDiggEvent(helper: EventParamHelper): AsyncEvent() {
        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }
        override fun getEventName(): String? = "Article Cancel Digg"
    }

    class BuryEvent(helper: EventParamHelper): AsyncEvent() {
        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }

        override fun getEventName(): String? = "Article Bury"
    }

    class CancelBuryEvent(helper: EventParamHelper): AsyncEvent() {
        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }
        override fun getEventName(): String? = "Article Cancel Bury"
    }

    class ArticleDetailEnterEvent(helper: EventParamHelper): AsyncEvent() {
        /**
         * Serialized under "position"; it stays "" unless fillParams or a caller sets it.
         */
        @SerializedName("position")
        var position: String = ""

        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }

        override fun getEventName(): String? = "Article Detail Enter"
    }

    class ArticleDetailStayEvent(helper: EventParamHelper): AsyncEvent() {
        @SerializedName("Stay Time")
        var stayTime: Float = 0F

        init {
            BuzzEventLogger.fillParams(this, helper)
            helper.setEventName(getEventName())
        }

        override fun getEventName(): String? = "Article Detail Stay"
    }

    class StreamEnterEvent: AsyncEvent() {
        @SerializedName("Channel Name")
        var mChannelName: String? = null

        @SerializedName("Enter By")
        var mEnterBy: String? = null

        @SerializedName("Source Notification Type")
        var mSourceNotificationType: String? = null

        @SerializedName("Source")
        var mSource: String? = null

        fun setEnterBy(enterBy: String?) {
            mEnterBy = enterBy
        }

        /**
         * Builds a fresh EnterCategory event from the helper's enter params. It then maps mEnterBy
         * to an enter type and links this event as its parent, so the returned event is what gets
         * sent.
         */
        override fun toJsonAsync(helper: EventParamHelper): JsonAsyncEvent {
            val enterEnevent = BuzzEvents.EnterCategory().apply {
                val map = HashMap<String, Any>()
                extractJsonStrings(BuzzEventLogger.buildEnterParams(helper, map))
                // An mEnterBy missing from the category map gives a null mEnterType and a debug
                // assertion.
                mEnterType = BuzzEvent.getRequired(BuzzEvents.EnterCategory.getEnterCategoryMap(), mEnterBy)
                parentEvent = this@StreamEnterEvent
            }
            return enterEnevent
        }

        override fun getEventName(): String? = "Stream Enter"
    }

    class StreamStayEvent: AsyncEvent() {
        @SerializedName("Stay Time")
        var mStayTime: Double = 0.0

        @SerializedName("Enter By")
        var mEnterBy: String? = null

        @SerializedName("First Stream Request Status")
        var mFirstStreamRequestStatus: String? = null

        fun setStayTime(time: Double) {
            mStayTime = time
        }

        fun setEnterBy(enterBy: String?) {
            mEnterBy = enterBy
        }

        /**
         * Works like StreamEnterEvent.toJsonAsync, but also sets the duration and copies the
         * source impression id and position straight from the helper.
         */
        override fun toJsonAsync(helper: EventParamHelper): JsonAsyncEvent {
            val stayEvent = BuzzEvents.StayCategory().apply {
                val map = HashMap<String, Any>()
                extractJsonStrings(BuzzEventLogger.buildStayParams(helper, map))
                mEnterType = BuzzEvent.getRequired(BuzzEvents.EnterCategory.getEnterCategoryMap(), mEnterBy)
                // mStayTime is multiplied by 1000 and truncated toward zero, so 1.25 gives 1250
                // and 0.0005 gives 0.
                mDuration = (mStayTime * 1000).toLong()
                parentEvent = this@StreamStayEvent
                mSourceImprId = helper.getParam("source_impr_id")
                mSourcePosition = helper.getParam("source_position")
            }
            return stayEvent
        }
        override fun getEventName(): String? = "Stream Stay"
    }
}
