/*
 * Shows one tag text inside an impression-tracking linear layout, and forwards debounced taps and
 * positive impressions to the card listener given at bind time.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import id.co.quavinia.R

class BuzzArticleSuperGroupTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SimpleImpressionLinearLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.dg, this)
    }

    /**
     * A null text is shown as an empty string.
     */
    fun bindData(text: String?, listener: BuzzVideoVerticalFeedCardView.Listener) {
        val superGroupText = findViewById<SSTextView>(R.id.tv_super_group)
        superGroupText.text = text ?: ""
        setOnDebounceClickListener {
            listener.onClick()
        }
        // onImpression fires only when the callback's flag is true; a false flag is ignored.
        setImpressionListener {
            if (it) listener.onImpression()
        }
    }
}
