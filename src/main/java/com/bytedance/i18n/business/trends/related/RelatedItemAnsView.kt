/*
 * Row view that inflates its layout into itself on construction and sizes itself to full width and
 * content height.
 */
package com.bytedance.i18n.business.trends.related

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import id.co.quavinia.R

class RelatedItemAnsView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.k2, this)
        // LayoutParams here resolves to ConstraintLayout.LayoutParams and is set before the view
        // is added to any parent.
        layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

}
