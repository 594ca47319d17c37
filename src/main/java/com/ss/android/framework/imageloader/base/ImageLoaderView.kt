package com.ss.android.framework.imageloader.base

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that loads its picture from a url; SSImageView is the one the app uses.
 */
abstract class ImageLoaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    abstract fun loadImage(url: String?)

    /**
     * The view came into sight: an animated picture (a GIF) plays again.
     */
    fun onVisible() {
        (drawable as? Animatable)?.start()
    }

    /**
     * The view went out of sight: an animated picture stops.
     */
    fun onInvisible() {
        (drawable as? Animatable)?.stop()
    }
}
