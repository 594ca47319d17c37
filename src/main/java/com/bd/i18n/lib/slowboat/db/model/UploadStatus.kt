package com.bd.i18n.lib.slowboat.db.model

/**
 * The upload state of one file as the upload store keeps it (the columns status_code,
 * status_extra, int_extra, tos_key of file_entity): its code, the text that goes with it, a number
 * for its step and the storage key the server gave the file.
 */
data class UploadStatus(
    val statusCode: Int,
    val statusExtra: String?,
    val intExtra: Int,
    val tosKey: String?
) {
    val isSuccess: Boolean
        get() = statusCode == STATUS_SUCCESS

    val isFailed: Boolean
        get() = statusCode == STATUS_FAILED

    val isTerminal: Boolean
        get() = isSuccess || isFailed

    /** A failure's code; while uploading, the share sent (0-100). */
    val errorCode: Int
        get() = intExtra

    /** A finished upload's result (UploadImageInfo or VideoUploadInfo JSON). */
    val sourceInfo: String?
        get() = if (isSuccess) statusExtra else null

    val url: String
        get() = tosKey.orEmpty()

    /** Whether the file stands on the server, ready for a post to name. */
    val isReady: Boolean
        get() = isSuccess && !tosKey.isNullOrEmpty()

    val coverUrl: String?
        get() = if (isReady) tosKey else null

    companion object {
        const val STATUS_UPLOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = 3

        fun uploading(progress: Int = 0) = UploadStatus(STATUS_UPLOADING, "", progress, "")

        fun succeeded(sourceInfo: String, tosKey: String) = UploadStatus(STATUS_SUCCESS, sourceInfo, 100, tosKey)

        fun fromError(error: String, code: Int) = UploadStatus(STATUS_FAILED, error, code, "")
    }
}
