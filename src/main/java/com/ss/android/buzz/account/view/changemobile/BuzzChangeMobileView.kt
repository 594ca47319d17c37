/*
 * Builds the change-number screen by inflating R.layout.ep into itself, then offers setters that
 * look up child views by id each time they are called.
 */
package com.ss.android.buzz.account.view.changemobile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class BuzzChangeMobileView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ep, this)
        setBackgroundResource(R.color.fv)
        titleBar.setTitleText(context.getString(R.string.f3))
    }

    fun setDescriptionText(text: String) {
        // The !! throws if the inflated layout has no R.id.description.
        findViewById<TextView>(R.id.description)!!.text = text
    }

    fun setOnChangeNumberClickListener(action: () -> Unit) {
        // The listener's doClick runs the action only for a non-null view.
        findViewById<TextView>(R.id.change)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                if (v != null) {
                    action()
                }
            }
        })
    }

    /**
     * Looked up on every access, and the !! throws if the layout lacks title_bar_layout, which
     * init already relies on.
     */
    val titleBar: TitleBarView
        get() = findViewById(R.id.title_bar_layout)!!
}
