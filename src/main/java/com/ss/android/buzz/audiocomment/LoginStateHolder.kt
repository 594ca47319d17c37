package com.ss.android.buzz.audiocomment

import androidx.lifecycle.MutableLiveData

/**
 * The audio comment guide's state, shared by its parts: whether a guide page is on screen now
 * (pushed by AudioCommentGuideService as the guide pages resume and pause).
 */
object LoginStateHolder {
    val guideState = MutableLiveData<Boolean>()

    /**
     * Whether the guide may show at this moment: a guide page is on screen.
     */
    val isEnabled: Boolean
        get() = guideState.value == true
}
