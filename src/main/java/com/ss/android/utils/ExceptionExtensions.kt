package com.ss.android.utils

/**
 * Marks a caught exception as one that should never happen: reported (and logged) like any other
 * caught exception, and the caller goes on.
 */
fun Throwable.ensureNotReachHere() {
    ExceptionHelper.onException(this)
}
