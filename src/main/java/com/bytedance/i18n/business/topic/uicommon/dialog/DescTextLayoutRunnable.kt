/*
 * Runs once before the description view first draws. It measures the topic description with a
 * StaticLayout at the view's current paint and width. If the text is taller than the dialog's
 * textMaxHeight, it fixes the view to that height, adds a 24dp bottom margin and makes it scroll.
 * The text is set last, so the sizing is settled before it appears.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.text.Layout
import android.text.StaticLayout
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class DescTextLayoutRunnable(
    private val anchor: View,
    private val dialog: BuzzTopicDescDetailDialog,
    private val dialogView: View
) : Runnable {

    override fun run() {
        // A null topic or description is measured as empty text.
        val text = dialog.topic?.description ?: ""

        // Spacing multiplier 1, extra 0 and font padding on mirror default TextView spacing, so
        // the measurement reflects the view's own rendering.
        val staticLayout = StaticLayout(
            text, dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.paint,
            dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.width,
            Layout.Alignment.ALIGN_NORMAL, 1.toFloat(), 0.toFloat(), true
        )

        val textHeight = staticLayout.height
        // Example: with textMaxHeight 900 px, a 1200 px description is clamped to 900 px and
        // scrolls, while a 600 px one keeps its layout height.
        if (textHeight > dialog.textMaxHeight) {
            dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.layoutParams.height =
                dialog.textMaxHeight
            (dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = DimenUtils.dpToPx(dialogView.context, 24).toInt()
            }

            dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.movementMethod =
                ScrollingMovementMethod.getInstance()
        }
        // The raw description is assigned, so a null description leaves the view empty.
        dialog.requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.text = dialog.topic?.description
    }
}
