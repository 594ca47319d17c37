/*
 * Handles a bridge request to unblock a user by checking its inputs and then handing off to the
 * BlockUserApi service's confirm flow. The first lambda replies with a success result carrying
 * code 1, and the second replies with an error result carrying code 0.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.block.BlockUserApi
import com.ss.android.buzz.bridge.module.feed.FeedUnblockBridge
import com.ss.android.framework.statistic.EventParamHelper
import org.json.JSONObject

class FeedUnblockBridgeModule(
    private val eventParamHelper: EventParamHelper
) : FeedUnblockBridge() {

    override fun unBlockBridge(bridgeContext: BridgeContext, blockUserId: String?, blockUserName: String?) {
        val activity = bridgeContext.activity as? FragmentActivity
        val userId = blockUserId?.toLongOrNull()
        // Any missing input ends with an error result and no service call. This includes an
        // activity that is not a FragmentActivity and an id that does not parse as a Long.
        if (activity == null || userId == null || blockUserName == null) {
            bridgeContext.callback(BridgeResult.createErrorResult("failed", null))
            return
        }
        ServiceFactory.getService(BlockUserApi::class.java).unBlockUserWithConfirm(
            activity,
            eventParamHelper,
            userId,
            blockUserName,
            {
                val result = JSONObject().apply {
                    put("code", "1")
                }
                bridgeContext.callback(BridgeResult.createSuccessResult(result, "success"))
            },
            {
                val result = JSONObject().apply {
                    put("code", "0")
                }
                bridgeContext.callback(BridgeResult.createErrorResult("failed", result))
            }
        )
    }
}
