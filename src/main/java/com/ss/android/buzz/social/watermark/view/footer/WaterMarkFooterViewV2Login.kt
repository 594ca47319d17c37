/*
 * Fills a logged-in watermark footer with an avatar, an optional subtitle and the signed-in user's
 * name. bindData is a suspend function, so it must run inside a coroutine, and it waits for the
 * avatar image before setting the texts.
 */
package com.ss.android.buzz.social.watermark.view.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class WaterMarkFooterViewV2Login @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), WaterMarkFooterModel {

    init {
        inflate(context, R.layout.l9, this)
    }

    override suspend fun bindData(data: WaterMarkFooterModel.FooterData, shouldShowFooter: Boolean) {
        // The footer is filled only when both the global setting and the caller's flag are true.
        if (!BuzzSettings.waterMarkStrategy.value.enableHeaderAndFooter ||
                !shouldShowFooter) {
            this.visibility = View.GONE
            return
        }

        findViewById<AvatarView>(R.id.user_icon)!!.getAvatarIcon().apply {
            // await suspends until the circle-cropped load ends, and a null result falls back to
            // the default avatar drawable.
            setImageDrawable(ImageLoader.loadDrawable(data.avatarUrl, this@WaterMarkFooterViewV2Login.context, ImageRequestBuilder()
                    .circleCrop(true)).await() ?: this@WaterMarkFooterViewV2Login.context.resources.getDrawable(R.drawable.ic_user_avatar_default)
            )
        }

        // A null subtitle leaves whatever text the layout already holds.
        data.subtitle?.let {
            findViewById<SSTextView>(R.id.share_water_guide)!!.text = it
        }

        findViewById<TextView>(R.id.single_img_author_name)!!.apply {
            // The name comes from the SpipeData singleton, not from data, so a user name abc shows
            // as @abc.
            text = "@" + SpipeData.instance().userName
        }

    }
}
