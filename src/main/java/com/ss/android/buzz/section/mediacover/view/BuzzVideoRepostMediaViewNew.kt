/*
 * Repost video media view variant that supplies its own layout resource and finds its cover view
 * inside that layout.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import id.co.quavinia.R

open class BuzzVideoRepostMediaViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzVideoRepostMediaView(context, attrs, defStyleAttr) {

    /**
     * Throws if that id is absent or the view found does not implement the video view contract.
     */
    override fun getVideoCoverView(): IBuzzVideoMediaContract.VideoView =
            findViewById<View>(R.id.video_media_cover) as IBuzzVideoMediaContract.VideoView

    override val layoutResId: Int get() =
            R.layout.ke

}
