package com.ss.android.application.social.account.profile.presenter

import android.widget.Toast
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountUpdateModel.AccountUpdateResult
import com.ss.android.application.social.account.profile.model.AccountModifyRequest
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves the account modify pages' edits through the profile server: a newly picked avatar file is
 * uploaded first, then the name, description and uploaded avatar are saved. On success the signed-in
 * user's stored info takes the new values before the page hears of the result; on failure the page
 * stays with the server's reason shown.
 */
class AccountModifyPresenter(private val view: AccountModifyContract.View) : AccountModifyContract.Presenter {

    override fun updateUserInfo(request: AccountModifyRequest) {
        view.showProgress()
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val result = withContext(ThreadPools.ioDispatcher()) {
                val avatar = request.avatar
                var avatarUri: String? = null
                if (!avatar.isNullOrEmpty() && File(avatar).isFile) {
                    val upload = ProfileRepository.uploadImage(avatar)
                    if (!upload.success) {
                        return@withContext AccountUpdateResult()
                    }
                    avatarUri = upload.url
                }
                ProfileRepository.saveProfileAsync(request.name, request.description, null, null, null, null, avatarUri, null).await()
            }
            if (result.success) {
                SpipeData.instance().updateNameAndDescription(request.name?.trim(), request.description)
                result.avatarUrl?.takeIf { it.isNotEmpty() }?.let { SpipeData.instance().updateAvatarUrl(it) }
            } else {
                view.hideProgress()
                val reason = result.errorMessage
                if (reason.isNullOrEmpty()) ToastUtils.show(R.string.account_modify_failed, Toast.LENGTH_SHORT) else ToastUtils.show(reason, Toast.LENGTH_SHORT)
            }
            view.onSaveResult(result.success)
        }
    }
}
