package com.ss.android.buzz.section.doublelike

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer over a post where a double tap's like shows; release stops what it still plays and
 * drops what it shows, when its page goes.
 */
class BuzzDoubleClickLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    fun release() {
        animate().cancel()
        clearAnimation()
        removeAllViews()
    }

    /** A recycled card's layer stops and drops the same as when its page goes. */
    fun recycle() = release()
}
