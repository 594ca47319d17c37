package com.ss.android.utils.json

import org.json.JSONObject

object JsonUtils {
    /**
     * Copies each of source's entries into target, over any of the same name; a null source adds
     * nothing.
     */
    fun putAll(target: JSONObject, source: JSONObject?) {
        source?.keys()?.forEach { key -> target.put(key, source.opt(key)) }
    }
}
