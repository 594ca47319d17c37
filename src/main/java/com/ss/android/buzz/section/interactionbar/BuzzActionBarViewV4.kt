/*
 * An action bar that takes all its behaviour from AbsBuzzActionBarView and supplies only the
 * layout R.layout.eg, the tag "BuzzActionBarViewV4" and a view lookup cache.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import id.co.quavinia.R

class BuzzActionBarViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
        AbsBuzzActionBarView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.eg
    }

    private var viewCache132: HashMap<Int, View?>? = null
    /**
     * The map is made on the first call; each found view is kept so later calls skip findViewById,
     * while ids that found nothing are searched again.
     */
    protected fun findCachedView(res: Int): View? {
        var viewCache132 = viewCache132
        if (viewCache132 == null) {
            viewCache132 = HashMap()
            this.viewCache132 = viewCache132
        }
        var cacheView: View? = viewCache132.get(res)
        if (cacheView == null) cacheView = findViewById(res)
        viewCache132.put(res, cacheView)
        return cacheView
    }

    override val tagString: String
        get() = "BuzzActionBarViewV4"
}
