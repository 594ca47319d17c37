/*
 * Shows a small tip popup over an anchor view, with an arrow icon lined up under the anchor, and
 * closes it automatically after three seconds. Callers first call bindData: it sets the hint text,
 * measures the content, wires a debounced click to onShowAction, and decides whether the tip may
 * appear. They then call showAt, which sizes the hint against a cap of 58% of the screen width,
 * places the popup, aligns the icon and starts the auto-dismiss job. The dismiss override cancels
 * that job, so a manual close also stops the pending timer.
 */
package com.ss.android.buzz.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.doOnPreDraw
import com.ss.android.buzz.TipData
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TipPopupWindow(private val context: Context) : PopupWindow(context) {

    private var iconView: SSImageView? = null

    private var hintView: SSTextView? = null

    private var maxWidth: Int = 0

    private var screenWidth: Int = 0

    /**
     * Milliseconds that scheduleAutoDismiss waits before closing the popup.
     */
    private val dismissDelay = 3000L

    private var contentWidth: Int = 0

    private var contentHeight: Int = 0

    private var dismissJob: Job? = null

    /**
     * Runs when the bound content is clicked, through the debounced listener set in bindData.
     */
    var onShowAction: (() -> Unit)? = null

    /**
     * Copies of the measured size taken in bindData; showAt uses savedHeight to lift the popup
     * above the anchor.
     */
    private var savedWidth: Int = 0

    private var savedHeight: Int = 0

    private var shouldShow: Boolean = true //是否有引导文字, 没有的话不展示弹窗

    init {
        val view = View.inflate(context, R.layout.a56, null)
        view?.apply {
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        contentView = view
        hintView = contentView?.findViewById(R.id.user_label_hint_view)
        iconView = contentView?.findViewById(R.id.user_label_hint_icon)

        isOutsideTouchable = true
        screenWidth = DimenUtils.getScreenWidth(context)
        // Cap on the hint width; for example, a 1080 px screen gives 626 px.
        maxWidth = (screenWidth * 0.58).toInt()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    override fun dismiss() {
        try {
            // The job is cancelled before the window closes so a delayed dismiss cannot fire
            // later; any exception is reported and not rethrown.
            dismissJob?.cancel()
            super.dismiss()
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    private fun scheduleAutoDismiss() {
        // Waits on a background dispatcher, then switches to the main dispatcher, because
        // PopupWindow must be dismissed on the UI thread.
        dismissJob = CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            delay(dismissDelay)
            withContext(ThreadPools.mainDispatcher()) {
                // Skips the call when the popup was already closed some other way.
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }

    @JvmName("setShowAction")
    fun setOnShowAction(action: () -> Unit) {
        onShowAction = action
    }

    fun bindData(data: TipData?) {
        data ?: return
        hintView?.text = data.hintText

        // A MeasureSpec of 0 means UNSPECIFIED, so the content is measured at its natural,
        // wrap-content size.
        contentView?.measure(0, 0)
        // If there is no content view, the size stays UNKNOWN_LENGTH, which later blocks showing.
        contentWidth = contentView?.measuredWidth ?: UNKNOWN_LENGTH
        contentHeight = contentView?.measuredHeight ?: UNKNOWN_LENGTH
        savedWidth = contentWidth
        savedHeight = contentHeight

        contentView?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                // The action runs only when the click delivers a non-null view.
                v?.also { onShowAction?.invoke() }
            }
        })

        //数据不合法的话不能显示
        shouldShow = true
        if (contentWidth == UNKNOWN_LENGTH || contentHeight == UNKNOWN_LENGTH || data.hintText.isNullOrEmpty()) {
            // Each bind re-evaluates the flag, so a later valid bind shows this instance
            // again.
            shouldShow = false
        }

    }


    companion object {
        const val UNKNOWN_LENGTH = -1
    }

    fun showAt(anchorView: View, showingAction: () -> Unit) {

        if (!shouldShow) {
            return
        }

        val aimPos = IntArray(2)
        anchorView.getLocationOnScreen(aimPos)
        val target: Int
        // For example, with a 1080 px screen, a 626 px cap and an anchor at x=700, only 380 px
        // remain. A content width of 800 then gives 380 px plus 17dp; in every other case the
        // width is the smaller of the content width and the cap.
        if (screenWidth - aimPos[0] < maxWidth && contentWidth > maxWidth) {
            val width = screenWidth - aimPos[0] + DimensionUtils.dpToPx(17, context)
            target = width.toInt()
        } else {
            if (contentWidth < maxWidth) {
                target = contentWidth
            } else {
                target = maxWidth
            }
        }
        hintView?.layoutParams?.width = target
        // Moves the popup 21dp left and lifts its top by the content height plus the anchor
        // height, less 5dp, so its bottom edge ends 5dp below the anchor's top.
        showAsDropDown(anchorView, -DimensionUtils.dpToPx(21, context).toInt(), -(savedHeight + anchorView.height - DimensionUtils.dpToPx(5, context).toInt()))

        // align the arrow icon with the anchor once the popup has been laid out
        iconView?.doOnPreDraw {
            val loc = IntArray(2)
            contentView.getLocationOnScreen(loc)
            iconView?.translationX = aimPos[0] - loc[0].toFloat()
        }
        // The three-second timer starts only after the popup has been shown.
        scheduleAutoDismiss()

        showingAction()
    }
}
