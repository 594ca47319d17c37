/*
 * Sends the user's accept or reject answer to a follow request as a JSON POST on the network
 * context. It returns a Deferred that resolves to true only when the response's message field
 * equals "success". Because it runs in GlobalScope, cancelling the awaiting caller does not cancel
 * the request.
 */
package com.ss.android.buzz.notification.sub.followrequest

import com.bytedance.common.utility.NetworkClient
import com.ss.android.utils.app.UrlBuilder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * 向服务端请求对关注请求进行处理的单例方法
 */
object FollowRequestAction {

    /**
     * 发送同意/拒绝关注申请的请求
     * @param agree 同意/拒绝
     * @param fromId 关注方
     */
    fun respondToPermissionRequest(agree: Boolean, fromId: Long): Deferred<Boolean> =
        GlobalScope.async(ThreadPools.getNetworkContext()) {
            val networkClient = NetworkClient.getDefault()
            // Host and API version are read from the AppConfig service on each call.
            val apiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig

            val urlBuilder =
                UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/community/permission/request_ack")

            val jsonBody = JSONObject().also {
                it.put("from_id", fromId)
                // For example, rejecting user 42 posts {"from_id":42,"option":0}, and agreeing
                // sends option 1.
                it.put("option", if (agree) 1 else 0)
            }
            // Network errors, non-JSON replies and a missing message key all throw and become
            // false, so callers cannot tell them apart from a reply other than success.
            try {
                networkClient
                    .post(urlBuilder.build(), jsonBody.toString(), null)
                    .let {
                        JSONObject(it).getString("message") == "success"
                    }
            } catch (e: Exception) {
                false
            }
        }
}
