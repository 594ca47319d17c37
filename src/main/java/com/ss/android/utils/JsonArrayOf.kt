package com.ss.android.utils

import org.json.JSONArray

/**
 * The strings as a JSON array, in their order.
 */
fun Array<String>.toJsonArray(): JSONArray = JSONArray().also { array -> forEach { array.put(it) } }
