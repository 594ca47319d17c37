package com.ss.android.comment

/**
 * Told to post a comment the input sends; true when it went ahead (the input then clears itself).
 */
interface CommentSubmitListener {
    suspend fun onSubmit(request: CommentRequest): Boolean

    /** The input view's name for onSubmit. */
    suspend fun submit(request: CommentRequest): Boolean = onSubmit(request)
}
