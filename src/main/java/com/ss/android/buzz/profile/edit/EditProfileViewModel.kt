/*
 * Holds a user's pending profile edits and turns them into one save. Setters lazily create an
 * EditProfileData draft, and the change checks compare that draft with the last profile posted to
 * profileLiveData. saveProfile uploads any chosen avatar and background images, then sends every
 * field in a single save call. loadProfile should run before the change checks matter, because
 * with no loaded profile almost any non-null draft field counts as changed. The save outcome
 * leaves only through saveResult.
 */
package com.ss.android.buzz.profile.edit

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountUpdateModel.AccountUpdateResult
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardDialogListener
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.zodiac.ZodiacOptions
import com.ss.android.buzz.profile.loader.ProfileLoadListener
import com.ss.android.buzz.social.BuzzSocialEventHandler
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditProfileViewModel : ViewModel() {

    /**
     * Stays null until the first setter runs. While it is null, saveProfile does nothing and every
     * change check reports no change.
     */
    var editInfo: EditProfileData? = null
        private set
    val profileLiveData = MutableLiveData<BuzzProfile>()
    private val repository = ProfileRepository
    val saveResult = MutableLiveData<AccountUpdateResult>()
    var statusText: String = ""
    var pendingFileName: String = ""

    /**
     * Creates the draft only once, so later setters add to the same draft instead of dropping
     * earlier edits.
     */
    private fun ensureEditInfo(){
        if (editInfo == null) {
            editInfo = EditProfileData()
        }
    }

    fun saveProfile() {
        // The work runs on a pool context, not the caller's thread, which is why the result is
        // delivered with postValue rather than by setting the value directly.
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            if (editInfo == null) return@launch

            // Only a successful avatar upload sets this. The background upload never affects it,
            // and the flag is passed to reportSave.
            var avatarReportRet = false
            var avatarImgUrl: String? = null
            var bgImgUrl: String? = null

            val avatarUrl = editInfo?.avatarUrl
            if (!avatarUrl.isNullOrEmpty()) {
                val uploadResult = repository.uploadImage(avatarUrl)
                // The returned URL is kept even when success is false. That URL is still sent to
                // the save call while a "fail" event is reported.
                if (uploadResult.url != null) {
                    avatarImgUrl = uploadResult.url
                }

                if (uploadResult.success) {
                    avatarReportRet = true
                    ServiceFactory.getService(BuzzSocialEventHandler::class.java).reportEditProfilePhoto(AppInit.sApplication, "success", "")
                } else {
                    ServiceFactory.getService(BuzzSocialEventHandler::class.java).reportEditProfilePhoto(AppInit.sApplication, "fail", "")
                }
            }

            // The background image takes the same upload path as the avatar and is reported
            // through the same photo event.
            val bgUrl = editInfo?.backgroundUrl
            if (!bgUrl.isNullOrEmpty()) {
                val bgUploadResult = repository.uploadImage(bgUrl)
                if (bgUploadResult.url != null) {
                    bgImgUrl = bgUploadResult.url
                }

                if (bgUploadResult.success) {
                    ServiceFactory.getService(BuzzSocialEventHandler::class.java).reportEditProfilePhoto(AppInit.sApplication, "success", "")
                } else {
                    ServiceFactory.getService(BuzzSocialEventHandler::class.java).reportEditProfilePhoto(AppInit.sApplication, "fail", "")
                }
            }

            // Newlines in description and location become spaces and outer whitespace is trimmed,
            // so " Hi\nthere " is sent as "Hi there". The name is sent untrimmed. Image URLs stay
            // null when nothing was picked or no URL came back.
            val async = repository.saveProfileAsync(
                editInfo?.name,
                editInfo?.description?.replace("\n", " ")?.trim(),
                editInfo?.location?.replace("\n", " ")?.trim(),
                editInfo?.gender,
                editInfo?.birthday,
                editInfo?.zodiac,
                avatarImgUrl,
                bgImgUrl
            )

            val accountUpdateResult = async.await()
            // The save event is reported only on success, but the result is posted either way so
            // observers also see failures.
            if (accountUpdateResult.success) {
                EditProfileEventReporter.reportSave(true, avatarReportRet)
            }
            saveResult.postValue(accountUpdateResult)
        }
    }

    fun loadProfile() {
        // Only a successful load updates profileLiveData. Errors are ignored, so the previous
        // profile, or none, stays in place for the change checks.
        repository.loadProfile(SpipeData.instance().userId, object : ProfileLoadListener {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(dataModel: BuzzProfile) {
                profileLiveData.value = dataModel
            }

            override fun onError(e: Exception) {
            }
        })
    }

    /**
     * Reloads with a callback that ignores the result, so profileLiveData is not updated by this
     * call.
     */
    fun refreshProfile() {
        repository.loadProfile(SpipeData.instance().userId, EmptyProfileCallback())
    }

    /**
     * An unset draft gender never counts as a change. Only a set value that differs from the
     * loaded one does.
     */
    private fun isGenderChanged(): Boolean {
        if (editInfo?.gender != null && editInfo?.gender != profileLiveData.value?.gender) {
            return true
        }
        return false
    }

    private fun isBirthdayChanged(): Boolean {
        if (editInfo?.birthday != null && editInfo?.birthday != profileLiveData.value?.birthday) {
            return true
        }
        return false
    }

    /**
     * Any chosen avatar counts as a change, even if it matches the current one. No comparison is
     * made here, unlike isBackgroundChanged.
     */
    fun hasAvatarUrl(): Boolean {
        return editInfo?.avatarUrl != null
    }

    private fun hasBackgroundUrl(): Boolean {
        return editInfo?.backgroundUrl != null
    }

    fun isBackgroundChanged(): Boolean {
        if (editInfo?.backgroundUrl != null && editInfo?.backgroundUrl != profileLiveData.value?.backgroundUrl) {
            return true
        }
        return false
    }

    fun isLocationChanged(): Boolean {
        // Both sides are trimmed, so "Paris " against "Paris" is unchanged. "a\nb" against "a b"
        // still counts as a change.
        if (editInfo?.location != null && editInfo?.location?.trim() != profileLiveData.value?.location?.trim()) {
            return true
        }
        return false
    }

    fun isNameChanged(): Boolean {
        if (editInfo?.name != null && editInfo?.name?.trim() != profileLiveData.value?.name?.trim()) {
            return true
        }
        return false
    }

    fun isDescriptionChanged(): Boolean {
        if (editInfo?.description != null && editInfo?.description?.trim() != profileLiveData.value?.description?.trim()) {
            return true
        }
        return false
    }

    fun setGender(gender: Int) {
        ensureEditInfo()
        editInfo?.gender = gender
    }

    fun setAvatarUrl(url: String) {
        ensureEditInfo()
        editInfo?.avatarUrl = url
    }

    fun setBackgroundUrl(url: String) {
        ensureEditInfo()
        editInfo?.backgroundUrl = url
    }

    fun setBirthday(date: String) {
        ensureEditInfo()
        editInfo?.birthday = date
    }

    fun setLocation(city: String) {
        ensureEditInfo()
        editInfo?.location = city
    }

    fun setName(userName: String) {
        ensureEditInfo()
        editInfo?.name = userName
    }

    fun setDescription(desc: String) {
        ensureEditInfo()
        editInfo?.description = desc
    }

    fun setZodiac(zodiac: String) {
        ensureEditInfo()
        editInfo?.zodiac = zodiac
    }

    /**
     * The checks short-circuit at the first true result. The zodiac option lookup runs only when
     * every earlier check is false. Background uses hasBackgroundUrl, so any picked background
     * counts as a change.
     */
    fun hasChanges(activity: Activity): Boolean {
        return isGenderChanged() || isBirthdayChanged() ||
                isLocationChanged() || hasAvatarUrl() || hasBackgroundUrl() ||
                isNameChanged() || isDescriptionChanged() || isZodiacChanged(activity)
    }

    /**
     * Texts come from the application's resources. The listener is attached to the built fragment
     * before it is returned.
     */
    fun buildDiscardDialog(callback: DiscardDialogListener): DiscardDialogFragment {
        return DiscardDialogFragment.DiscardDialogBuilder()
            .title(AppInit.sApplication.resources.getString(R.string.bn))
            .message(AppInit.sApplication.resources.getString(R.string.bm))
            .positiveButton(AppInit.sApplication.resources.getString(R.string.p0))
            .negativeButton(AppInit.sApplication.resources.getString(R.string.alf))
            .build().apply {
                setCallback(callback)
            }
    }

    /**
     * Maps 1, 2 and 3 to their labels. Any other value, including 0, gives an empty string.
     */
    fun getGenderText(gender: Int): String = when (gender) {
        1 -> AppInit.sApplication.resources.getString(R.string.bj)
        2 -> AppInit.sApplication.resources.getString(R.string.bi)
        3 -> AppInit.sApplication.resources.getString(R.string.bk)
        else -> ""
    }

    /**
     * The loaded profile stores the zodiac name in the "horoscope" tag, while the draft stores an
     * option key. The name is mapped back to a key before comparing. If the tag is missing or
     * matches no option, the key is null, so any set draft zodiac counts as changed.
     */
    fun isZodiacChanged(activity: Activity): Boolean {
        if (editInfo?.zodiac != null) {
            //map the profile's horoscope name to its zodiac item
            val number =
                profileLiveData.value?.userTags?.firstOrNull { it.key == "horoscope" }?.value
            val zodiacKey = ZodiacOptions.getItems(activity).firstOrNull {
                it.name.trim() == number
            }
            if (editInfo?.zodiac != zodiacKey?.key) {
                return true
            }
        }
        return false
    }

    /**
     * Ignores start, success and error alike. It is used where a load is triggered only for its
     * side effects.
     */
    class EmptyProfileCallback : ProfileLoadListener {
        override fun onStart() {
            super.onStart()
        }

        override fun onSuccess(dataModel: BuzzProfile) {
        }

        override fun onError(e: Exception) {
        }
    }
}
