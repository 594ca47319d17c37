/*
 * Shows a song's details in a watermark layout. The constructor inflates the views. bindData then
 * fills the singer, title and a pluralized view count from a SongMaterial, and suspends until the
 * song icon has loaded before setting it. It must be called from a coroutine.
 */
package com.ss.android.buzz.social.watermark.view.ugcchallenge

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.social.watermark.marker.SongMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import id.co.quavinia.R
import kotlinx.android.synthetic.main.li.view.*

class BuzzShareUgcChallengeMultiImageLayout constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), WatermarkBinder<SongMaterial> {

    init {
        FrameLayout.inflate(context, R.layout.li, this)
    }

    override suspend fun bindData(material: SongMaterial) {
        // An empty or null singer hides the row with GONE, so it takes no space instead of showing
        // blank text.
        if (!TextUtils.isEmpty(material.songSinger)) {
            tv_singer.visibility = View.VISIBLE
            tv_singer.text = material.songSinger
        } else {
            tv_singer.visibility = View.GONE
        }
        tv_title.text = material.songTitle
        // The count both picks the plural form and is the displayed number, so a count of 1 picks
        // the singular form and shows "1".
        tv_views.text = context.resources.getQuantityString(R.plurals.d,
            material.songCount.toInt(),
            material.songCount.toInt().toString())

        iv_share.setImageDrawable(
            ImageLoader.loadAsync(material.songIconUrl, context, ImageRequestBuilder()).await())

    }
}
