/*
 * Turns the PolarisTaskTracker callbacks into analytics events. Each override builds one event
 * object and hands it straight to EventDispatcher.sendEvent, and nothing is kept between calls.
 * The event name comes from each class's getEventName, and the field keys come from the
 * @SerializedName annotations. Three of the event classes extend PriorityEvent and one extends
 * JsonAsyncEvent.
 */
package com.ss.android.buzz.polaris

import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.polaris.banner.PolarisTaskTracker
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.asyncevent.PriorityEvent

/**
 * Registers this class under PolarisTaskTracker, so callers reach it through service lookup rather
 * than constructing it.
 */
@ServiceBinding(value = PolarisTaskTracker::class)
class ActiveIconStatisticsImpl: PolarisTaskTracker {

    override fun reportEvent(result: String, template: String?) {
        EventDispatcher.sendEvent(BannerImageResultEvent(result, template))
    }

    /**
     * The "" defaults apply only when an argument is omitted; an explicit null passed by the
     * overrides is kept as null.
     */
    class BannerImageResultEvent(
        @SerializedName("result")
        val result: String? = "",

        @SerializedName("image")
        val imageUrl: String? = ""
    ) : PriorityEvent() {
        override fun getEventName(): String {
            return "rd_show_banner_image_result"
        }
    }

    override fun reportTaskResult(taskId: String?, finalResult: String?) {
        EventDispatcher.sendEvent(BannerRequestEvent(taskId, finalResult))
    }

    class BannerRequestEvent(
        @SerializedName("click_url")
        val clickUrl: String? = "",
        @SerializedName("image")
        val imageUrl: String? = ""
    ) : PriorityEvent() {
        override fun getEventName(): String {
            return "rd_request_banner_result"
        }
    }

    override fun startTask(taskId: String?) {
        EventDispatcher.sendEvent(BannerRequestErrorEvent(taskId))
    }

    class BannerRequestErrorEvent(
        @SerializedName("error_message")
        var errorMessage: String? = null
    ) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "rd_request_banner_result_error"
        }
    }


    override fun stop() {
        // A null showIcon in the title icon config counts as false, so the event always carries
        // "1" or "0" and never null.
        val showIcon = if (BuzzSettings.buzzMainTitleIconConfig.value.showIcon ?: false) "1" else "0"
        EventDispatcher.sendEvent(ActiveIconInitEvent(showIcon))
    }

    /**
     * Sent from stop(), so the recorded icon state is whatever the setting holds at that moment.
     */
    class ActiveIconInitEvent(
        @SerializedName("show_icon")
        val showIcon: String? = ""
    ) : PriorityEvent() {

        override fun getEventName(): String {
            return "rd_active_icon_init_event"
        }
    }
}
