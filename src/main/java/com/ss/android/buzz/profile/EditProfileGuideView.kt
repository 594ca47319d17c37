/*
 * A guide banner that shows a hint with a triangle pointer and a close button. It also reports
 * when it is attached to or detached from a window. Each constructor leads to the three-argument
 * one, which inflates the layout into this view and sizes it to full width and wrapped height. The
 * setters then adjust the inflated children, so the children can only be found after construction.
 */
package com.ss.android.buzz.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.util.DimenUtils

import id.co.quavinia.R

class EditProfileGuideView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Passing this view as the root adds the inflated children directly under it.
        ConstraintLayout.inflate(context, R.layout.ni, this)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Only one callback of each kind is kept, so calling a setter again replaces the earlier
     * callback.
     */
    private var onAttachListener: (() -> Unit)? = null
    private var onDetachListener: (() -> Unit)? = null
    /**
     * The callback runs after the superclass has done its own attach work.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttachListener?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetachListener?.invoke()
    }

    fun setOnAttachToWindowListener(listener: () -> Unit) {
        onAttachListener = listener
    }

    fun setOnDetachToWindowListener(listener: () -> Unit) {
        onDetachListener = listener
    }

    /**
     * The triangle is looked up on every call, and zero is passed for the top, right and bottom
     * margins.
     */
    fun setTriangleMarginLeft(marginLeft: Int) {
        val ivTriangle = findViewById<SSImageView>(R.id.iv_triangle)
        DimenUtils.setMargins(ivTriangle, marginLeft, 0, 0, 0)
    }

    fun setTriangleVisibility(visible: Boolean) {
        val ivTriangle = findViewById<SSImageView>(R.id.iv_triangle)
        ivTriangle.setViewVisible(visible)
    }

    /**
     * A null text leaves the current hint unchanged. requireViewById throws if the layout has no
     * tv_hint.
     */
    fun setHintText(text: String?) {
        text?.let {
            val hint = requireViewById<SSTextView>(R.id.tv_hint)
            hint.text = it
        }
    }

    /**
     * The click handler is set on this whole view, while the close handler goes only on the close
     * container. Both use setOnDebounceClickListener.
     */
    fun setOnEditProfileClickListener(listener: () -> Unit) {
        setOnDebounceClickListener { listener() }
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        requireViewById<RelativeLayout>(R.id.layout_close).setOnDebounceClickListener { listener() }
    }
}
