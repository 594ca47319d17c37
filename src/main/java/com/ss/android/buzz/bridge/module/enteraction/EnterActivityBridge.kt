/*
 * Handles the bridge call to enter an activity by preloading the share-toast image named after the
 * activity type. Only "luckydraw" and "seckill" start a preload, and no callback is sent back to
 * the page.
 */
package com.ss.android.buzz.bridge.module.enteraction

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.ug.UgActivityBridge
import com.ss.android.buzz.sharetoast.ShareToastBridge

class EnterActivityBridge : UgActivityBridge() {
    override fun enterActivity(bridgeContext: BridgeContext, activityType: String?) {
        // Any other type, including null, matches no branch and does nothing.
        when(activityType) {
            "luckydraw" -> {
                ServiceFactory.getService(ShareToastBridge::class.java)
                    .preloadImage("luckydraw")
            }
            "seckill" -> {
                ServiceFactory.getService(ShareToastBridge::class.java)
                    .preloadImage("seckill")
            }
        }
    }
}
