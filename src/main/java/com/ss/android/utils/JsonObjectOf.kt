package com.ss.android.utils

import org.json.JSONObject

/**
 * The text as a JSON object; malformed text throws JSONException.
 */
val String.jsonObject: JSONObject
    get() = JSONObject(this)
