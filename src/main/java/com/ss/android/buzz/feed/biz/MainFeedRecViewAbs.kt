/*
 * A shimmer recycler view for the main feed that prefixes its toString text with a tag and
 * supplies a feed placeholder drawable.
 */
package com.ss.android.buzz.feed.biz

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ss.android.uilib.feed.FeedPlaceholderDrawable
import com.ss.android.uilib.recyclerview.ShimmerRecyclerView

open class MainFeedRecViewAbs
@JvmOverloads
constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ShimmerRecyclerView(context, attrs, defStyle) {
    var tag: String? = null

    // With tag "home" this gives "home_" followed by the default text; an unset tag prints
    // "null_".
    override fun toString(): String = "${tag}_${super.toString()}"

    // A new drawable instance is created on each call.
    override fun getPlaceHolderDrawable(): Drawable? = FeedPlaceholderDrawable()
}
