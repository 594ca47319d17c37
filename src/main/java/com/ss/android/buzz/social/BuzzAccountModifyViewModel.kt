package com.ss.android.buzz.social

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.ProfileModifyModel
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardDialogListener
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.buzz.profile.loader.ProfileLoadListener
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The edit page's state: the signed-in user's profile as loaded, the edits made to it (null until
 * a field is touched), and the pictures picked for avatar and background. Saving uploads the
 * pictures and sends the edits to the server (ProfileRepository).
 */
class BuzzAccountModifyViewModel : ViewModel() {

    private val profile = MutableLiveData<BuzzProfile>()
    private val pendant = MutableLiveData<BuzzProfile>()
    private val saveResult = MutableLiveData<ProfileModifyModel.ModifyResult?>()

    private var name: String? = null
    private var description: String? = null
    private var location: String? = null
    private var birthday: String? = null
    private var gender: Int? = null
    private var pickedAvatarPath = ""
    private var croppedAvatarPath = ""
    private var pickedBackgroundPath = ""
    private var croppedBackgroundPath = ""

    fun profileData(): MutableLiveData<BuzzProfile> = profile

    /** The profile as asked again on coming back to the page, for the pendant worn now. */
    fun pendantData(): LiveData<BuzzProfile> = pendant

    fun saveResultData(): LiveData<ProfileModifyModel.ModifyResult?> = saveResult

    fun loadProfile() = load { profile.value = it }

    /** Back on the page (from the pendant page, say), a loaded profile is asked again. */
    fun onPageResume() {
        if (profile.value != null) {
            load { pendant.value = it }
        }
    }

    private fun load(onLoaded: (BuzzProfile) -> Unit) {
        ProfileRepository.loadProfile(SpipeData.instance().userId, object : ProfileLoadListener {
            override fun onSuccess(dataModel: BuzzProfile) = onLoaded(dataModel)

            // The page keeps what it shows.
            override fun onError(e: Exception) = Unit
        })
    }

    fun updateName(name: String) {
        this.name = name
    }

    fun updateDescription(description: String) {
        this.description = description
    }

    fun updateLocation(location: String) {
        this.location = location
    }

    fun updateBirthday(birthday: String) {
        this.birthday = birthday
    }

    fun updateGender(gender: Int) {
        this.gender = gender
    }

    fun setPickedAvatarPath(path: String) {
        pickedAvatarPath = path
    }

    fun setCroppedAvatarPath(path: String) {
        croppedAvatarPath = path
    }

    fun setPickedBackgroundPath(path: String) {
        pickedBackgroundPath = path
    }

    fun setCroppedBackgroundPath(path: String) {
        croppedBackgroundPath = path
    }

    /** The cropped avatar, else the picked one before its crop; empty when none was picked. */
    fun avatarPath(): String = croppedAvatarPath.ifEmpty { pickedAvatarPath }

    fun backgroundPath(): String = croppedBackgroundPath.ifEmpty { pickedBackgroundPath }

    fun isNameChanged() = name != null && name != profile.value?.name?.trim()

    fun isDescriptionChanged() = description != null && description != profile.value?.description?.trim()

    fun isLocationChanged() = location != null && location != profile.value?.location?.trim()

    private fun isBirthdayChanged() = birthday != null && birthday != profile.value?.birthday

    private fun isGenderChanged() = gender != null && gender != profile.value?.gender

    fun isAvatarChanged() = avatarPath().isNotEmpty()

    fun isBackgroundChanged() = backgroundPath().isNotEmpty()

    fun hasChanges() = isNameChanged() || isDescriptionChanged() || isLocationChanged() ||
        isBirthdayChanged() || isGenderChanged() || isAvatarChanged() || isBackgroundChanged()

    /**
     * Uploads the picked pictures, then sends the changed fields with the uploads' urls; the
     * answer is posted to saveResultData.
     */
    fun saveProfile() {
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            val avatarUrl = avatarPath().takeIf { it.isNotEmpty() }?.let { ProfileRepository.uploadImage(it).url }
            val backgroundUrl = backgroundPath().takeIf { it.isNotEmpty() }?.let { ProfileRepository.uploadImage(it).url }
            val result = ProfileRepository.saveProfileAsync(
                name.takeIf { isNameChanged() },
                description.takeIf { isDescriptionChanged() },
                location.takeIf { isLocationChanged() },
                gender.takeIf { isGenderChanged() },
                birthday.takeIf { isBirthdayChanged() },
                null,
                avatarUrl,
                backgroundUrl
            ).await()
            saveResult.postValue(ProfileModifyModel.ModifyResult(result))
        }
    }

    fun createDiscardDialog(listener: DiscardDialogListener): DiscardDialogFragment {
        val res = AppInit.sApplication.resources
        return DiscardDialogFragment.DiscardDialogBuilder()
            .title(res.getString(R.string.bn))
            .message(res.getString(R.string.bm))
            .positiveButton(res.getString(R.string.p0))
            .negativeButton(res.getString(R.string.alf))
            .build().apply { setCallback(listener) }
    }

    /** Codes 1 to 3 give their labels, any other value an empty string. */
    fun genderText(gender: Int): String = when (gender) {
        1 -> AppInit.sApplication.getString(R.string.bj)
        2 -> AppInit.sApplication.getString(R.string.bi)
        3 -> AppInit.sApplication.getString(R.string.bk)
        else -> ""
    }
}
