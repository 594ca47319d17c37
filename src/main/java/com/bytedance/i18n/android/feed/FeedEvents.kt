/*
 * Defines the feed's analytics events. Each one names itself through getEventName and marks its
 * reported fields with Gson SerializedName keys. RefreshEvent is built and sent in one step by its
 * companion send and copies two shared params from the helper when it is built. RefreshResultEvent
 * can raise its priority for local or preloaded results. The remaining events are JSON events
 * whose fields are fixed by their constructors.
 */
package com.bytedance.i18n.android.feed

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.EventParamCopier
import com.ss.android.framework.statistic.asyncevent.AbstractStatisticEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.asyncevent.PriorityAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

object FeedEvents {

    /**
     * The constructor parameters are not properties. The init block copies refreshType in and
     * pulls params from the helper.
     */
    class RefreshEvent(refreshType: String, helper: EventParamHelper) : AbstractStatisticEvent() {

        @SerializedName("refresh_type")
        var refreshType: String

        @Suppress("UNCHECKED_CAST")
        private fun addCommonParams(paramHelper: EventParamHelper) {
            val map = LinkedHashMap<String, Any>()
            // Only category_name and view_tab are taken from the helper; no other helper params go
            // into this event.
            EventParamCopier.copyStringParam(paramHelper, map, "category_name", blame = "BLAME_JSMITH")
            EventParamCopier.copyStringParam(paramHelper, map, "view_tab", blame = "BLAME_JSMITH")
            addMapEvent(map as MutableMap<String, String>)
        }

        override fun getEventName(): String {
            return "refresh"
        }

        companion object {
            /**
             * The context is passed straight to the dispatcher and may be null.
             */
            fun send(context: Context?, refreshType: String, helper: EventParamHelper) {
                val event = RefreshEvent(refreshType, helper)
                EventDispatcher.sendEventInContext(context, event)
            }
        }

        /**
         * Runs at construction, so each event holds the helper's params as they were when send was
         * called, not when the event is dispatched.
         */
        init {
            this.refreshType = refreshType
            addCommonParams(helper)
        }
    }

    class RefreshResultEvent : PriorityAsyncEvent() {

        @SerializedName("result")
        var result: String? = null

        @SerializedName("category")
        var categoryName: String = ""

        @SerializedName("count")
        var count: Int = 0

        @SerializedName("refresh_category")
        var refreshCategory: String? = null

        /**
         * Nullable with a default of 0. A null value counts as "not local" in getPriority.
         */
        @SerializedName("is_from_local")
        var isFromLocal: Int? = 0

        @SerializedName("failure_type")
        var failureType: String? = null

        @SerializedName("from_vishnu_cache")
        var fromVishnu: Int = 0

        @SerializedName("from_preload")
        var fromPreload: Int = 0

        @SerializedName("list_type")
        var listType: Int = 0

        /**
         * Left at 0 unless the caller sets it.
         */
        @SerializedName("duration")
        var duration: Long = 0

        @SerializedName("client_result_count")
        var clientResultCount: Int = 0

        // 预加载提前命中状态
        @SerializedName("hit_preload_result")
        var hitPreloadResult: Int? = null

        override fun getPriority(): Int {
            // Since && binds tighter than ||, priority is 1 when the GlobalState flag is on and
            // either isFromLocal is 1 or fromPreload is 1. Example: with the flag on, isFromLocal
            // null and fromPreload 1, the result is 1. With the flag off, super's priority is used
            // whatever the fields hold.
            return if (GlobalState.isLocalResultPriorityEnabled && (isFromLocal != null && isFromLocal == 1 || fromPreload == 1)) {
                1
            } else super.getPriority()
        }

        override fun getEventName(): String {
            return "refresh_result"
        }

        companion object
    }

    /**
     * 卡片解析失败事件
     */
    class CardParseErrorEvent constructor(
        @SerializedName("card_parse_error_type") val errorType: Int,
        @SerializedName("card_parse_error_message") val errorMessage: String,
        @SerializedName("card_parse_cell_type") val cellType: Int,
        @SerializedName("card_parse_list_style") val listStyle: Int,
        @SerializedName("log_id") val logId: String
    ) : JsonAsyncEvent() {

        /**
         * All five values are vals set by the constructor, so the content cannot change after
         * creation.
         */
        override fun getEventName(): String {
            return "rd_card_parse_error"
        }
    }

    /**
     *  Vishnu网络请求触发次数事件
     */
    class VishnuLoadStartEvent(
        @SerializedName("category_name") val categoryName: String? = "",
        @SerializedName("language") val language: String? = "",
        @SerializedName("refresh_type") val refreshType: String? = "",
        @SerializedName("enter_from") val enterFrom: String? = "") : JsonAsyncEvent() {

        /**
         * Every field is nullable and defaults to an empty string, so callers can pass any subset
         * by name.
         */
        override fun getEventName(): String {
            return "rd_vishnu_load_start"
        }
    }

    /**
     *  Vishnu网络请求结果事件
     */
    class VishnuLoadResultEvent(
        @SerializedName("result") val result: String? = "",
        @SerializedName("category_name") val categoryName: String? = "",
        @SerializedName("language") val language: String? = "",
        @SerializedName("feed_type") val feedType: Int? = -1,
        @SerializedName("refresh_type") val refreshType: String? = "",
        ) : JsonAsyncEvent() {

        /**
         * feedType defaults to -1, not 0; the other fields default to empty strings.
         */
        override fun getEventName(): String {
            return "rd_vishnu_load_result"
        }
    }
}
