package com.ss.android.framework.imageloader.base.request

/**
 * How soon an image request is served against the others waiting: an image in view first, one
 * fetched ahead of need last.
 */
enum class Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
