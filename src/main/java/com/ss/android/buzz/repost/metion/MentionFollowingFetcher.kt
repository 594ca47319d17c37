/*
 * Loads pages of the current user's followed accounts from the profile following API and keeps a
 * growing cache of them. fetchFollowing builds the URL from the configured host and API version
 * and adds the user id, cursor, optional trace id and count. It then parses the body as
 * BaseResp<MentionPage> through FollowingResponseType. Each successful page advances nextCursor,
 * so a call without a cursor continues from where the previous one stopped.
 */
package com.ss.android.buzz.repost.metion

import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.trace.TraceParamKeys
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.repost.metion.model.BuzzFollowingUser
import com.ss.android.buzz.repost.metion.model.MentionPage
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class MentionFollowingFetcher {
    /**
     * This is the cursor from the latest successful page and the default for the next call.
     * Passing 0 restarts paging and resets the cache.
     */
    var nextCursor: Long = 0
    /**
     * Holds the users merged from cursor 0 onward. Its cursor marks where the next page must have
     * been requested for that page to be appended.
     */
    var cachedFirstPage: MentionPage? = null

    val hostConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    val networkClient: NetworkClient = NetworkClient.getDefault()

    val defaultCount = 15

    /**
     * Returns null when offline or on any failure, such as a 403, a non-success reply, a missing
     * body or a parse error. Every exception is caught below, so the throws inside only route
     * these cases to null.
     */
    fun fetchFollowing(context: FragmentActivity, cursor: Long = nextCursor, count: Int = defaultCount): MentionPage? {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return null
        }
        val builder = UrlBuilder(hostConfig.host + "/api/" + hostConfig.apiVersion + "/user/profile/following")
        builder.addParam("user_id", AccountServiceHolder.getUserId())
        builder.addParam("cursor", cursor)
        PassThroughExtras.parse(
                context, TraceParamKeys.traceParamKeys)?.traceId?.let { builder.addParam("trace_id", it) }
        builder.addParam("count", count)
        return try {
            val resp = networkClient.get(builder.build())
            val response: BaseResp<MentionPage> = GsonProvider.getDefaultGson().fromJson(resp, FollowingResponseType().type)
            // The 403 check runs before isSuccess, so a forbidden status fails even if the reply
            // also reports success.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            } else if (!response.isSuccess) {
                throw ServerRespException(response.errorCode, response = JsonParser().parse(resp))
            }
            // A successful reply without data throws here and ends as null too.
            val page = response.data!!
            nextCursor = page.cursor
            // A request at cursor 0 replaces the cache with this page. Otherwise a page
            // requested at the cached cursor is appended. Example: a cache at cursor 15 with 15
            // users and a reply at cursor 30 with 15 more give a cache at cursor 30 with 30 users.
            if (cursor == 0L) {
                cachedFirstPage = page
            } else {
                // With no cache yet, a page at a nonzero cursor is returned but not cached. A
                // cursor that differs from the cache's also leaves the cache unchanged, so
                // repeating an older request adds no duplicates.
                cachedFirstPage?.let {
                    if (cursor == it.cursor) {
                        //add item
                        val cacheList: ArrayList<BuzzFollowingUser> = arrayListOf()
                        it.followingList?.let { list -> cacheList.addAll(list) }
                        page.followingList?.let { list -> cacheList.addAll(list) }
                        cachedFirstPage = MentionPage(page.cursor, page.hasMore, cacheList)
                    }
                }
            }

            page
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Subclassing TypeToken keeps the generic BaseResp<MentionPage> type at runtime, so Gson can
     * fill data as a MentionPage.
     */
    class FollowingResponseType : TypeToken<BaseResp<MentionPage>>()
}
