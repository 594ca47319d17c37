/*
 * An abstract vertical panel, built on an IME-aware linear layout, that inflates its own layout
 * containing a bottom area used for the emoji board. On back press it forwards to the activity
 * only when neither the keyboard nor that bottom area is showing, and in every case then calls
 * hidePanel. hidePanel collapses the bottom area and closes the keyboard. Keyboard visibility is
 * inferred from the window's visible display frame rather than from IME callbacks.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

abstract class PublishPanel : ImeLinearLayout{
    private lateinit var activity: AbsActivity
    private lateinit var contentView: View
    private var bottomLayout: FrameLayout
    private var panelChangeListener: OnPanelChangeListener? = null
    private var panelHeight = 0
    private var emojiView: EmojiView? = null
    private var publishListener: OnPublishListener? = null
    private var displayOffset = 0
    private val defaultHeight = 2000


    interface OnPanelChangeListener{

    }

    interface OnPublishListener{

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.t1, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.fi))
        bottomLayout = findViewById(R.id.bottom_layout)!!
        // Stores 300dp converted to pixels as the panel height.
        panelHeight = DimensionUtils.dpToPx(300, context).toInt()
        // 事件监听
        setOnImeEventListener(object : ImeLinearLayout.ImeEventListener{
            override fun onBackPressed() {
                // This check must run before hidePanel, because hidePanel hides the bottom area.
                // Checking afterwards would let the first back press, meant only to close the
                // panel, also reach the activity.
                if (getIsImeHidden()){
                    activity.onBackPressed()
                }
                hidePanel()
            }

            override fun onKeyboardHidden() {
            }

            override fun onKeyboardShown() {
            }

        })
    }

    private fun getIsImeHidden(): Boolean {
        return !isKeyboardVisible(contentView) && bottomLayout.visibility == View.GONE
    }

    private fun isKeyboardVisible(view: View): Boolean {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        // For example, a screen height of 2000, a frame bottom of 1200 and an offset of 0 give
        // 800, which exceeds 200, so the keyboard counts as visible. Math.abs also counts a frame
        // bottom more than 200 past the screen height as visible.
        val visible = DimenUtils.getScreenHeight(context) - (rect.bottom - displayOffset)
        return Math.abs(visible) > 200
    }

    fun hidePanel() {
        // Only when the bottom area is shown does it restore the emoji button, set the content
        // height back to MATCH_PARENT and hide the area. The keyboard is closed either way.
        if (bottomLayout.visibility == View.VISIBLE){
            emojiView?.showEmojiMode()
            contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomLayout.visibility = View.GONE
        }
        val window = activity.window
        if (null != window) {
            val context = window.context
            InputMethodUtils.hideSoftInput(context, window)
        }
    }


    fun setOnPanelChangeListener(l: OnPanelChangeListener?){
        panelChangeListener = l
    }

    fun setOnPublishListener(l: OnPublishListener?){
        publishListener = l
    }


}
