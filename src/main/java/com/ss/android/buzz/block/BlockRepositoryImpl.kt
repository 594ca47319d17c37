/*
 * Talks to the server's block endpoints. It fetches a page of blocked users, blocks or unblocks a
 * user, posts a remove_follower action, and shows an unblock confirmation dialog. Each network
 * method checks connectivity and builds its URL from the shared apiConfig host and API version. It
 * then runs the request in GlobalScope.async on the IO dispatcher and awaits it, turning any
 * failure into null or false. The block-list and block/unblock calls record their URLs in
 * pendingUrls, which isUserBlocked reads. The dialog reaches blockUserAsync through ServiceFactory
 * from a main-dispatcher coroutine.
 */
package com.ss.android.buzz.block

import android.content.Context
import android.widget.Toast
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.block.model.BlockResult
import com.ss.android.buzz.block.model.BlockUserList
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.ExtendedNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import androidx.appcompat.app.AlertDialog
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.app.safeDismiss
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections
import java.util.LinkedHashSet

@ServiceBinding(value = BlockUserApi::class)
class BlockRepositoryImpl : BlockUserApi {
    // 记录已请求过的拉黑相关接口地址
    private val pendingUrls: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    /**
     * This is a plain membership test on the endpoint URLs recorded by fetchBlockedUsers and
     * blockUserAsync. The set is synchronized because those methods run on IO pool threads.
     * Nothing in this class removes entries, so a URL stays once added.
     */
    override fun isUserBlocked(url: String): Boolean {
        return url in pendingUrls
    }

    /**
     * 把该用户的关注状态重置为未关注
     */
    private fun clearFollowFlag(uid: Long) {
        // The setter runs only when the cache already holds a state for this uid; with no cached
        // entry nothing is written.
        FollowStateCache.getFollowState(uid)?.apply {
            FollowStateCache.setFollowState(uid, false)
        }
    }

    /**
     * 上报 remove_follower 动作，服务端返回 "success" 时为 true
     */
    override suspend fun checkUserBlocked(mContext: Context?, uid: Long): Boolean = GlobalScope.async(ThreadPools.ioDispatcher()) {
        // When offline this returns false without sending anything; it uses the NetworkUtils from
        // com.ss.android.network.utils, not the one imported above.
        if (!com.ss.android.network.utils.NetworkUtils.isNetworkAvailable(mContext)) {
            return@async false
        }

        val hostUrl = apiConfig.getHost()
        val source = apiConfig.getApiVersion()
        val url =
            "$hostUrl/api/$source/action/push"
        val urlBuilder =
            UrlBuilder(url)

        val actions = JSONArray()
        val action = JSONObject()
        // The timestamp is in whole seconds, so 12_345_678 ms becomes 12345.
        action.put("time", System.currentTimeMillis() / 1000)
        action.put("action_type", "remove_follower")
        action.put("target_type", "source_info")
        action.put("id", uid)
        action.put("aggr_type", 0)
        actions.put(action)

        val post = JSONObject()
        post.put("actions", actions)

        return@async try {
            // If the default client is not an ExtendedNetworkClient, the response is the empty
            // string, JSONObject throws, and the catch yields false. A missing message key throws
            // and ends as false the same way.
            val response = (networkClient as? ExtendedNetworkClient)?.post(urlBuilder.build(), post.toString(), null) ?: ""
            JSONObject(response).get("message") == "success"
        } catch (ignored: Exception) {
            false
        }
    }.await()

