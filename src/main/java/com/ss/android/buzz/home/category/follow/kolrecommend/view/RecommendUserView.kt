/*
 * Reuses all of KOLItemView's binding with a different layout, keeping its own view cache through
 * an overridden findCachedView, to which every base-class lookup dispatches.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import id.co.quavinia.R
import java.util.HashMap

class RecommendUserView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    KOLItemView(context, attrs, defStyleAttr) {

    /**
     * Called from the base init before this class's fields exist; returning a constant does not
     * depend on them.
     */
    override fun getLayout(): Int {
        return R.layout.i2
    }

    override fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value: View? = viewCache?.get(id)
        if (value == null) {
            value = findViewById(id)
            viewCache?.put(id, value)
        }
        return value as T
    }

    private var viewCache: HashMap<Int, View?>? = null
}
