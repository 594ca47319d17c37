package com.bytedance.sdk.bridge.js.spec

/**
 * Sends JS events to a page: the name its older callers use for JsEventHelper.
 */
typealias JsEventSender = JsEventHelper
