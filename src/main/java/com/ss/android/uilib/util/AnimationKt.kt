package com.ss.android.uilib.util

import android.view.View

/**
 * Stops and drops the view's running animation.
 */
fun cancelAnimation(view: View) {
    view.animation?.cancel()
    view.clearAnimation()
}
