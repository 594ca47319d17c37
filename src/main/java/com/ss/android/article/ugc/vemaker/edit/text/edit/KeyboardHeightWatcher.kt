/*
 * Reports the soft keyboard showing and hiding by tracking the height of the activity's visible
 * display frame on each global layout of its decor view. Construction registers the listener and
 * detachLayoutListener removes it. Callbacks go to whatever listener is set at that moment.
 */
package com.ss.android.article.ugc.vemaker.edit.text.edit

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardHeightWatcher(activity: Activity) {
    private var lastHeight = 0
    private val decorView: View = activity.window.decorView

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)

            val resultHeight = r.height()

            // The first layout only stores the baseline height and reports nothing.
            if (lastHeight == 0) {
                lastHeight = resultHeight
            } else {
                when {
                    lastHeight == resultHeight -> {
                        return
                    }

                    lastHeight - resultHeight > 200 -> {
                        /// keyboard shown
                        listener?.onKeyboardShown(lastHeight - resultHeight)
                        lastHeight = resultHeight
                    }

                    // Growth of more than 200 px counts as the keyboard hiding: 1200 to 2000
                    // reports 800, and the new height becomes the baseline.
                    resultHeight - lastHeight > 200 -> {
                        // keyboard hide
                        listener?.onKeyboardHidden(resultHeight - lastHeight)
                        lastHeight = resultHeight
                    }
                }
            }
        }
    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Any exception raised while removing the listener is swallowed.
     */
    fun detachLayoutListener() {
        try {
            decorView.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
        } catch (ignored: Exception) {
        }
    }

    var listener: KeyboardHeightCallback? = null

    interface KeyboardHeightCallback {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }
}
