/*
 * Share guide for UGC posts, showing the post's first image as a cover, a play icon for
 * video-style posts and a share button. Attaching sends a PlummetShareWindowShow event. Tapping
 * the button calls the presenter created by bind and then slides the guide out, which ends in
 * prepareDismiss and the dismiss callback.
 */
package com.ss.android.buzz.ug.guide.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.extensions.isImageCardStyle
import com.ss.android.buzz.util.extensions.isVideoCardStyle
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class UgcShareGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedGuideView(context, attrs, defStyleAttr) {

    override fun onGuideAttached() {
        EventDispatcher.sendEventInContext(context, BuzzEvents.PlummetShareWindowShow("post"))
    }

    /**
     * Sets both icons back to VISIBLE. Because the manager reuses this view, bindArticle sets them
     * again for the next article.
     */
    override fun prepareDismiss() {
        (findViewCached(R.id.ic_image_cover) as SSImageView).visibility = View.VISIBLE
        (findViewCached(R.id.ic_video_play) as SSImageView).visibility = View.VISIBLE
    }

    override fun bindArticle(articleModel: ArticleModel) {
        val drawable = VectorDrawableCompat.create(
                context.resources,
                R.drawable.axc, null
        )
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to a 16 dp
        // square first.
        drawable?.setBounds(0, 0, DimenUtils.dpToPx(getContext(), 16).toInt(), DimenUtils.dpToPx(getContext(), 16).toInt())
        (findViewCached(R.id.share_ugc_guide_btn) as TextView).setCompoundDrawables(drawable, null, null, null)
        articleModel.imageList?.takeIf { it.isNotEmpty() }?.let {
            (findViewCached(R.id.ic_image_cover) as SSImageView)
                    .rounded(4F)
                    .placeholder(R.drawable.rm)
                    .loadModel((it[0].firstUrl))
        }

        // Cover visibility follows the list style, not whether an image loaded. A video style
        // shows the cover and play icon, an image style shows only the cover, and any other style
        // hides both.
        val isImageStyle = articleModel.listStyle.isImageCardStyle
        val isVideoStyle = articleModel.listStyle.isVideoCardStyle

        //图片、视频封面
        if (isImageStyle || isVideoStyle) {
            (findViewCached(R.id.ic_image_cover) as SSImageView).visibility = View.VISIBLE
        } else {
            (findViewCached(R.id.ic_image_cover) as SSImageView).visibility = View.GONE
        }

        //是否展示视频播放键
        if (isVideoStyle) {
            (findViewCached(R.id.ic_video_play) as SSImageView).visibility = View.VISIBLE
        } else {
            (findViewCached(R.id.ic_video_play) as SSImageView).visibility = View.GONE
        }

        (findViewCached(R.id.share_ugc_guide_btn) as TextView?)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The presenter is null until bind has run, and in that case only the slide-out
                // happens.
                mPresent?.onActionClick(1)
                slideOut()
            }
        })
    }


}
