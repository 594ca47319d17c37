/*
 * Detects the soft keyboard showing and hiding by placing an invisible full-height popup over the
 * activity and watching its visible display frame. Construction registers the layout listener and
 * posts the popup's display. Each later layout compares the frame height with the last recorded
 * one and notifies listener.
 */
package com.ss.android.article.ugc.vemaker.edit.text.edit

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

class KeyboardHeightPopup(val activity: Activity) :
    PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {
    var listener: KeyboardHeightWatcher.KeyboardHeightCallback? = null
    private var lastHeight = 0

    private var contentView: View = View(activity)

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)

        setContentView(contentView)

        // Zero width keeps the popup out of sight, while full height plus ADJUST_RESIZE lets the
        // keyboard shrink its window.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED

        // Showing is posted to the decor view's queue, and if it fails the error is swallowed, so
        // no keyboard events follow.
        activity.window.decorView.post {
            try {
                showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
            } catch (ex: Exception) {
            }
        }
    }

    override fun onGlobalLayout() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)

        val resultHeight = r.height()

        if (lastHeight == 0) {
            lastHeight = resultHeight
        } else {
            when {
                lastHeight == resultHeight -> {
                    return
                }

                // A shrink of more than 200 px counts as the keyboard appearing: 2000 to 1200
                // reports 800. A change of 200 or less keeps the old baseline.
                lastHeight - resultHeight > 200 -> {
                    /// keyboard shown
                    listener?.onKeyboardShown(lastHeight - resultHeight)
                    lastHeight = resultHeight
                }

                resultHeight - lastHeight > 200 -> {
                    // keyboard hide
                    listener?.onKeyboardHidden(resultHeight - lastHeight)
                    lastHeight = resultHeight
                }
            }
        }
    }

}
