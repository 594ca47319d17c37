package com.ss.android.utils.json

import org.json.JSONObject

/**
 * Copies each of [source]'s entries into this object, over any of the same name.
 */
fun JSONObject.putAll(source: JSONObject?) = JsonUtils.putAll(this, source)
