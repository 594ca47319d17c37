package com.ss.android.uilib.base

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Shows a "+1" next to a liked icon that floats up and fades out.
 */
class PlusOneAnimHelper(private val context: Context) {

    fun show(anchor: View, gravity: Int, offsetX: Int, offsetY: Int) {
        if (anchor.windowToken == null) {
            return
        }
        val label = TextView(context).apply {
            text = "+1"
            setTextColor(Color.parseColor("#FF5E5E"))
        }
        val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The gravity places the label on the anchor (CENTER: on its centre, else its top left);
        // the offsets move it from there.
        val x = location[0] + offsetX +
            if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) anchor.width / 2 else 0
        val y = location[1] + offsetY +
            if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) anchor.height / 2 else 0
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        label.animate().translationY(-anchor.height / 2f).alpha(0f).setDuration(600)
            .withEndAction { popup.dismiss() }.start()
    }
}
