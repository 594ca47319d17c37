package com.ss.android.utils

/**
 * The element at index, or null when the list has no such index.
 */
fun <T> List<T>.safeGet(index: Int): T? = if (index in indices) this[index] else null

/**
 * The element at index, or null when the list has no such index.
 */
fun <T> List<T>.getSafely(index: Int): T? = safeGet(index)

/**
 * The element at index of a list that may be missing, or null when there is no such element.
 */
fun <T> List<T>?.getItem(index: Int): T? = this?.safeGet(index)

/**
 * The element at index, or null when the list has no such index.
 */
fun <T> List<T>.sanitize(index: Int): T? = safeGet(index)
