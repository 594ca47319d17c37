package com.ss.android.buzz.extra

import com.ss.android.buzz.constants.ProfileConstants

/** Names of the extras the buzz pages hand each other. */
object BuzzExtraKeys {
    /** The profile (a BuzzProfile) a page opens with. */
    fun profileKey(): String = ProfileConstants.PROFILE_INFO_KEY
}
