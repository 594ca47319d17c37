package com.ss.android.utils

import org.json.JSONObject

/**
 * Map helpers.
 */
object MapUtils {
    /** Puts each of the object's fields into the map, replacing a value under the same key. */
    @JvmStatic
    fun putJson(map: MutableMap<String, Any>, json: JSONObject) {
        for (key in json.keys()) {
            map[key] = json.get(key)
        }
    }
}
