package com.ss.android.application.article.share.helper

import android.content.Context
import com.ss.android.buzz.immersive.BuzzImmersiveActivity

/**
 * A share opened inside the app's own page keeps the video on screen; any other share leaves the
 * app for the chosen channel.
 */
object ShareActionHelper {
    @JvmStatic
    fun isInAppShare(context: Context?): Boolean = context is BuzzImmersiveActivity
}
