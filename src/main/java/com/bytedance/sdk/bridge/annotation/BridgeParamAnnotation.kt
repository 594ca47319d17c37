package com.bytedance.sdk.bridge.annotation

/**
 * Binds a bridge method's parameter to the page call's param of this [value] (or [name]);
 * "__all_params__" binds all of the call's params. An absent param takes a non-empty [defaultValue].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BridgeParamAnnotation(
    val value: String = "",
    val name: String = "",
    val required: Boolean = false,
    val defaultValue: String = ""
)
