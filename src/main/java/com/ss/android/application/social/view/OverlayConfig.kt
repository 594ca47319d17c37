package com.ss.android.application.social.view

/**
 * the overlay strategy
 */
internal class OverlayConfig(
        val delayMillis: Long = 0,
        val timeoutMillis: Long = Long.MAX_VALUE)
