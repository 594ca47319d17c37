package com.ss.android.buzz.magic

/**
 * Where a JS plugin hands the result of the page's call; the page gets it under the call's id.
 */
interface IJsCallback {
    fun onResult(result: JsResult)
}
