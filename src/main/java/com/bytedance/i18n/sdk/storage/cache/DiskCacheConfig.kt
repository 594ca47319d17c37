package com.bytedance.i18n.sdk.storage.cache

import java.io.File

/**
 * Where a disk cache keeps its entries (null: nothing can be stored) and the total size in bytes
 * they may take.
 */
class DiskCacheConfig {
    var directory: File? = null
    var maxSize: Long = 0L
}
