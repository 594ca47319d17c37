package com.ss.android.utils.storage

import android.content.Context

/**
 * Single string values the app keeps between runs (a key holds one value; put replaces it).
 */
object SharedPrefsStore {
    private const val NAME = "app_store"

    @JvmStatic
    fun put(context: Context, key: String, value: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun get(context: Context, key: String): String? =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null)
}
