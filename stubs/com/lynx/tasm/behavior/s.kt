/*
 * Stands in for the Lynx renderer's props of an element (StylesDiffMap), under the obfuscated names
 * the app's code uses: c(name) = the value as text, b(name) = whether it is null, a(name, default)
 * = the value as a number, colour or boolean, or the default when it is missing or unreadable.
 */
package com.lynx.tasm.behavior

import android.graphics.Color

class s(private val values: Map<String, Any?>) {
    fun c(name: String): String? = values[name]?.toString()

    fun b(name: String): Boolean = values[name] == null

    fun a(name: String, default: Int): Int = when (val v = values[name]) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull() ?: runCatching { Color.parseColor(v) }.getOrDefault(default)
        else -> default
    }

    fun a(name: String, default: Float): Float = when (val v = values[name]) {
        is Number -> v.toFloat()
        else -> v?.toString()?.toFloatOrNull() ?: default
    }

    fun a(name: String, default: Boolean): Boolean = when (val v = values[name]) {
        is Boolean -> v
        else -> v?.toString()?.toBooleanStrictOrNull() ?: default
    }
}
