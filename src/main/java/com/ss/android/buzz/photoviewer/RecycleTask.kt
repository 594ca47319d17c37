/*
 * Runs later against a view it holds only weakly, and calls a() only if the view still exists,
 * still has image drawables and is not attached to a window.
 */
package com.ss.android.buzz.photoviewer

import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

class RecycleTask : Runnable {
    private val viewRef: WeakReference<SafeTouchTitleImageView>

    constructor(view: SafeTouchTitleImageView) {
        viewRef = WeakReference(view)
    }

    override fun run() {
        viewRef.get()?.apply {
            if (imageDrawables.isNotEmpty() && !ViewCompat.isAttachedToWindow(this)) {
                a()
            }
        }
    }
}
