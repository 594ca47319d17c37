package com.ss.android.application.social.account.business.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a profile save.
 */
class AccountUpdateModel {

    /**
     * success: the server answered the save. errorCode 0: every change was taken; 5: some fields
     * were refused, each with its *Valid flag and *Tip reason; 6 and 7: refused with errorMessage.
     * avatarUrl is the avatar the profile holds now.
     */
    class AccountUpdateResult(
        var success: Boolean = false,
        @SerializedName("error_code") val errorCode: Int = 0,
        @SerializedName("error_message") val errorMessage: String? = null,
        @SerializedName("avatar_url") val avatarUrl: String? = null,
        @SerializedName("avatar_valid") val avatarValid: Boolean = true,
        @SerializedName("avatar_tip") val avatarTip: String? = null,
        @SerializedName("name_valid") val nameValid: Boolean = true,
        @SerializedName("name_tip") val nameTip: String? = null,
        @SerializedName("description_valid") val descValid: Boolean = true,
        @SerializedName("description_tip") val descTip: String? = null,
        @SerializedName("background_valid") val backgroundValid: Boolean = true,
        @SerializedName("background_tip") val backgroundTip: String? = null
    )
}
