package com.ss.android.application.app.schema

import android.net.Uri

/**
 * The bridge between a web page and the app: it takes the page's "bytedance://" schema calls.
 */
interface IArticleJSBridge {
    fun setSchemaCallback(callback: SchemaCallback?)

    /**
     * True when the uri was a schema call this bridge handled.
     */
    fun handleUri(uri: Uri?): Boolean

    /**
     * Sends the page an event with its data (the page's window.appBridge.onEvent hears it).
     */
    fun sendEvent(name: String, data: org.json.JSONObject)
}
