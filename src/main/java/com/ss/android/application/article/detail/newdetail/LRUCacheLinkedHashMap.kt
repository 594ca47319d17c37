package com.ss.android.application.article.detail.newdetail

/**
 * A map that keeps at most maxSize entries: adding one more drops the eldest (the least recently
 * used one when accessOrder is true, else the first put).
 */
class LRUCacheLinkedHashMap<K, V>(private val maxSize: Int = 16, accessOrder: Boolean = false) :
    LinkedHashMap<K, V>(maxSize, 0.75f, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
