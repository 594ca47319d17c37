package com.bytedance.i18n.android.feed

import com.bytedance.i18n.android.jigsaw.JigsawBase

class FeedContext : JigsawBase() {

    /**
     * A stored null and a missing key both read back as null.
     */
    val values = HashMap<Class<*>, Any?>()

    /**
     * Set the value associate to a key.
     */
    fun <VALUE> put2(key: Class<*>, value: VALUE) {
        values[key] = value
    }

    /**
     * Lookup value for given key, return null if not found.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VALUE> lookup(key: Class<*>): VALUE? {
        return values[key] as VALUE?
    }

    /**
     * Lookup value for given key.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <VALUE> get(key: Class<*>): VALUE {
        // The cast is unchecked. A wrong VALUE, or a missing key, surfaces only where the caller
        // uses the result.
        return values[key] as VALUE
    }
}
