/*
 * Polls the server's category tip list for the channel ids stored here and turns each returned tip
 * into a badge event posted on the default EventBus. scheduleRefresh puts a runnable on the
 * network handler after a delay, and that runnable starts a coroutine which builds the request
 * from the current channel list, posts it, checks the response and sends the events. After each
 * fetch, successful or not, the coroutine schedules the next one with the interval from settings
 * unless the StateNotifier is enabled, and cancel drops whichever run is still pending.
 */
package com.ss.android.buzz.home.category.impl

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.eventbus.BuzzBadgeEvent
import com.ss.android.buzz.feed.badge.ArticleIdChecker
import com.ss.android.buzz.home.category.follow.CategoryTip
import com.ss.android.buzz.home.category.follow.CategoryTipListData
import com.ss.android.buzz.util.BuzzHelper
import com.ss.android.framework.page.StateNotifier
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.min

@ServiceBinding(value = ArticleIdChecker::class)
class FeedBadgeRefreshImpl : ArticleIdChecker {

    private val logTag = "FeedBadgeRefreshImpl"
    /**
     * Held as one instance so removeCallbacks in cancel and scheduleRefresh matches the same
     * object that was posted.
     */
    private val refreshRunnable = Runnable {
        fetchCategoryTips()
    }
    /**
     * Replaced wholesale by setChannelIds and read only when a request body is built, so a new
     * list takes effect at the next fetch.
     */
    private var channelIds: List<String> = mutableListOf<String>()
    private val networkClient = NetworkClient.getInstance()
    private var utilsService: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    override fun getChannelIds() : List<String> = channelIds

    override fun cancel() {
        NetworkExecutors.getHandler().removeCallbacks(refreshRunnable)
    }

    private fun fetchCategoryTips() {
        GlobalScope.launch(ThreadPools.getNetworkDispatcher()) {
            val url = Uri.parse("${utilsService.getApiHost()}/api/${utilsService.getApiVersion()}/stream/category_tip_list").buildUpon().toString()
            val requestBody = buildRequestBody()
            try {
                // With no client the body is empty, parsing then fails and control drops into the
                // catch below.
                val response = networkClient?.post(url, requestBody, null) ?: ""
                val baseResp: BaseResp<CategoryTipListData> = GsonProvider.getDefaultGson().fromJson(response, FollowTipTypeToken().type)
                if (baseResp.permissionStatus == 403) {
                    throw ForbiddenException(baseResp.permissionStatus)
                }

                if (!baseResp.isSuccess) {
                    throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(response))
                }
                // A successful response without data throws here, and the catch absorbs that too.
                val data: CategoryTipListData = baseResp.data!!
                val tips: List<CategoryTip>? = data.tips
                if (tips != null) {
                    for (tip in tips) {
                        // Tips without a channel id are skipped, since each event needs one.
                        val channelId = tip.channelId ?: continue
                        val badgeStatus: BuzzHelper.BadgeStatus
                        val badgeText: String
                        when (tip.badgeType) {
                            0 -> {
                                badgeStatus = BuzzHelper.BadgeStatus.BADGE_STATUS_ARTICLE
                                val count: Int? = tip.count?.toIntOrNull()
                                // Example: count "25" shows "10" and "3" shows "3", while "0" or a
                                // non-numeric value is shown as given; subType 1 hides the number.
                                badgeText = if (tip.subType == 1) "" else if (count != null && count > 0) min(count, 10).toString() else tip.count ?: ""
                            }
                            1 -> {
                                badgeStatus = BuzzHelper.BadgeStatus.BADGE_STATUS_LIVE
                                // Live badges show the localized live label in upper case only for
                                // subType 2, otherwise an empty text.
                                badgeText = if (tip.subType == 2) GlobalState.buildConfig.getString(R.string.live).toUpperCase() else ""
                            }
                            else -> {
                                badgeStatus = BuzzHelper.BadgeStatus.BADGE_STATUS_NONE
                                badgeText = ""
                            }
                        }
                        EventBus.getDefault().post(
                            BuzzBadgeEvent(
                                channelId,
                                badgeStatus,
                                badgeText
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure skips the remaining events but still reaches the rescheduling step
                // below.
                if (GlobalState.isDebug) {

                }
            }
            val stateNotifier = StateNotifier.getInstance()
            // While the notifier is enabled nothing is rescheduled, so polling stops until
            // scheduleRefresh is called again.
            if (!stateNotifier.isEnabled()) {
                val newInterval = BuzzSettings.categoryTipPullIntervalMillis.value
                scheduleRefresh(newInterval)
            }
        }
    }

    private fun buildRequestBody():String {
        val jsonObject = JsonObject()
        val channelList = JsonArray()
        // Each tracked channel asks for live-class tips with an empty category parameter, while
        // the extra entry below carries only its id.
        for (channelId in getChannelIds()) {
            val channelObject = JsonObject()
            channelObject.addProperty("channel_id", channelId)
            channelObject.addProperty("category_parameter", "")
            channelObject.addProperty("article_class", "live")
            channelList.add(channelObject)
        }
        // Channel 72 is always part of the request
        val discoverChannel = JsonObject()
        discoverChannel.addProperty("channel_id", "72")
        channelList.add(discoverChannel)
        jsonObject.add("tip_req", channelList)
        return jsonObject.toString()
    }

    override fun setChannelIds(ids: List<String>) {
        this.channelIds = ids
    }

    override fun scheduleRefresh(delayMillis: Long) {
        GlobalScope.launch(ThreadPools.getScheduleDispatcher())  {
            // Clearing first keeps at most one pending refresh, so repeated calls move the next
            // run instead of stacking runs.
            NetworkExecutors.getHandler().removeCallbacks(refreshRunnable)
            NetworkExecutors.getHandler().postDelayed(refreshRunnable, delayMillis)
        }
    }
}
