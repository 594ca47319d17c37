package com.ss.android.i18n.cache.base

/**
 * How a cache entry's value is stored: [serialize] writes it with Java serialization.
 */
enum class ObjectType {
    serialize
}
