package com.ss.android.framework.imageloader.base

import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapper

/**
 * A picture as the loader decoded it, handed to a request's listener when the caller drives its
 * animation itself; getSourceDrawable() is the decoded drawable (a GIF's animatable one).
 */
class LoadedImageDrawable(private val source: Drawable) : DrawableWrapper(source) {
    fun getSourceDrawable(): Drawable = source
}
