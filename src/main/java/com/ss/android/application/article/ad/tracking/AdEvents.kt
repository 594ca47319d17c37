/*
 * Payload classes for the ad events, serialized by their SerializedName keys under the name each
 * returns from getEventName. AdEventBase adds an _ad_flag of 1 to the click, show and dislike
 * events. RealtimeClickEvent carries fixed is_ad_event and tag values instead. RdAdEventBase gives
 * the three Rd events their ad_id, is_dsp and url fields. AdEventTracker fills these fields and
 * dispatches the events.
 */
package com.ss.android.application.article.ad.tracking

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdEvents {
    /**
     * The flag is a val, so every click, show and dislike payload carries 1.
     */
    abstract class AdEventBase : JsonAsyncEvent() {
        @SerializedName(value = "_ad_flag")
        val mAdFlag = 1
    }

    class AdClickEvent : AdEventBase() {
        // Its accessors keep off JsonAsyncEvent.getCategory(), the event's log category.
        @SerializedName(value = "category")
        @get:JvmName("getAdCategory") @set:JvmName("setAdCategory")
        var category: String? = null

        /**
         * AdEventTracker stores the ad id here as a string.
         */
        @SerializedName(value = "value")
        var idValue: String? = null

        @SerializedName(value = "log_extra")
        var logExtra: String? = null

        override fun getEventName(): String {
            return "ad_click"
        }
    }

    class AdShowEvent : AdEventBase() {
        // Its accessors keep off JsonAsyncEvent.getCategory(), the event's log category.
        @SerializedName(value = "category")
        @get:JvmName("getAdCategory") @set:JvmName("setAdCategory")
        var category: String? = null

        @SerializedName(value = "value")
        var idValue: String? = null

        @SerializedName(value = "log_extra")
        var logExtra: String? = null

        override fun getEventName(): String {
            return "ad_show"
        }
    }

    /**
     * Extends JsonAsyncEvent directly, so it carries no _ad_flag. Its is_ad_event and tag are
     * fixed for every instance.
     */
    class RealtimeClickEvent : JsonAsyncEvent() {
        companion object {
        }

        @SerializedName(value = "category")
        var mCategory: String? = null

        @SerializedName(value = "log_extra")
        var mLogExtra: String? = null

        @SerializedName(value = "value")
        var mValue: String? = null

        @SerializedName(value = "is_ad_event")
        val mIsAdEvent = "1"

        @SerializedName(value = "tag")
        val mTag = "detail_ad"

        override fun getEventName(): String {
            return "realtime_click"
        }
    }

    /**
     * AdEventTracker constructs it with null.
     */
    class AdDislikeClickEvent(extraData: Map<String, Any>?) : AdEventBase() {

        init {
            extractJsonStrings(extraData)
        }

        override fun getEventName(): String {
            return "ad_dislike_click"
        }
    }

    /**
     * Like RealtimeClickEvent, these Rd events have no _ad_flag.
     */
    abstract class RdAdEventBase : JsonAsyncEvent() {
        @SerializedName(value = "ad_id")
        var adId: String? = null

        @SerializedName(value = "is_dsp")
        var isDSP: Int = 0

        @SerializedName(value = "url")
        var url: String? = null
    }

    class RdAdPageFinishEvent : RdAdEventBase() {
        override fun getEventName(): String {
            return "rd_ad_page_finish"
        }
    }

    class RdAdPageReceiveErrorEvent : RdAdEventBase() {
        override fun getEventName(): String {
            return "rd_ad_page_receive_error"
        }
    }

    class RdAdOpenBrowserEvent : RdAdEventBase() {
        override fun getEventName(): String {
            return "rd_ad_open_browser"
        }
    }
}
