/*
 * Resumes a coroutine continuation so that an IllegalStateException raised by the resume is
 * reported through ErrorReporter and never reaches the caller.
 */
package com.ss.android.application.article.video.api

import com.ss.android.framework.statistic.ErrorReporter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * resume 会有可能导致 IllegalStateException, 这里捕获后上报
 */
fun <T> Continuation<T>.safeResume(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
        ErrorReporter.reportException(e)
    }
}

/**
 * Only IllegalStateException is caught here; the exception passed in is still delivered to the
 * continuation as usual.
 */
fun <T: Any> Continuation<T>.safeResumeWithException(e: Exception) {
    try {
        resumeWithException(e)
    } catch (ex: IllegalStateException) {
        ErrorReporter.reportException(ex)
    }
}
