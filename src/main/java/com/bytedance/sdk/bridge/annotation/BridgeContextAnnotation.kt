package com.bytedance.sdk.bridge.annotation

/**
 * Marks the bridge method's parameter that gets the call's [com.bytedance.sdk.bridge.model.BridgeContext].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BridgeContextAnnotation
