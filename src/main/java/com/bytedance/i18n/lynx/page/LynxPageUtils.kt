package com.bytedance.i18n.lynx.page

import android.os.Bundle
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.tasm.event.LynxCustomEvent

object LynxPageUtils {
    /**
     * A string argument; a missing or empty one, or one of another type, gives the default.
     */
    fun getArgString(arguments: Bundle?, key: String, default: String): String =
        arguments?.get(key)?.toString()?.takeIf { it.isNotEmpty() } ?: default

    /**
     * A boolean argument, also given as "true"/"false" or 1/0 (as a route's query gives it).
     */
    fun getArgBoolean(arguments: Bundle?, key: String, default: Boolean): Boolean =
        when (val value = arguments?.get(key)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> value.toBooleanStrictOrNull() ?: value.toIntOrNull()?.let { it != 0 } ?: default
            else -> default
        }

    fun addEventListener(view: BDLynxView, listener: (String, LynxCustomEvent?) -> Unit) {
        view.addEventListener(listener)
    }
}
