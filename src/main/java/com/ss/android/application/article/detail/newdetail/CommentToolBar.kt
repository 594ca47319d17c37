/*
 * Shows a one-line comment input bar by inflating a fixed layout into this LinearLayout. It forces
 * full-width, wrap-height layout params and exposes a method to set the input's hint text.
 */
package com.ss.android.application.article.detail.newdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import id.co.quavinia.R

open class CommentToolBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, styleInfo:
Int = 0) : LinearLayout(context, attrs, styleInfo) {
    /**
     * This is assigned during construction through initViews, so it is ready before any call to
     * setCommentTipText.
     */
    private lateinit var mCommentInputTips: TextView

    init {
        initViews()
    }

    fun initViews() {
        View.inflate(context, R.layout.comment_input_venus, this)
        // This replaces any layout params from XML or the parent with full width and content
        // height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mCommentInputTips = findViewById<TextView>(R.id.comment_input_tip)!!
    }

    /**
     * Subclasses may override this method to change how the tip text is shown.
     */
    open fun setCommentTipText(commentInputTips: String) {
        mCommentInputTips.text = commentInputTips
    }
}
