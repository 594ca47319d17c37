/*
 * RelativeLayout that inflates a layout holding a TextSwitcher, sets the switcher's text and
 * colours its current TextView with textColorRes. setSwitcherText calls updateTextColor after
 * setText so the view now showing gets the colour. Changing textColorRes takes effect only on the
 * next updateTextColor call.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import id.co.quavinia.R

class BuzzSearchSwitchView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

var viewCache: HashMap<Int, View?>? = null

    var textColorRes = R.color.fp

    init {
        inflate(context, R.layout.ky, this)
    }

    /**
     * When the current child is missing or is not a TextView, nothing is coloured.
     */
    fun updateTextColor() {
        (getCachedView(R.id.search_edit_text) as TextSwitcher).currentView?.let {
            (it as? TextView)?.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
    }

    fun setSwitcherText(text: CharSequence?) {
        (getCachedView(R.id.search_edit_text) as TextSwitcher).setText(text)
        updateTextColor()
    }

    /** Looks up a child view by id, caching the result. */
    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }
}
