/*
 * Stands in for the Lynx renderer's map a template's JS passes to a native module (ReadableMap),
 * backed by a plain map.
 */
package com.lynx.react.bridge

class ReadableMap(private val values: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun getMap(key: String): ReadableMap? = when (val v = values[key]) {
        is ReadableMap -> v
        is Map<*, *> -> ReadableMap(v as Map<String, Any?>)
        else -> null
    }

    fun toHashMap(): HashMap<String, Any?> = HashMap(values)
}
