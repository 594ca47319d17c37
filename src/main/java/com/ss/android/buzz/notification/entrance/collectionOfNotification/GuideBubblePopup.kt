/*
 * A wrap-content bubble showing guide text near an anchor view. The layout is inflated once at
 * construction, the text is set only when show is called, and dismissal is skipped while the
 * owning activity is finishing.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class GuideBubblePopup(
    private var context: Context, private val guideText: String
) : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private var hintView: TextView? = null
    lateinit var view: View

    init {
        initView()
    }

    private fun initView() {
        view =
            LayoutInflater.from(context).inflate(R.layout.cn, null)
        hintView = view.findViewById(R.id.edit_hint_view)
        contentView = view
        // Before API 23 a PopupWindow needs a background drawable for outside touches to dismiss
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(context.resources.getDrawable(R.drawable.ale))
        }
        // Not focusable, so the bubble leaves input focus with the screen under it; with clipping
        // off it may extend past the screen edges.
        isFocusable = false
        isClippingEnabled = false
    }

    private fun showBelowAnchor(anchorView: View) {
        try {
            isOutsideTouchable = true
            // The negative offsets move the bubble 6dp left and 36dp up from the anchor's
            // bottom-left corner, e.g. -12 px and -72 px at density 2.
            showAsDropDown(
                anchorView,
                DimensionUtils.dpToPx(-6, context).toInt(),
                DimensionUtils.dpToPx(-36, context).toInt()
            )

        } catch (exception: Exception) {
            //显示失败时忽略异常
        }
    }

    fun show(anchorView: View) {
        hintView?.text = guideText
        showBelowAnchor(anchorView)

    }

    fun dismissSafely() {
        if (isShowing) {
            // Dismiss runs only for a non-Activity context or an activity that is not finishing.
            if (context !is Activity || !(context as Activity).isFinishing) {
                dismiss()
            }
        }
    }
}
