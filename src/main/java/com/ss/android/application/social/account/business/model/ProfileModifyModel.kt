package com.ss.android.application.social.account.business.model

import com.ss.android.application.social.account.business.model.AccountUpdateModel.AccountUpdateResult

/**
 * A profile save's answer under the names of the other version's edit page.
 */
class ProfileModifyModel {

    /**
     * The [AccountUpdateResult] of a save: errorCode 5 means some fields were refused, each with
     * its *Passed flag and *RejectReason.
     */
    class ModifyResult(private val result: AccountUpdateResult) {
        val success: Boolean get() = result.success
        val errorCode: Int get() = result.errorCode
        val errorMessage: String? get() = result.errorMessage
        val avatarUrl: String? get() = result.avatarUrl
        val avatarPassed: Boolean get() = result.avatarValid
        val avatarRejectReason: String? get() = result.avatarTip
        val namePassed: Boolean get() = result.nameValid
        val nameRejectReason: String? get() = result.nameTip
        val descriptionPassed: Boolean get() = result.descValid
        val descriptionRejectReason: String? get() = result.descTip
        val backgroundPassed: Boolean get() = result.backgroundValid
        val backgroundRejectReason: String? get() = result.backgroundTip
    }
}
