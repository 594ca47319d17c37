package com.ss.android.buzz.bridge

abstract class BuzzBridgeModule {
    abstract fun register(callback : FollowBridgeCallback)

    companion object {
        /*
         * js侧调用js bridge 方法时候 给定的module、methodName、
         * 两端双向约定 保持一致
         */
        const val MODULE_NAME = "feed"
        const val METHOD_FOLLOW_STATUS = "followUser"
    }

    /**
     * Resolves to "feed.followUser"; each parameter key must match the field the JS caller sends,
     * and all are nullable, so implementations must handle absent values.
     */
    @com.bytedance.sdk.bridge.a.c(a = "$MODULE_NAME.$METHOD_FOLLOW_STATUS", c = "ASYNC")
    abstract fun followBridge(
        @com.bytedance.sdk.bridge.a.b_2 bridgeContext: com.bytedance.sdk.bridge.model.d,
        @com.bytedance.sdk.bridge.a.d(a = "user_id") userId: String?,
        @com.bytedance.sdk.bridge.a.d(a = "user_name") userName: String?,
        @com.bytedance.sdk.bridge.a.d(a = "status") status: String?,
        @com.bytedance.sdk.bridge.a.d(a = "source") source: String?,
        @com.bytedance.sdk.bridge.a.d(a = "article") articleJson: String?
    )
}
