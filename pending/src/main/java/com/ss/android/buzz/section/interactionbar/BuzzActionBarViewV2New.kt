/*
 * An action bar variant that relies on AbsBuzzActionBarViewNew for its behaviour and supplies the
 * layout R.layout.e9, its own height, the repost view and the tag "BuzzActionBarViewV2".
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import id.co.quavinia.R

class BuzzActionBarViewV2New @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AbsBuzzActionBarViewNew(context, attrs, defStyle) {

    override fun getRepostView(): View? {
        return findViewById(R.id.action_bar_repost)
    }

    override fun getSelfHeight(): Int {
        return height
    }

    override fun getLayoutId(): Int {
        return R.layout.e9
    }

    private var viewCache130: HashMap<Int, View?>? = null
    /**
     * Builds the id-to-view map on first use; a cached view is returned without a new
     * findViewById, while an id that found nothing is searched again on each call.
     */
    protected fun findCachedView(res: Int): View? {
        var viewCache130 = viewCache130
        if (viewCache130 == null) {
            viewCache130 = HashMap()
            this.viewCache130 = viewCache130
        }
        var cacheView: View? = viewCache130.get(res)
        if (cacheView == null) cacheView = findViewById(res)
        viewCache130.put(res, cacheView)
        return cacheView
    }

    override val tagString: String
        get() = "BuzzActionBarViewV2"
}
