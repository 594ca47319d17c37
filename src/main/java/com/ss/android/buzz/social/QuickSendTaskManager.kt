package com.ss.android.buzz.social

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.ProfileUpdatedEvent
import com.ss.android.buzz.login.model.CheckResult
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus

/**
 * The sign-in profile card's presenter: the card shows the signed-in user's name and avatar; a save
 * uploads a newly picked avatar and sends the name, avatar and gender to the profile server, whose
 * refusals come back per field.
 */
class QuickSendTaskManager(
    private val activity: FragmentActivity,
    private val view: ModifyProxyContract.View,
    eventParamHelper: EventParamHelper
) : ModifyProxyContract.Presenter {

    override fun authenticate() {
        if (!SpipeData.instance().isLogin) {
            activity.finish()
        }
    }

    override fun preloadProfileData() {
        // A new account has set no name yet: its sign-in name is shown.
        view.showName(SpipeData.instance().userName.takeIf { !it.isNullOrEmpty() } ?: SpipeData.instance().fallbackName().orEmpty())
        view.showAvatar(SpipeData.instance().avatarUrl.orEmpty())
    }

    override fun saveProfileData(name: String, avatarPath: String, gender: Int): Deferred<CheckResult?> =
        GlobalScope.async(ThreadPools.ioDispatcher()) {
            var avatarUri: String? = null
            if (view.isAvatarChanged() && avatarPath.isNotEmpty()) {
                val upload = ProfileRepository.uploadImage(avatarPath)
                if (!upload.success) {
                    return@async CheckResult(false, CheckResult.Messages(activity.getString(R.string.account_modify_failed), null))
                }
                avatarUri = upload.url
            }
            val result = ProfileRepository.saveProfileAsync(name, null, null, gender, null, null, avatarUri, null).await()
            if (!result.success) {
                return@async null
            }
            val saved = result.errorCode == 0
            if (saved) {
                result.avatarUrl?.takeIf { it.isNotEmpty() }?.let { SpipeData.instance().updateAvatarUrl(it) }
            }
            CheckResult(saved, CheckResult.Messages(result.avatarTip, result.nameTip))
        }

    override fun onUserLogin(saved: Boolean) {
        if (saved) {
            EventBus.getDefault().post(ProfileUpdatedEvent())
        }
    }
}
