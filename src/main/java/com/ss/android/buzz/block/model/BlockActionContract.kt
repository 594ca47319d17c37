package com.ss.android.buzz.block.model

import com.google.gson.annotations.SerializedName

/**
 * The rows of the blocked-users list: a blocked user, or the loading row under the last page.
 */
sealed class BlockActionContract {
    class BlockUser(
        @SerializedName("user_id") val userId: Long = 0L,
        @SerializedName("name") val name: String? = null,
        @SerializedName("avatar_url") val avatarUrl: String? = null
    ) : BlockActionContract() {
        val userName: String?
            get() = name
    }

    class BlockLoadingModel : BlockActionContract()
}
