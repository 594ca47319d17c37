package com.ss.android.buzz.block.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a block or unblock request.
 */
class BlockResult(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("rejected") val rejected: Boolean = false
) {
    fun isSuccess() = success

    fun isRejected() = rejected
}
