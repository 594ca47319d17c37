/*
 * Displays the article that another article reposts in a three-image layout, or a deleted
 * placeholder when the repost is marked as deleted. init inflates layout c5 into this frame. bind
 * and release look up the inner ArticleThreeImageView and the placeholder by id on each call, so a
 * layout missing either id fails at the !! assertion. release hides both, and only a later bind
 * with a reposted article shows one again.
 */
package com.ss.android.buzz.section.babe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.section.mediacover.view.CoverMarker
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class ArticleRepostThreeImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), CoverMarker {
    init {
        inflate(context, R.layout.c5, this)
    }

    fun bind(
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        config: ArticleRepostThreeImageConfig = ArticleRepostThreeImageConfig()
    ) {
        // A null reposted article makes bind a no-op. The visibilities from the last bind or
        // release remain, including both views hidden after release.
        val repostedArticle = article.repostArticle
        if (repostedArticle != null) {
            if (ArticleUtils.isRepostDeleted(article)) {
                // The reposted article is gone: show the deleted placeholder instead
                findViewById<ArticleThreeImageView>(R.id.three_article)!!.setVisibility(View.GONE)
                findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.VISIBLE)
            } else {
                // Each path sets both visibilities, so a
                // rebind never leaves both shown.
                findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.GONE)
                findViewById<ArticleThreeImageView>(R.id.three_article)!!.setVisibility(View.VISIBLE)
                // The inner view gets a new ArticleThreeImageConfig that carries only enableClick.
                // No other part of the passed config is forwarded.
                findViewById<ArticleThreeImageView>(R.id.three_article)!!
                    .bindArticleInfo(repostedArticle, eventParamHelper, ArticleThreeImageConfig(config.enableClick))
                // The more icon is hidden after binding on every non-deleted bind.
                findViewById<ArticleThreeImageView>(R.id.three_article)!!.hideMoreIcon()
            }
        }
    }

    /**
     * Shows neither the article nor the deleted placeholder until the next bind.
     */
    fun release() {
        // This hides the inner view without unbinding it, so it keeps its last article. The next
        // bind overwrites that article unless the repost is deleted.
        findViewById<ArticleThreeImageView>(R.id.three_article)!!.setVisibility(View.GONE)
        findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.GONE)
    }
}
