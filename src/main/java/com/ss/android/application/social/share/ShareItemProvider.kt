package com.ss.android.application.social.share

import com.ss.i18n.share.service.ShareItem

/**
 * Hands out the share listener that brings the user back to the app after a share.
 */
interface ShareItemProvider {
    fun getBackItem(): ShareItem?
}
