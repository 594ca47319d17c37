package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat

/**
 * Hides the view once its fade-out animation has ended.
 */
internal class ClearVisibilityRunnable(
    private val view: View,
    private val block: ((ViewPropertyAnimatorCompat) -> Unit)?
) : Runnable {
    /**
     * INVISIBLE keeps the view's space in the layout, so nothing around it shifts.
     */
    override fun run() {
        view.visibility = View.INVISIBLE
    }

}
