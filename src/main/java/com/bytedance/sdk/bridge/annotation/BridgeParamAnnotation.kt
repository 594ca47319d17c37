package com.bytedance.sdk.bridge.annotation

/**
 * Binds a bridge method's parameter to the page call's param of this [value] (or [name]);
 * "__all_params__" binds all of the call's params.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BridgeParamAnnotation(
    val value: String = "",
    val name: String = ""
)
