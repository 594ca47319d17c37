package com.ss.android.appservice

/**
 * Reports a watermark state that should not happen; handed out by the service locator.
 */
interface WatermarkLogger {
    fun report(e: Exception)
}
