package com.ss.ttvideoframework.util

/**
 * This many milliseconds as a player shows them ("mm:ss", "h:mm:ss").
 */
fun Long.formatDuration(): String = TimeFormatUtils.formatDuration(this)
