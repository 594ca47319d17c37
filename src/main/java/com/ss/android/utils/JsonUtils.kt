package com.ss.android.utils

import org.json.JSONException
import org.json.JSONObject

/**
 * JSON text to org.json objects and maps. toJsonObject never fails: null or malformed text gives
 * an empty object; the others give null for it.
 */
object JsonUtils {
    @JvmStatic
    fun toJsonObject(json: String?): JSONObject {
        return parseJsonObject(json) ?: JSONObject()
    }

    @JvmStatic
    fun parseJsonObject(json: String?): JSONObject? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            JSONObject(json)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Top-level keys with their values as org.json holds them (nested objects stay JSONObject).
     */
    @JvmStatic
    fun toMap(json: String?): Map<String, Any>? {
        val obj = parseJsonObject(json) ?: return null
        val map = LinkedHashMap<String, Any>()
        for (key in obj.keys()) {
            map[key] = obj.get(key)
        }
        return map
    }

    /**
     * Like toMap with every value as its string form.
     */
    @JvmStatic
    fun parseToMap(json: String?): Map<String, String>? {
        return toMap(json)?.mapValues { it.value.toString() }
    }
}
