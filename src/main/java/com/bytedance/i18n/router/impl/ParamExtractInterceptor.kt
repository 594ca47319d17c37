/*
 * Moves tracking and content-id values from a route's URL into its Bundle before routing.
 * extractParams wraps the bundle in an EventParamHelper, logs app-shortcut launches, records
 * enter_from, and writes the helper back. It then stores the numeric ids and section as typed
 * values, and finally adds the notification attribution before saving the event params. Missing or
 * unparsable query values fall back to defaults and are skipped, so they never stop the route.
 */
package com.bytedance.i18n.router.impl

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import org.json.JSONObject

object ParamExtractInterceptor {
    /**
     * Gives {"Source": source} as a JSON string, or an empty string when the input is empty or
     * building the JSON throws; extractEnterFrom stores nothing on empty.
     */
    private fun wrapSource(source: String): String {
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        return try {
            JSONObject().apply {
                put("Source", source)
            }.toString()
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            ""
        }
    }

    private fun reportAppShortcut(uri: Uri) {
        if ("app_shortcut".equals(uri.getQueryParameter("from"), ignoreCase = true)) {
            //report app shortcut
            val logService = ServiceFactory.getServiceOrNull(LogService::class.java)
            logService?.logTag("App Shortcut")

        }
    }

    fun extractParams(routeParam: RouteParam) {

        val eventParamHelper = EventParamHelper(routeParam.bundle, null, ParamExtractInterceptor::class.java.name)

        reportAppShortcut(routeParam.uri)

        extractEnterFrom(routeParam.uri, routeParam.bundle, eventParamHelper)
        eventParamHelper.toBundle(routeParam.bundle)

        // -1, or blank for section, means absent or unparsable. With ?group_id=123 the bundle
        // first holds the string "123" from RouteParam's merge, and putLong below replaces it with
        // 123L. group_id=abc fails to parse, gives -1 and leaves the string as it is.
        val groupId = getLongParam(routeParam.uri, "group_id", -1)
        val itemId = getLongParam(routeParam.uri, "item_id", -1)
        val topicId = getLongParam(routeParam.uri, "topic_id", -1)
        val aggrType = getIntParam(routeParam.uri, "aggr_type", -1)
        val section = getStringParam(routeParam.uri, "section", "")

        if (groupId != -1L) {
            routeParam.bundle.putLong("group_id", groupId)
        }

        if (itemId != -1L) {
            routeParam.bundle.putLong("item_id", itemId)
        }
        if (aggrType != -1) {
            routeParam.bundle.putInt("aggr_type", aggrType)
        }
        if (section.isNotBlank()) {
            routeParam.bundle.putString("section", section)
        }
        if (topicId != -1L) {
            routeParam.bundle.putLong("topic_id", topicId)
        }

        val mediaId = eventParamHelper.getParam("media_id", "")
        val rootMediaId = eventParamHelper.getParam("root_media_id", "")
        // Both branches write root_media_id, so when both are set the second write, rootMediaId,
        // is the one kept.
        if (mediaId.isNotEmpty()) {
            routeParam.bundle.putString("root_media_id", mediaId)
        }
        if (rootMediaId.isNotEmpty()) {
            routeParam.bundle.putString("root_media_id", rootMediaId)
        }

        // Notification launches overwrite the click attribution; extractEnterFrom skips them, so
        // these values are not replaced.
        if (routeParam.bundle.getBoolean("from_notification")) {
            eventParamHelper.put("enter_from", "click_news_notify")
            eventParamHelper.put("comment_click_by", "click_news_notify")
            eventParamHelper.put("enter_profile_click_by", "click_news_notify")
            eventParamHelper.put("enter_profile_position", "push")
        }

        if (routeParam.bundle.getBoolean("from_notification", false)) {
            eventParamHelper.put("topic_click_position", "push")
        }
        StatisticBundleHelper.putEventParams(routeParam.bundle, eventParamHelper)
    }

    /**
     * A missing parameter gives null and so the default. A non-numeric value throws
     * NumberFormatException, which also gives the default.
     */
    private fun getIntParam(uri: Uri, param: String, default: Int): Int = try {
        (uri.getQueryParameter(param)?.toInt()) ?: default
    } catch (e: Exception) {
        default
    }


    private fun getLongParam(uri: Uri, param: String, default: Long): Long = try {
        (uri.getQueryParameter(param)?.toLong()) ?: default
    } catch (e: Exception) {
        default
    }

    private fun getStringParam(uri: Uri, param: String, default: String): String = try {
        // Each literal '+' becomes %20 before parsing, so it decodes to a space: section=hot+news
        // gives "hot news".
        Uri.parse(uri.toString().replace("+", "%20")).getQueryParameter(param) ?: default
    } catch (e: Exception) {
        default
    }

    /**
     * Sets detail_source to the wrapped enter_from, with comment_click_by click_other. It does
     * nothing for notification launches or an empty enter_from, and it reports any throwable
     * instead of rethrowing it.
     */
    private fun extractEnterFrom(uri: Uri, bundle: Bundle, eventParamHelper: EventParamHelper) {
        try {
            if (bundle.getBoolean(
                            "from_notification",
                            false
                    )
            ) {
                return
            }
            val enterFrom = uri.getQueryParameter("enter_from").orEmpty()
            if (TextUtils.isEmpty(enterFrom)) {
                return
            }
            val wrapSource = wrapSource(enterFrom)
            if (!TextUtils.isEmpty(wrapSource)) {
                bundle.putString(
                        "detail_source",
                        wrapSource
                )
            }
            eventParamHelper.put("enter_from", enterFrom)
            eventParamHelper.put("comment_click_by", "click_other")
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            return
        }
    }
}
