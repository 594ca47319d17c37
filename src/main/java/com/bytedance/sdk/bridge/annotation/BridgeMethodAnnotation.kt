package com.bytedance.sdk.bridge.annotation

/**
 * Marks a bridge module's method as the native side of a page's call: [value] (or [name]) is the
 * call's name ("app.openBrowser"); [sync] (or [type], [methodType]) is "SYNC" or "ASYNC".
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeMethodAnnotation(
    val value: String = "",
    val sync: String = "ASYNC",
    val name: String = "",
    val type: String = "",
    val methodType: String = ""
)
