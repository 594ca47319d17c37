package com.ss.android.article.ugc.depend

/**
 * The UGC module's log: lines under a tag, and exceptions it caught and went on from.
 */
interface UgcLogger {
    fun log(tag: String, msg: String)

    fun report(throwable: Throwable)
}
