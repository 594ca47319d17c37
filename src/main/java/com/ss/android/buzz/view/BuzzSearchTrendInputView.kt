/*
 * ConstraintLayout that inflates a fixed search layout into itself and exposes its background,
 * text and clear views as properties, each a cast of getCachedView.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.quavinia.R

class BuzzSearchTrendInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

var viewCache: HashMap<Int, View?>? = null

    init {
        inflate(context, R.layout.kz, this)
    }

    /**
     * The inflated layout must contain these ids, because casting a null lookup to a non-null type
     * throws.
     */
    val searchBackground: View
        get() = getCachedView(R.id.search_bg) as View

    val textView: TextView
        get() = getCachedView(R.id.search_edit_text) as TextView

    val clear: ImageView
        get() = getCachedView(R.id.search_clear) as ImageView

    /** Looks up a child view by id, caching the result. */
    fun getCachedView(id: Int): View? {
        // The map is created on first use, and found views are kept so later calls skip
        // findViewById.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }
}
