/*
 * An action bar that takes all its behaviour from AbsBuzzActionBarView and supplies only the
 * layout R.layout.eh, the tag "BuzzActionBarViewV5" and a view lookup cache.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import id.co.quavinia.R

class BuzzActionBarViewV5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AbsBuzzActionBarView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.eh
    }

    private var viewCache133: HashMap<Int, View?>? = null
    /**
     * The map is made on the first call; each found view is kept so later calls skip findViewById,
     * while ids that found nothing are searched again.
     */
    protected fun findCachedView(res: Int): View? {
        var viewCache133 = viewCache133
        if (viewCache133 == null) {
            viewCache133 = HashMap()
            this.viewCache133 = viewCache133
        }
        var cacheView: View? = viewCache133.get(res)
        if (cacheView == null) cacheView = findViewById(res)
        viewCache133.put(res, cacheView)
        return cacheView
    }

    override val tagString: String
        get() = "BuzzActionBarViewV5"
}
