/*
 * A LinearLayout that inflates its bar layout into itself on construction, so the back and title
 * views can be found by id afterwards.
 */
package com.bytedance.globalpayment.fe.ability.web.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.globalpayment.fe.ability.web.helper.BackClickListener
import id.co.quavinia.R

/**
 * A payment page's top bar: a back button and the page's title.
 */
class GlobalPayNavigatorBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        inflate(context, R.layout.global_pay_navigator_bar, this)
    }

    fun setOnBackClickListener(listener: BackClickListener) {
        // The non-null assertion throws if the inflated layout lacks the back view.
        findViewById<TextView>(R.id.navigator_back)!!.setOnClickListener(listener)
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.navigator_title)!!.text = title
    }
}
