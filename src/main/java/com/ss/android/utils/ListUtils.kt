package com.ss.android.utils

object ListUtils {
    /**
     * The element at index, null for an index out of the list.
     */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}
