/*
 * Claims detail-style deep links and forwards them to the article or long-article detail screen.
 * canHandle matches the link host, or host plus path. openPackage reads ids and the section from
 * the query, picks the route, and fills event parameters into the incoming bundle. It then opens
 * the route with a bundle rebuilt from the URL string, the values it parsed, and the caller's
 * bundle, in that order. Finally it hands the URL and bundle to the push handler and reports the
 * link as handled.
 */
package com.ss.android.buzz.detail.route

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.i18n.business.framework.notify.service.PushHandler
import com.bytedance.i18n.business.framework.push.service.event.EventParamBundleHelper
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.kit.string.UriParamUtils

/**
 * Registered as a RouteHandler service so the router can find it without a direct reference.
 */
@ServiceBinding(value = RouteHandler::class)
open class DetailRouteInterceptor : RouteHandler {
    /**
     * Only the exact string "1" counts; "true" or "01" give false.
     */
    private fun isFlagSet(s: String): Boolean {
        return !StringUtils.isEmpty(s) && "1" == s
    }

    /**
     * The second check joins host and path, so host "topbuzz" with path "/buzz/detail" matches.
     */
    override fun canHandle(routeParam: RouteParam): Boolean {
        return "detail" == routeParam.host2
            || "topbuzz/buzz/detail" == "${routeParam.host2}${routeParam.path2}"
            || "post_detail" == routeParam.host2
            || "comment_detail" == routeParam.host2
            || "message_detail" == routeParam.host2
            || "message_comment_detail" == routeParam.host2
    }

    /**
     * Returns an empty bundle unless group_id is positive. For example, a link with no group_id
     * adds no keys, not even section.
     */
    private fun buildRouteBundle(url: String, oldBundle: Bundle): Bundle {
        val routeBundle = Bundle()

        val uri = Uri.parse(url)
        val groupId = UriParamUtils.parseLong(uri, "group_id")
        val itemId = UriParamUtils.getLong(uri, "item_id", 0L)
        val aggrType = UriParamUtils.getInt(uri, "aggr_type", 0)
        val logExtra = StringUtils.getParameterString(uri, "log_extra")
        val detailType = UriParamUtils.getInt(uri, "detail_type", 1)
        val section = StringUtils.getParameterString(uri, "section")

        val isShowComment = uri?.getQueryParameter("showcomment") ?.let {
            isFlagSet(it)
        } ?: false

        // showcomment=1 forces the section to "comment" whatever the section parameter says.
        val actualSection =
            if (isShowComment) {
                "comment"
            } else {
                section
            }

        val noHw = uri?.getQueryParameter("no_hw") ?.let {
            isFlagSet(it)
        } ?: false

        val imprId = UriParamUtils.parseLong(uri, "impr_id")

        if (groupId > 0) {
            val isFromNotification = oldBundle.getBoolean("from_notification", false)
            routeBundle.putBoolean("view_single_id", true)
            routeBundle.putLong("group_id", groupId)
            routeBundle.putLong("item_id", itemId)
            routeBundle.putInt("aggr_type", aggrType)
            routeBundle.putInt("detail_type", detailType)
            routeBundle.putString("section", actualSection)
            // impr_id and log_extra are added only when present, so the target sees them missing
            // rather than zero or empty.
            if(imprId > 0) {
                routeBundle.putLong("impr_id", imprId)
            }

            if (!StringUtils.isEmpty(logExtra)) {
                routeBundle.putString("log_extra", logExtra)
            }
            if(noHw) {
                routeBundle.putBoolean("bundle_no_hw_acceleration", true)
            }
            // Notification extras are copied from the incoming bundle, and message_group_id
            // repeats the URL's group_id.
            if (isFromNotification) {
                routeBundle.putBoolean("from_notification", true)
                routeBundle.putString("message_push_extra", oldBundle.getString("message_push_extra"))
                routeBundle.putLong("message_group_id", groupId)
            }
        }

        return routeBundle
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        val bundle = routeParam.bundle
        val eventParamHelper = EventParamHelper(bundle, null, DetailRouteInterceptor::class.java.name)
        val uri = routeParam.uri
        val groupId = UriParamUtils.parseLong(uri, "group_id")
        val itemId = UriParamUtils.getLong(uri, "item_id", 0L)
        val aggrType = UriParamUtils.getInt(uri, "aggr_type", 0)
        val imprId = UriParamUtils.getLong(uri, "impr_id", 0L)
        val commentId = UriParamUtils.getLong(uri, "comment_id", 0L)
        val replyId = UriParamUtils.getLong(uri, "reply_id", 0L)
        val categoryName = StringUtils.getParameterString(uri, "category_name")
        var section = StringUtils.getParameterString(uri, "section")
        val isFromNotification = routeParam.bundle.getBoolean("from_notification", false)
        val hasComment = uri.getBooleanQueryParameter("go_comment", false)
        // Section fallback runs in two steps. An empty section becomes "comment" when go_comment
        // is true. Otherwise a nonzero comment_id sets it. For example, no section, go_comment
        // false and comment_id=5 give "comment".
        if (section.isNullOrEmpty()) {
            section = if (hasComment) {
                "comment"
            } else {
                ""
            }
        }

        // The empty section string set above still counts as empty, so comment_id can override it.
        if (section.isNullOrEmpty() && commentId != 0L) {
            section = "comment"
        }

        val id = UriParamUtils.parseInt(uri, "babe_long_article")
        // The long-article route is chosen only for host "detail" with babe_long_article=1; every
        // other case uses the standard detail route.
        var route = "//topbuzz/buzz/detail"
        if ("detail" == routeParam.host2 && id == 1) {
            route = "//topbuzz/buzz/long_article"
        }

        // Runs before the route opens, so the caller's bundle already holds the event parameters
        // when it is attached last.
        EventParamBundleHelper.fillEventParams(routeParam.bundle, eventParamHelper, null)

        // 详情页面
        SmartRouter.buildRoute(context, route)
            .withParams(buildRouteBundle(routeParam.url, routeParam.bundle))
            .withParam("group_id", groupId)
            .withParam("item_id", itemId)
            .withParam("aggr_type", aggrType)
            .withParam("section", section)
            .withParam("comment_id", commentId)
            .withParam("reply_id", replyId)
            .withParam("category_name", categoryName)
            .withParams(routeParam.bundle)
            .also {
                if (isFromNotification) {
                    it.withParam("come_from", "click_news_notify")
                }
            }
            .open()

        // Called after the screen is opened and with the same bundle. The method returns true even
        // if no group_id was found.
        ServiceFactory.getService(PushHandler::class.java).handleMessage(
            context, routeParam.url, routeParam.bundle, eventParamHelper)
        return true
    }
}
