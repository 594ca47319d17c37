package com.ss.android.buzz.profile.edit

import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Reports a profile save: its result and whether a new avatar was uploaded with it.
 */
object EditProfileEventReporter {

    class ProfileSaveEvent : JsonAsyncEvent() {
        override fun getEventName(): String = "modify_profile_save"
    }

    fun reportSave(success: Boolean, avatarUploaded: Boolean) {
        EventDispatcher.sendEvent(ProfileSaveEvent().apply {
            extractJsonStrings(
                mapOf(
                    "result" to if (success) "success" else "fail",
                    "avatar_uploaded" to if (avatarUploaded) "1" else "0"
                )
            )
        })
    }
}
