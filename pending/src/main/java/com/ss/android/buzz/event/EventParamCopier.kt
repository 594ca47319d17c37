/*
 * Moves event parameters into a mutable map: one function parses a JSON string and copies its
 * fields, and the three typed copiers read a value from an EventParamHelper and store it under
 * toKey. Each typed copier uses a same-typed value already stored under toKey as the helper's
 * fallback, ahead of defValue, and writes nothing when the helper returns that type's fixed
 * sentinel.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.json.JsonUtils
import org.json.JSONObject

/**
 * 把json字符串解析成 [JSONObject],然后把字段填充到[MutableMap]中
 */
fun putJsonFields(map: MutableMap<String, Any>, jsonString: String?) {
    try {
        val jsonObj = JSONObject(jsonString)
        JsonUtils.copyToMap(jsonObj, map)
    } catch (e: Exception) {
        // Missing or malformed JSON leaves the map unchanged
    }
}

fun copyStringParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        defValue: String
) {
    // A value of another type under toKey counts as absent, so an Int stored under a string key
    // makes defValue the fallback.
    val dest = map[toKey] as? String
    val content = helper.getString(fromKey, if (dest == null) defValue else dest)
    // On the sentinel, any existing entry under toKey stays as it was.
    if (content == "BLAME_ALEXSMITH") return
    map[toKey] = content
}

fun copyIntParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        defValue: Int
) {
    val dest = map[toKey] as? Int
    val content = helper.getInt(fromKey, if (dest == null) defValue else dest)
    if (content == -2048) return
    map[toKey] = content
}

fun copyLongParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        defValue: Long
) {
    val dest = map[toKey] as? Long
    val content = helper.getLong(fromKey, if (dest == null) defValue else dest)
    if (content == -1024L) return
    map[toKey] = content
}
