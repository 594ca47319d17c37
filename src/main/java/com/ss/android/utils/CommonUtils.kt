package com.ss.android.utils

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

object CommonUtils {
    /**
     * A length in dp as whole pixels of the context's screen.
     */
    fun dpToPx(dp: Number, context: Context): Int = DimensionUtils.dpToPx(dp, context).roundToInt()

    /**
     * A value as JSON text: an org.json object or array as it prints, anything else by Gson.
     */
    fun toJson(value: Any): String =
        if (value is JSONObject || value is JSONArray) value.toString() else GsonProvider.getGson().toJson(value)
}
