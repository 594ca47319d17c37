package com.ss.android.application.app.image

import com.ss.android.uilib.base.SSImageView

/**
 * An avatar's url into a view, cut to a circle.
 */
object AvatarImageLoader {
    @JvmStatic
    fun load(view: SSImageView, url: String?) = AppImageLoader.load(view.circleCrop(), url)
}