    /**
     * 获取黑名单列表
     * @param lastId: 当前的last id
     * @param count： 需要拉取的数量
     */
    @Suppress("DEPRECATION")
    override suspend fun fetchBlockedUsers(mContext: Context?, lastId: Long, count: Int): BlockUserList? =
        GlobalScope.async(ThreadPools.ioDispatcher()) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                return@async null
            }
            val hostUrl = apiConfig.getHost()
            val source = apiConfig.getApiVersion()
            // The URL is recorded before the request, so it stays in pendingUrls even if the call
            // then fails.
            val url = "$hostUrl/api/$source/block/get_list".also { pendingUrls.add(it) }

            val urlBuilder = UrlBuilder(url)
            // lastId and count are sent as query parameters to page through the list.
            urlBuilder.addParam("last_id", lastId)
            urlBuilder.addParam("count", count)

            val client = networkClient

            try {
                val responseString = client.get(urlBuilder.build())
                val resp =
                    GsonProvider.getDefaultGson().fromJson<BaseResp<BlockUserList>>(responseString, object : TypeToken<BaseResp<BlockUserList>>() {}.type)

                // The 403 check comes before isSuccess, so a forbidden answer throws
                // ForbiddenException rather than ServerRespException; the catch below turns both
                // into null.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }

                if (!resp.isSuccess) {
                    throw ServerRespException(resp.errorCode, response = JsonParser().parse(responseString))
                }

                // A successful response with no data throws here and also ends as null.
                resp.data!!

            } catch (ex: Exception) {
                null
            }
        }.await()

    override suspend fun blockUserAsync(
        mContext: Context?,
        uid: Long,
        isToBlock: Boolean
    ): BlockResult? = GlobalScope.async(ThreadPools.ioDispatcher()) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return@async null
        }

        val hostUrl = apiConfig.getHost()
        val source = apiConfig.getApiVersion()
        val url = if (isToBlock) "$hostUrl/api/$source/block/block" else "$hostUrl/api/$source/block/cancel"
        // The URL is added before posting, for both block and cancel; the set ignores a URL
        // already present.
        pendingUrls += url
        val urlBuilder = UrlBuilder(url)
        val post = JSONObject()
        post.put("user_id", uid)

        val client = networkClient

        try {
            val responseString = (client as? ExtendedNetworkClient)?.post(urlBuilder.build(), post.toString(), null) ?: ""
            val resp =
                GsonProvider.getDefaultGson().fromJson<BaseResp<BlockResult>>(
                    responseString,
                    object : TypeToken<BaseResp<BlockResult>>() {}.type
                )

            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }

            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(responseString))
            }

            // Only a result whose success flag is true resets the follow state, both when blocking
            // and when cancelling a block.
            resp.data!!.apply {
                if (success) {
                    clearFollowFlag(uid)
                }
            }

        } catch (ex: Exception) {
            null
        }
    }.await()

    override fun unBlockUserWithConfirm(
        context: Context,
        eventParamHelper: EventParamHelper,
        uid: Long,
        userName: String,
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ) {
        val alert = AlertDialog.Builder(context)
        alert.setMessage(context.getString(R.string.gg, userName))
        // to_user_id is written into the shared helper before the dialog shows, so the click event
        // sent at the end carries it.
        eventParamHelper.put("to_user_id", uid)
        // The negative button has no listener, and neither it nor a back-press dismissal calls
        // onCancel.
        alert.setNegativeButton(R.string.a61, null)
        alert.setPositiveButton(R.string.a62) { dialog, _ ->
            dialog.safeDismiss()
            // Falls back to block_list when the helper has no unblock_page value.
            val page = eventParamHelper.getString("unblock_page") ?: "block_list"
            EventDispatcher.sendEvent(
                BuzzEvents.RtUnblockConfirmClick(
                    uid, page
                )
            )

            // The coroutine runs on the main dispatcher so the callbacks and the toast run there;
            // blockUserAsync itself moves the request to the IO pool.
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                ServiceFactory.getService(BlockUserApi::class.java).blockUserAsync(context, uid, false).let {
                    // A null result (offline or any caught error) and a result with success false
                    // both take the failure branch.
                    if (it?.success == true) {
                        onConfirm?.invoke()
                    } else {
                        onCancel?.invoke()
                        ToastUtils.show(R.string.arl, Toast.LENGTH_LONG)
                    }
                }
            }
        }
        alert.setCancelable(true)
        alert.show()

        // This event is sent right after the dialog is shown, before the user picks a button.
        EventDispatcher.sendEvent(BuzzEvents.RtUnblockClick(eventParamHelper))
    }

    /**
     * Like any property initializer this runs at construction, so it is ready before any method is
     * called despite being declared last.
     */
    private val apiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    private val networkClient = NetworkClient.getDefault()
}
