/*
 * Declares the contract for the feed.followUser bridge method. Subclasses implement register and
 * followBridge. Every parameter arrives as a nullable string, so implementations have to check
 * each one before use.
 */
package com.ss.android.buzz.bridge

abstract class BuzzBridgeModule {
    abstract fun register(callback : FollowBridgeCallback?)

    companion object {
        /*
         * js侧调用js bridge 方法时候 给定的module、methodName、
         * 两端双向约定 保持一致
         */
        const val MODULE_NAME = "feed"
        const val METHOD_FOLLOW_STATUS = "followUser"
    }

    /**
     * The template joins the two constants at compile time into "feed.followUser". Annotation
     * arguments must be constants, which is why these are const val.
     */
    @com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation(value = "$MODULE_NAME.$METHOD_FOLLOW_STATUS", sync = "ASYNC")
    abstract fun followBridge(
        @com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation bridgeContext: com.bytedance.sdk.bridge.model.BridgeContext,
        @com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation(value = "user_id") userId: String?,
        @com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation(value = "user_name") userName: String?,
        @com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation(value = "status") status: String?,
        @com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation(value = "source") source: String?,
        @com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation(value = "article") articleJson: String?
    )
}
