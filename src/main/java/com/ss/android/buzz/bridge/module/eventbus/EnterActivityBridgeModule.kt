/*
 * Turns a bridge enterActivity call into an EnterActivityEvent posted on the default EventBus; a
 * non-numeric userId makes toLong throw.
 */
package com.ss.android.buzz.bridge.module.eventbus

import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.profile.ProfileBridge
import com.ss.android.buzz.eventbus.EnterActivityEvent
import org.greenrobot.eventbus.EventBus

class EnterActivityBridgeModule : ProfileBridge() {

    override fun enterActivity(bridgeContext: BridgeContext, userId: String) {
        EventBus.getDefault().post(EnterActivityEvent(userId.toLong()))
    }
}
