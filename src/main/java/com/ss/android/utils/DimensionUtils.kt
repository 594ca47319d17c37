package com.ss.android.utils

import com.google.gson.JsonElement

object DimensionUtils {
    /**
     * The object as a JSON string, written by the app's shared Gson.
     */
    @JvmStatic
    fun toJson(obj: Any?): String = GsonProvider.getDefaultGson().toJson(obj)

    @JvmStatic
    fun toJsonTree(obj: Any?): JsonElement = GsonProvider.getDefaultGson().toJsonTree(obj)
}
