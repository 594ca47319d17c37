/*
 * Shows each banner image of a cycling pager by loading its URL into the given image view over a
 * fixed placeholder drawable; it does nothing when the view is null.
 */
package com.ss.android.buzz.profile.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.application.app.cycleviewpager.BaseCycleViewPager
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class ProfileBannerViewPager(context: Context, attrs: AttributeSet?, defStyle: Int) :
    BaseCycleViewPager(context, attrs, defStyle) {
    override fun displayImage(imgUrl: String?, imageView: SSImageView?) {
        imageView?.apply { placeholder(R.drawable.ajn)?.loadModel(imgUrl) }
    }
}
