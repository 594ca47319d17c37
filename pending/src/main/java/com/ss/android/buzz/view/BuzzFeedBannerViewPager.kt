/*
 * Cycle view pager that loads each banner url into the given SSImageView after setting a fixed
 * placeholder drawable; when the view is null, nothing is loaded.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.application.app.cycleviewpager.BaseCycleViewPager
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class BuzzFeedBannerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCycleViewPager(context, attrs, defStyle) {
    override fun loadBannerImage(url: String?, view: SSImageView?) {
        view?.placeholder(R.drawable.ajn)?.load(url)
    }
}
