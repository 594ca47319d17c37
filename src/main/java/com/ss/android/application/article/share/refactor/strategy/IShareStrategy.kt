package com.ss.android.application.article.share.refactor.strategy

/**
 * One share, built and ready: execute hands it to the app it goes to and tells the share's
 * listeners how it went.
 */
interface IShareStrategy {
    suspend fun execute()

    /**
     * How a share that could not be built ends: CANCEL when the user backed out, FAIL on an error.
     */
    enum class Type {
        CANCEL,
        FAIL
    }
}
