/*
 * Handles routes whose host is cold_boot_detail by turning the route URL into a launch intent and
 * starting it. buildIntent makes either a home-screen intent for a channel or a detail intent for
 * a group id; the intercept method then adds event params to it. launchWithExtras adds a stay
 * bundle and a click timestamp, then starts the intent. The stay flag comes from isRouteAllowed on
 * routeParam.uri, while the intent is parsed from routeParam.url. buildStayBundle joins that flag
 * with recent-task checks to set stay_tt and sometimes the previous task's id and intent.
 */
package com.ss.android.article.pagenewark.boot.cold

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker
import com.bytedance.i18n.business.framework.route.event.param.RouteEventParamHelper
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.app.AppUtils
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.kit.string.UriParamUtils
import org.json.JSONObject

/**
 * Registered as a RouteHandler service, so the router calls matches before intercept.
 */
@ServiceBinding(value = RouteHandler::class)
open class ColdBootRouteInterceptor : RouteHandler {
    override fun matches(routeParam: RouteParam): Boolean {
        return "cold_boot_detail" == routeParam.host
    }

    /**
     * Always returns true, so the route counts as handled; when buildIntent gives null, a fresh
     * empty Intent is filled and started instead.
     */
    override fun intercept(context: Context, routeParam: RouteParam): Boolean {
        val eventParam = EventParamHelper(
        routeParam.bundle, null, ColdBootRouteInterceptor::class.java.name)
        // For example, host detail with stay_tt=0 gives false; stay_tt=1, no stay_tt, or any other
        // host gives true.
        val stayTt = isRouteAllowed(routeParam.uri)
        var intent: Intent? = buildIntent(routeParam.url, routeParam.bundle)
        if (intent == null) {
            intent = Intent()
        }
        RouteEventParamHelper.fillIntent(routeParam.bundle, eventParam, intent)

        launchWithExtras(context, intent, stayTt)
        return true
    }

    /**
     * Does nothing when context or intent is null. Stay extras are added only when context is an
     * Activity; TIME_PUSH_CLICK is set in every other case, just before startActivity.
     */
    private fun launchWithExtras(context: Context?, intent: Intent?, stayTt: Boolean) {
        if (context == null || intent == null) {
            return
        }
        if (context is Activity) {
            val extras = buildStayBundle(context, stayTt)
            if (extras != null) {
                intent.putExtras(extras)
            }
        }
        intent.putExtra("TIME_PUSH_CLICK", System.currentTimeMillis())
        context.startActivity(intent)
    }

    /**
     * For a non-null activity, stay_tt is 1 when stayTt is true and 0 otherwise, in every branch.
     * previous_task_id and previous_task_intent are added only when the task is not from another
     * package and stayTt is false.
     */
    private fun buildStayBundle(activity: Activity?, stayTt: Boolean): Bundle? {
        if (activity == null) {
            return null
        }
        val stayBundle = Bundle()
        if (isTaskFromOtherPackage(activity)) {
            if (stayTt) {
                stayBundle.putInt("stay_tt", 1)
            } else {
                stayBundle.putInt("stay_tt", 0)
            }
        } else if (stayTt) {
            stayBundle.putInt("stay_tt", 1)
        } else {
            stayBundle.putInt("stay_tt", 0)
            // Any exception here is swallowed, and the bundle is still returned with stay_tt set
            // to 0.
            try {
                val am = activity.getSystemService(
                Context.ACTIVITY_SERVICE) as ActivityManager
                if (am != null) {
                    val taskInfoList = AppUtils.getRecentTasks(am, 2, 2)
                    var taskInfo: ActivityManager.RecentTaskInfo? = null
                    // Entry 1 is read as the previous task; with fewer than two entries the
                    // previous_task keys stay unset.
                    if (taskInfoList != null && taskInfoList.size > 1) {
                        taskInfo = taskInfoList[1]
                    }
                    if (taskInfo != null && taskInfo.baseIntent != null) {
                        stayBundle.putInt("previous_task_id", taskInfo.id)
                        stayBundle.putString("previous_task_intent", taskInfo.baseIntent.toUri(1))
                    }
                }
            } catch (e: Exception) {

            }

        }
        return stayBundle
    }

