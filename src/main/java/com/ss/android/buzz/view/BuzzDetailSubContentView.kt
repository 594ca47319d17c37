/*
 * Vertical LinearLayout that inflates its fixed layout into itself, turns off clipping of children
 * and padding, and enables its own drawing. getCachedView stores findViewById results by id.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import id.co.quavinia.R

class BuzzDetailSubContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var viewCache: HashMap<Int, View?>? = null

init {
    inflate(context, R.layout.fc, this)

    setWillNotDraw(false)
    clipChildren = false
    clipToPadding = false
    orientation = VERTICAL
}

    /** Looks up a child view by id, caching the result. */
    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A null that was stored for an absent id counts as a miss, so that id is looked up again
        // on every call.
        if (view == null) {
            view = findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

}
