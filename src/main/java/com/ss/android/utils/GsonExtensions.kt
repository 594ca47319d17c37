package com.ss.android.utils

/**
 * The receiver as a JSON string, written by the app's shared Gson.
 */
fun Any?.toJson(): String = GsonProvider.getDefaultGson().toJson(this)
