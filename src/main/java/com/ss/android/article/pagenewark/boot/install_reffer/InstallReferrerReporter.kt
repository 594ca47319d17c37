/*
 * Sends the install referrer tracking events. Each public report method builds an ordered map of
 * fields and passes it to EventDispatcher as a ReferrerEvent with a fixed event name.
 */
package com.ss.android.article.pagenewark.boot.install_reffer

import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class InstallReferrerReporter {
    companion object {
        /**
         * Single shared instance used by both the init task and the handler.
         */
        val instance = InstallReferrerReporter()
    }

    fun reportConnectStart(eventMap: Map<String, Any>) {
        sendEvent("start_gp_connect_install_service", eventMap)
    }

    /**
     * A null referrer or msg is sent as the text "empty".
     */
    fun reportConnectResult(result: String, referrer: String?, msg: String? = "", extra: String? = "") {
        sendEvent("start_gp_connect_install_service_result", LinkedHashMap<String, Any>().apply {
            put("result", result)
            put("referrer", referrer ?: "empty")
            put("msg", msg ?: "empty")
        })
    }

    fun reportReferrerUpload(referrer: String?, isValid: Boolean? = false, msg: String? = "") {
        sendEvent("rd_send_upload_referrer_event", LinkedHashMap<String, Any>().apply {
            // A null or false isValid both send "0".
            put("isValid", if (isValid == true) "1" else "0")
            put("referrer", referrer ?: "empty")
            put("msg", msg ?: "empty")
        })
    }

    private fun sendEvent(eventName: String, eventMap: Map<String, Any>) {
        EventDispatcher.sendEvent(ReferrerEvent(eventName, eventMap))
    }

    private class ReferrerEvent(
        private val eventName: String,
        eventMap: Map<String, Any>
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = eventName

        init {
            // The map's entries are handed to extractJsonStrings while the event is constructed,
            // before dispatch.
            extractJsonStrings(eventMap)
        }
    }
}
