package com.ss.android.i18n.cache.base

import org.json.JSONObject

/**
 * A named cache of JSON objects, kept in a CacheStore as their text.
 */
class ObjectCache(private val store: CacheStore) {
    fun setType(key: String, type: ObjectType) {
        store.setObjectType(key, type)
    }

    fun put(key: String, value: JSONObject) {
        store.put(key, value.toString())
    }

    /**
     * The object last put under the key; throws NoSuchElementException when there is none.
     */
    fun get(key: String): JSONObject =
        JSONObject(store.get(key) as? String ?: throw NoSuchElementException("no cache for $key"))
}
