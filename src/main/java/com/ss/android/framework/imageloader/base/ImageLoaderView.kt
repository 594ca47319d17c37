package com.ss.android.framework.imageloader.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that loads its picture from a url; SSImageView is the one the app uses.
 */
abstract class ImageLoaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    abstract fun loadImage(url: String?)
}
