package com.bytedance.sdk.bridge.js.spec

/**
 * Sends JS events to a page: the name its share callers use for JsEventHelper.
 */
typealias Channel = JsEventHelper
