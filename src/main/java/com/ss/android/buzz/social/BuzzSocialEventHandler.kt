package com.ss.android.buzz.social

import android.content.Context

/**
 * Reports the result of a profile photo upload.
 */
interface BuzzSocialEventHandler {
    fun reportEditProfilePhoto(context: Context, result: String, logextra: String)
}
