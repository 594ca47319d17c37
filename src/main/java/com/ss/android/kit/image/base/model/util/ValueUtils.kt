package com.ss.android.kit.image.base.model.util

/**
 * Emptiness of a model value: null, or a text, collection, map or array without content.
 */
object ValueUtils {
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }
}
