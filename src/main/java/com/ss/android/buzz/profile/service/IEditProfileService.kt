package com.ss.android.buzz.profile.service

import com.ss.android.buzz.profile.EditProfileGuideView

/**
 * The guide that asks a user with a default name or avatar to edit the profile.
 */
interface IEditProfileService {

    enum class GuidePosition {
        UGC_POST,
        COMMENT_POST,
        IM_POST
    }

    fun shouldShowGuide(position: GuidePosition): Boolean

    fun initEditProfileGuideView(view: EditProfileGuideView, position: GuidePosition)
}
