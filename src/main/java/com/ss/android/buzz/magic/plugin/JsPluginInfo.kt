package com.ss.android.buzz.magic.plugin

/**
 * The name under which a page calls a JS plugin (the call's "func").
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JsPluginInfo(val name: String)
