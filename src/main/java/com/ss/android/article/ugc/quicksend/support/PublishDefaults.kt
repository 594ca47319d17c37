package com.ss.android.article.ugc.quicksend.support

/**
 * The state a stored publish task reached (the columns status_code, status_extra, int_extra of
 * publish_entity_new): its code, the text that goes with it (why it failed, or the new post's
 * group id) and the percent done of its current step.
 */
data class PublishDefaults(
    val statusCode: Int,
    val statusExtra: String?,
    val intExtra: Int
) {
    val isFinished: Boolean
        get() = statusCode == STATUS_SUCCEEDED || statusCode == STATUS_FAILED

    /** A sent post leaves the publish list. */
    val isHidden: Boolean
        get() = statusCode == STATUS_SUCCEEDED

    companion object {
        const val STATUS_PENDING = 0
        const val STATUS_UPLOADING = 3
        const val STATUS_SENDING = 5
        const val STATUS_SUCCEEDED = 6
        /** The task store's deleteFailed removes the rows with this code. */
        const val STATUS_FAILED = 7

        fun pending() = PublishDefaults(STATUS_PENDING, "", 0)

        fun uploading(progress: Int) = PublishDefaults(STATUS_UPLOADING, "", progress)

        fun sending() = PublishDefaults(STATUS_SENDING, "", 0)

        fun succeeded(groupId: Long) = PublishDefaults(STATUS_SUCCEEDED, groupId.toString(), 100)

        fun fail(message: String) = PublishDefaults(STATUS_FAILED, message, 0)
    }
}
