package com.bytedance.i18n.sdk.storage.cache

import java.io.IOException
import java.io.OutputStream

/**
 * Writes one cache entry's content into the stream the cache opens for it.
 */
interface CacheWriter {
    @Throws(IOException::class)
    fun write(stream: OutputStream)
}