    /**
     * Returns true only when the recent task whose id equals the activity's taskId has a base
     * intent component from a different package. A missing match, a null component or an exception
     * gives false.
     */
    fun isTaskFromOtherPackage(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        try {
            val am = activity.getSystemService(
            Context.ACTIVITY_SERVICE) as ActivityManager
            if (am != null) {
                val taskInfoList = AppUtils.getRecentTasks(am, 2, 2)
                if (taskInfoList != null) {
                    for (taskInfo in taskInfoList) {
                        if (taskInfo.id == activity.taskId) {
                            if (taskInfo.baseIntent != null && taskInfo.baseIntent.component != null) {
                                val packageName = activity.packageName
                                return packageName != taskInfo.baseIntent.component!!.packageName
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        return false
    }

    /**
     * A null uri counts as allowed. Only host detail with stay_tt exactly "0" returns false, and a
     * failed parameter read falls through to true.
     */
    fun isRouteAllowed(uri: Uri?): Boolean {
        if (uri == null) {
            return true
        }
        val detail = "detail" == uri!!.host
        if (detail) {
            try {
                val stayTt = uri!!.getQueryParameter("stay_tt")
                if ("0" == stayTt) {
                    return false
                }
            } catch (e: Exception) {
            }

        }
        return true
    }

    /**
     * handleUri runs before any early return, so the tracker sees every URL. Returns null when
     * instant_execute is 0 or the link is already consumed. A URL with neither channel_id nor a
     * positive group_id also gives null, and then detail_source and the flags are skipped.
     */
    private fun buildIntent(url: String, props: Bundle?): Intent? {
        val uri = Uri.parse(url)
        DeferredAppLinkTracker.handleUri(uri)
        val instantExecute = UriParamUtils.getIntParam(uri, "instant_execute", 1)
        if (instantExecute == 0) {
            return null
        }
        if (DeferredAppLinkTracker.isConsumed(uri)) {
            return null
        }
        val groupId = UriParamUtils.parseLongParam(uri, "group_id")
        val categoryName = StringUtils.getParameterString(uri, "channel_id")
        val tabName = StringUtils.getParameterString(uri, "tab")
        var intent: Intent? = null
        // The channel check runs first: channel_id=x&group_id=5 gives the home intent, with the
        // top and task cleared.
        if (!TextUtils.isEmpty(categoryName)) {
            intent = AppSettingsManager.getHomeIntent()
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent!!.putExtra("open_category_name", categoryName)
            intent!!.putExtra("open_tab_name", tabName)
        } else if (groupId > 0) {
            // Reached only when group_id is above 0; item_id defaults to 0, aggr_type to 0 and
            // detail_type to 1.
            val itemId = UriParamUtils.getLongParam(uri, "item_id", 0L)
            val aggregatorType = UriParamUtils.getIntParam(uri, "aggr_type", 0)
            val logExtra = StringUtils.getParameterString(uri, "log_extra")
            val detailType = UriParamUtils.getIntParam(uri, "detail_type", 1)

            intent = Intent()
            intent!!.putExtra("view_single_id", true)
            intent!!.putExtra("group_id", groupId)
            intent!!.putExtra("item_id", itemId)
            intent!!.putExtra("aggr_type", aggregatorType)
            intent!!.putExtra("detail_type", detailType)
            if (!StringUtils.isEmpty(logExtra)) {
                intent!!.putExtra("log_extra", logExtra)
            }
        }

        // Source comes from props' detail_source, or is "Open Url" when that is missing or empty,
        // giving for example {"Source":"Open Url"}.
        try {
            val detailSource = JSONObject()

            var `val`: String? = null
            if (props != null) {
                `val` = props!!.getString("detail_source")
            }
            detailSource.put("Source", if (StringUtils.isEmpty(`val`)) "Open Url" else `val`)
            intent?.putExtra("detail_source", detailSource.toString())
        } catch (e: Exception) {
        }

        if (intent != null) {
            // NEW_TASK is needed because launchWithExtras may start the intent from a non-Activity
            // context.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
}
