package com.ss.android.article.ugc.depend

/**
 * Takes an exception that the UGC module caught and went on from, so that it is still seen.
 */
fun interface UgcExceptionMonitor {
    fun report(throwable: Throwable)
}
