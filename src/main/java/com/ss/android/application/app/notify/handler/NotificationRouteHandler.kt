/*
 * Handles intents opened from notifications: when the from_notification flag is set, it records
 * push stats, passes the intent to the push handler, and writes a detail_source JSON plus
 * notification fields into the extras bundle. Every intent, flagged or not, ends in openUrl with
 * the intent's data URI and that extras bundle. Any exception in the notification branch is
 * swallowed, so routing still happens with whatever extras were written before the failure.
 */
package com.ss.android.application.app.notify.handler

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.bytedance.i18n.business.framework.notify.service.IntentInterceptor
import com.bytedance.i18n.business.framework.notify.service.PushHandler
import com.bytedance.i18n.business.framework.push.service.stats.PushStatsCollector
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.app.AppUtils
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.kit.string.UriParamUtils
import org.json.JSONObject

@ServiceBinding(value = IntentInterceptor::class)
class NotificationRouteHandler : IntentInterceptor {
    /*
     * msg_from:
     * 1 推送
     * 2 横幅通知
     * 3 push window
     * 4 通知中心
     */
    companion object {
        /**
         * Extra keys read from the incoming intent; most are also written back under the same key
         * into the bundle passed to openUrl.
         */
        private const val MESSAGE_GROUP_ID = "message_group_id"
        private const val MESSAGE_FROM = "msg_from"
        private const val NOTIFY_PUSH_EXTRA = "message_push_extra"
        private const val DETAIL_SOURCE = "detail_source"
        private const val FROM_NOTIFICATION = "from_notification"
        private const val NOTIFICATION_IMPR_ID = "message_impr_id"
        private const val MEDIA_ID = "media_id"
    }

    override fun intercept(context: Context, intent: Intent): Boolean {
        val fromNotify = intent.getBooleanExtra(FROM_NOTIFICATION, false)
        val data = intent.data
        val extra = intent.extras

        if (fromNotify) {
            try {
                val msgId = intent.getLongExtra(MESSAGE_GROUP_ID, 0L)
                // Stats are collected first; if no PushStatsCollector is registered, the !! throws
                // and the catch skips all of the extras rewriting below.
                val statsCollector = ServiceFactory.get(PushStatsCollector::class.java)!!
                statsCollector.collect(msgId)
                // Defaults when absent: msg_from -1, impression id -1, and group id 0 from the
                // line above.
                val from = intent.getIntExtra(MESSAGE_FROM, -1)
                val pushExtra = intent.getStringExtra(NOTIFY_PUSH_EXTRA)
                val itemId = UriParamUtils.getLongParam(data, "item_id", 0L)
                val aggrType = UriParamUtils.getIntParam(data, "aggr_type", 0)
                val imprId = intent.getLongExtra(NOTIFICATION_IMPR_ID, -1L)
                val logExtra = StringUtils.getParameterString(data, "log_extra")

                val hasImage = intent.getBooleanExtra("has_image", false)
                val hasImageUrl = intent.getBooleanExtra("has_image_url", false)
                val mediaId = intent.getStringExtra(MEDIA_ID)
                // The push handler sees the intent before any of the bundle changes below are
                // made.
                val pushHandler = ServiceFactory.get(PushHandler::class.java)!!
                pushHandler.handleIntent(context, intent)

                var json = JSONObject().apply {
                    put("Source", "Notification")
                    // msg_from 1 and 4 both report as Notify, and any other value, including the
                    // -1 default, leaves the key out; for example from = 3 gives Source
                    // Notification Type = Window.
                    when (from) {
                        1 -> put("Source Notification Type", "Notify")
                        2 -> put("Source Notification Type", "Alert")
                        3 -> put("Source Notification Type", "Window")
                        4 -> put("Source Notification Type", "Notify")
                    }
                    put("Source Aggr Type", aggrType)
                    put("Source Group ID", msgId.toString())
                    put("Source Item ID", itemId.toString())
                }
                // json is a var because combining it with log_extra from the data URI gives a new
                // object that replaces it.
                if (!StringUtils.isEmpty(logExtra)) {
                    json = AppUtils.combineJsonObjects(json, logExtra)
                }
                // If the intent has no extras, the !! throws here, and after the catch openUrl
                // runs with a null bundle and no detail_source.
                extra!!.putString(DETAIL_SOURCE, json.toString())
                extra.putString(NOTIFY_PUSH_EXTRA, pushExtra)
                extra.putBoolean("has_image", hasImage)
                extra.putBoolean("has_image_url", hasImageUrl)
                extra.putBoolean(FROM_NOTIFICATION, true)
                extra.putInt(MESSAGE_FROM, from)
                extra.putLong(NOTIFICATION_IMPR_ID, imprId)
                extra.putBoolean("view_single_id", true)
                // media_id is copied only when it is non-empty.
                if (!TextUtils.isEmpty(mediaId)) {
                    extra.putString(MEDIA_ID, mediaId)
                }

            } catch (ignore: Exception) {

            }

        }
        return openUrl(data.toString(), context, extra)
    }
}
