package com.ss.android.i18n.cache

import android.content.Context
import com.ss.android.i18n.cache.base.ObjectCache
import com.ss.android.i18n.cache.builder.CacheBuilder

object CacheManager {
    /**
     * Builds the object cache of a name (a namespace), in the app's cache folder.
     */
    class Builder {
        private val builder = CacheBuilder()

        fun setup(context: Context, namespace: String): Builder {
            builder.with(context, namespace)
            return this
        }

        fun build(): ObjectCache = ObjectCache(builder.build())
    }
}
