/*
 * Shows an empty state made of an icon and a message, inflated from empty_layout into this
 * LinearLayout. bindViews keeps both views, and the setters do nothing when a view was not found.
 */
package com.ss.android.application.article.subscribe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.ss.android.uilib.base.SSImageView

import id.co.quavinia.R

class ProfileEmptyLayout @JvmOverloads constructor(context: Context?, set: AttributeSet? = null) : LinearLayout(context, set) {

    private var icon: SSImageView? = null
    private var textView: TextView? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        val empty = View.inflate(getContext(), R.layout.empty_layout, this)
        this.icon = empty?.findViewById(R.id.empty_icon)
        this.textView = empty?.findViewById(R.id.empty_text_view)
    }

    fun setText(resId: Int) {
        this.textView?.let {
            it.setText(resId)
        }
    }

    fun setIcon(resId: Int) {
        this.icon?.let {
            // context!! throws if the layout was built with a null context. A vector that cannot
            // be created is passed on as null, which clears the icon.
            it.setImageDrawable(VectorDrawableCompat.create(context!!.resources, resId, null))
        }
    }

}
