/*
 * Shows a contact-search entry whose dot is visible only until
 * BuzzSettings.searchInContactDotHasShow becomes true. The description text is styled in code
 * after inflation.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.BuzzSettings
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * All three constructor arguments are required because none have defaults.
 */
class BuzzSearchContactView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.kh, this)
        initViews()
    }

    private fun initViews() {
        if (BuzzSettings.searchInContactDotHasShow.value) {
            setFindContactDotVisible(false)
        } else {
            setFindContactDotVisible(true)
        }
        // requireViewById throws if tv_desc is missing from the inflated layout, so the layout
        // must keep that id.
        requireViewById<TextView>(R.id.tv_desc).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        requireViewById<TextView>(R.id.tv_desc).setTextColor(Color.BLACK)
        requireViewById<TextView>(R.id.tv_desc).textSize = 14f

    }

    /**
     * Public so callers can hide the dot later, for example once it has been seen, without
     * rebuilding the view.
     */
    fun setFindContactDotVisible(isVisible: Boolean) {
        requireViewById<SSImageView>(R.id.find_contact_dot).visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
