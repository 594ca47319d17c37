/*
 * Builds analytics events for the notification tab and its items, then sends them. Each report
 * method fills a JsonAsyncEvent subclass, either from a NotificationBean or from a raw type and
 * log_pb string. Numeric list ids, notification types and icon types are mapped to text labels,
 * and the log_pb JSON supplies click_by, notify_name and tk. Every item report runs in its own
 * coroutine on the IO context. Entering the tab stores the source in NotificationSource, and
 * reportItemShowOnce uses the bean's hasSendShowEvent flag so each bean is reported as shown at
 * most once.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.util.NotificationTypeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NotificationEventReporter {

    /**
     * Runs on the caller's thread, unlike the item reports. The source is stored before the event
     * is built, so later getSource calls return it. enterTab keeps its default of "click".
     */
    fun reportEnterTab(tabId: Int?, sourceString: String) {
        NotificationSource.lastSource = sourceString
        val event = EnterNotifyTabPageEvent().apply {
            tabClass = tabId.tabNameOf()
            source = sourceString
        }
        send(event)
    }

    /**
     * Used when only a type and log_pb are known. No tab class or display style is set, so both go
     * out empty, and isNewTab is 0 where the bean-based reports send 1. The CoroutineScope is
     * created per call and not kept, so nothing can cancel the send.
     */
    fun reportItemShowByType(notifyType: Int?, logPbStr: String?) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyItemShowEvent().apply {
                notifyClass = notifyType.typeLabelOf()
                // parseLogPb is a suspend function; calling it inside apply works because apply is
                // inline and runs within the coroutine body.
                val logPb = logPbStr.parseLogPb()
                clickBy = logPb.pbClickBy
                notifyName = logPb.pbNotifyName
                tk = logPb.pbTk
                isNewTab = 0
            }
            send(event)
        }
    }

    /**
     * Same shape as reportItemShowByType but for clicks. There is no de-duplication, so every call
     * sends an event.
     */
    fun reportItemClickByType(notifyType: Int?, logPbStr: String?) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyItemClickEvent().apply {
                notifyClass = notifyType.typeLabelOf()
                val logPb = logPbStr.parseLogPb()
                clickBy = logPb.pbClickBy
                notifyName = logPb.pbNotifyName
                tk = logPb.pbTk
                isNewTab = 0
            }
            send(event)
        }
    }

    fun reportItemShowOnce(bean: NotificationBean) {
        // The flag is checked and set on the caller's thread before the launch, so a second call
        // for the same bean returns at once even if the first event is still queued. A null flag
        // counts as not yet sent.
        if (bean.hasSendShowEvent == true) return
        bean.hasSendShowEvent = true
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyItemShowEvent().apply {
                tabClass = bean.listId.tabNameOf()
                notifyClass = bean.type.typeLabelOf()
                val logPb = bean.logPb.parseLogPb()
                clickBy = logPb.pbClickBy
                notifyName = logPb.pbNotifyName
                tk = logPb.pbTk
                // Only types 52, 53 and 54 get a named style; any other type sends its number as
                // text, such as "41".
                officialDisplayStyle = bean.type.iconTypeLabelOf()
                isNewTab = 1
            }
            send(event)
        }
    }

    fun reportItemClick(bean: NotificationBean) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyItemClickEvent().apply {
                tabClass = bean.listId.tabNameOf()
                notifyClass = bean.type.typeLabelOf()
                val logPb = bean.logPb.parseLogPb()
                clickBy = logPb.pbClickBy
                notifyName = logPb.pbNotifyName
                tk = logPb.pbTk
                isNewTab = 1
                officialDisplayStyle = bean.type.iconTypeLabelOf()
            }
            send(event)
        }
    }

    /**
     * This event has no isNewTab or official display style field, so only tab, type and the three
     * log_pb values are filled.
     */
    fun reportMultiUserClick(bean: NotificationBean) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyItemMultiUserClickEvent().apply {
                tabClass = bean.listId.tabNameOf()
                notifyClass = bean.type.typeLabelOf()
                val logPb = bean.logPb.parseLogPb()
                clickBy = logPb.pbClickBy
                notifyName = logPb.pbNotifyName
                tk = logPb.pbTk
            }
            send(event)
        }
    }

    /**
     * The icon type is passed in here, whereas reportAggrItemClick reads bean.iconType. Only tk is
     * taken from the log_pb.
     */
    fun reportAggrItemShow(bean: NotificationBean, iconType: Int?) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyAggrItemShowEvent().apply {
                tabClass = bean.listId.tabNameOf()
                aggrClass = iconType.aggrTypeLabelOf()
                notifyClass = bean.type.typeLabelOf()
                tk = bean.logPb.parseLogPb().pbTk
            }
            send(event)
        }
    }

    fun reportAggrItemClick(bean: NotificationBean) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val event = NotifyAggrItemClickEvent().apply {
                tabClass = bean.listId.tabNameOf()
                aggrClass = bean.iconType.aggrTypeLabelOf()
                notifyClass = bean.type.typeLabelOf()
                tk = bean.logPb.parseLogPb().pbTk
            }
            send(event)
        }
    }


    /**
     * Where the user came to the notification tab from: the default tab, the head icon, an
     * aggregate button or a push. A switch between the tab's lists reports the source the tab was
     * last entered with.
     */
    object NotificationSource {
        /**
         * Starts at "default", so getSource before any reportEnterTab returns that value. It is
         * internal and mutable, so other code in the module can overwrite it.
         */
        internal var lastSource: String = EnterNotifyTabPageEvent.DEFAULT_TAB

        fun getDefaultSource(): String = EnterNotifyTabPageEvent.DEFAULT_TAB

        fun getSource(): String = lastSource
    }

    // A log_pb that is not valid JSON is kept as the notify name.
    suspend fun String?.parseLogPb() = withContext(ThreadPools.ioContext()) {
        try {
            Gson().fromJson<LogPbPayload>(this@parseLogPb, LogPbPayload::class.java) ?: LogPbPayload()
        } catch (e: Exception) {
            LogPbPayload().apply {
                pbNotifyName = this@parseLogPb
            }
        }
    }


    /**
     * The label comes from ListType.fromValue, which receives the nullable id unchanged.
     */
    private fun Int?.tabNameOf(): String = ListType.fromValue(this).getTabName()


    /**
     * Groups several raw type numbers under one label; for example, 308 gives "comment". An
     * unlisted value such as 7 gives "7", and null gives "null", because toString on a nullable
     * Int returns that text.
     */
    private fun Int?.typeLabelOf(): String =
        when (this) {
            41, 42, 113, 114 -> "like"
            32, 20, 308, 309 -> "comment"
            304, 315, 316 -> "tag"
            306, 312 -> "share"
            305, 311 -> "save"
            303, 317 -> "repost"
            52, 53, 54, 57 -> "helo_official"
            50, 58 -> "system"
            110 -> "new_follower"
            55 -> "follow_request"
            else -> this.toString()
        }

    private fun Int?.iconTypeLabelOf(): String =
        when (this) {
            52 -> "topic"
            53 -> "link"
            54 -> "text_only"
            else -> this.toString()
        }

    /**
     * The first branch compares against a value read from NotificationTypeUtils at each call.
     * Branches are tested in order, so if that value were 7, "system_aggr" would win over
     * "official_aggr".
     */
    private fun Int?.aggrTypeLabelOf(): String =
        when (this) {
            NotificationTypeUtils.systemAggrType() -> "system_aggr"
            7 -> "official_aggr"
            else -> this.toString()
        }

    /**
     * Gson fills these fields by reflection even though most are val. pbNotifyName is a var and
     * nullable so the parse fallback can store the raw, possibly null, string in it.
     */
    class LogPbPayload {
        @SerializedName("click_by")
        val pbClickBy: String = ""

        @SerializedName("notify_name")
        var pbNotifyName: String? = ""

        @SerializedName("tk")
        val pbTk: String = ""
    }

    class EnterNotifyTabPageEvent : JsonAsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""

        /**
         * No report method in this object changes it, so every tab-entry event carries "click".
         */
        @SerializedName("enter_tab")
        var enterTab: String = "click"

        @SerializedName("source")
        var source: String = ""

        override fun getEventName(): String = "enter_notify_tab_page"

        companion object {

            /**
             * DEFAULT_TAB is read once when NotificationSource initialises lastSource, while
             * getDefaultSource reads it again on each call. Only PUSH_CHANNEL is a compile-time
             * constant.
             */
            var DEFAULT_TAB = "default"

            var HEAD_ICON_TAB = "head_icon"

            var AGGR_BUTTON_TAB = "aggr_button"

            const val PUSH_CHANNEL = "push"
        }
    }

    /**
     * Shared by reportItemShowByType and reportItemShowOnce. Fields a report leaves unset keep
     * these defaults, an empty string or 0.
     */
    class NotifyItemShowEvent : JsonAsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""

        @SerializedName("notify_class")
        var notifyClass: String = ""

        @SerializedName("is_new_tab")
        var isNewTab: Int = 0

        @SerializedName("click_by")
        var clickBy: String? = ""

        @SerializedName("notify_name")
        var notifyName: String? = ""

        @SerializedName("tk")
        var tk: String? = ""

        @SerializedName("official_display_style")
        var officialDisplayStyle: String = ""

        override fun getEventName(): String = "notify_item_show"
    }

    /**
     * Shared by reportItemClickByType and reportItemClick, with the same defaults for fields left
     * unset.
     */
    class NotifyItemClickEvent : JsonAsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""

        @SerializedName("notify_class")
        var notifyClass: String = ""

        @SerializedName("is_new_tab")
        var isNewTab: Int = 0

        @SerializedName("click_by")
        var clickBy: String? = ""

        @SerializedName("notify_name")
        var notifyName: String? = ""

        @SerializedName("tk")
        var tk: String? = ""

        @SerializedName("official_display_style")
        var officialDisplayStyle: String = ""

        override fun getEventName(): String = "notify_item_click"
    }

    class NotifyItemMultiUserClickEvent : JsonAsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""

        @SerializedName("notify_class")
        var notifyClass: String = ""

        @SerializedName("click_by")
        var clickBy: String? = ""

        @SerializedName("notify_name")
        var notifyName: String? = ""

        @SerializedName("tk")
        var tk: String? = ""

        override fun getEventName(): String = "notify_item_multi_user_click"
    }

    /**
     * Aggregate events carry tk as their only log_pb value. aggrClass comes from aggrTypeLabelOf,
     * so an unmapped icon type appears as its number.
     */
    class NotifyAggrItemShowEvent : JsonAsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""

        @SerializedName("aggr_class")
        var aggrClass: String = ""

        @SerializedName("notify_class")
        var notifyClass: String = ""

        @SerializedName("tk")
        var tk: String? = ""

        override fun getEventName(): String = "notify_aggr_item_show"
    }

    class NotifyAggrItemClickEvent : JsonAsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""

        @SerializedName("aggr_class")
        var aggrClass: String = ""

        @SerializedName("notify_class")
        var notifyClass: String = ""

        @SerializedName("tk")
        var tk: String? = ""

        override fun getEventName(): String = "notify_aggr_item_click"
    }
}
