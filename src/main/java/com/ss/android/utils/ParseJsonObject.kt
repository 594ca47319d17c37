package com.ss.android.utils

import org.json.JSONObject

/**
 * The text as a JSON object; null for empty or malformed text.
 */
fun String?.parseJsonObject(): JSONObject? = JsonUtils.parseJsonObject(this)
