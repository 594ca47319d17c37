/*
 * Inflates a fixed search layout and exposes its voice icon and a text color setter. Children are
 * fetched through findCachedView, which keeps each lookup in a map by id and looks up a stored
 * null again.
 */
package com.ss.android.buzz.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class BuzzSearchSwitchView @JvmOverloads
constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewCache = HashMap<Int, View?>()

    init {
        inflate(context, R.layout.buzz_search_switch_view, this)
    }

    val voiceIcon: SSImageView
        get() {
            return findCachedView(R.id.voice_icon) as SSImageView
        }

    // Only the TextSwitcher's current child is recolored, and only when it is a TextView. color is
    // a color resource id that ContextCompat resolves.
    fun setTexTColor(color: Int) {
        var TextSwitcher = findCachedView(R.id.search_edit_text) as TextSwitcher
        (TextSwitcher.currentView as? TextView)?.setTextColor(ContextCompat.getColor(context,color))
    }

    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) {
        findViewById(id)
    }
}
