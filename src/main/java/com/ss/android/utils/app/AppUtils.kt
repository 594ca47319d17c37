package com.ss.android.utils.app

import android.content.Context
import org.json.JSONObject

object AppUtils {
    /**
     * The name of this process, or the package name when the system does not list it (the main
     * process carries the package name).
     */
    @JvmStatic
    fun getCurProcessName(context: Context): String = AppInfoHelper.getProcessName(context) ?: context.packageName

    /**
     * A new object with the keys of first, then those of second; second wins where both have a
     * key. Neither argument is changed.
     */
    @JvmStatic
    fun combineJsonObjects(first: JSONObject?, second: JSONObject?): JSONObject {
        val combined = JSONObject()
        for (source in arrayOf(first, second)) {
            source?.keys()?.forEach { combined.put(it, source.opt(it)) }
        }
        return combined
    }

    /**
     * The same with second given as JSON text (as a link's log_extra carries it); for Kotlin
     * callers only, so that a Java null stays the object form's.
     */
    @JvmSynthetic
    fun combineJsonObjects(first: JSONObject?, second: String?): JSONObject =
        combineJsonObjects(first, if (second.isNullOrEmpty()) null else JSONObject(second))
}
