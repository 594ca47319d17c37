package com.ss.android.uilib.recyclerview

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase

/**
 * A list that can show its placeholder (skeleton) while it has no items: showShimmer turns it on,
 * hideShimmer off.
 */
abstract class ShimmerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbsArticleRecycleViewBase(context, attrs, defStyle) {

    fun showShimmer() {
        drawPlaceHolder = true
        invalidate()
    }

    fun hideShimmer() {
        drawPlaceHolder = false
        invalidate()
    }

    /** showShimmer and hideShimmer under the names the profile's skeleton uses. */
    fun startShimmer() = showShimmer()

    fun stopShimmer() = hideShimmer()
}
