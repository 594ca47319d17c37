package com.ss.android.i18n.cache.builder

import android.content.Context
import com.ss.android.i18n.cache.base.CacheStore
import java.io.File

/**
 * Builds the cache of the given name in the app's cache folder.
 */
class CacheBuilder {
    private var dir: File? = null

    fun with(context: Context, name: String): CacheBuilder {
        dir = File(context.cacheDir, name)
        return this
    }

    fun build(): CacheStore = CacheStore(dir ?: throw IllegalStateException("no context given"))
}
