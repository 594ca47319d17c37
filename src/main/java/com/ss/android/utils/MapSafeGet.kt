package com.ss.android.utils

/**
 * The value under key, or null when the map has none or can't look it up.
 */
fun <K, V> Map<K, V>.safeGet(key: K): V? = runCatching { this[key] }.getOrNull()
