package com.ss.ttvideoframework.data

/**
 * A video's play resolution; Standard when nothing else is known.
 */
enum class Resolution {
    Standard
}
