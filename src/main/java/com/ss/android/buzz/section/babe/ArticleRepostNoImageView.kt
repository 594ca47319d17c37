/*
 * Displays the article that another article reposts in a no-image layout, or a deleted placeholder
 * when ArticleUtils reports the repost as deleted. The init block inflates the layout once. After
 * that, bind and release look up the inner LongArticleNoImageView and the placeholder text by id
 * on every call and switch which one is visible. release hides both, and only a later bind with a
 * reposted article shows one of them again.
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

class ArticleRepostNoImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), CoverMarker {
    init {
        // Inflating with this as the root attaches the layout's children to this frame, so the
        // findViewById lookups below resolve against them. A missing id throws at the !!
        // assertion.
        inflate(context, R.layout.bz, this)
    }

    /**
     * Shows either the reposted article or a deleted placeholder.
     */
    fun bind(
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        config: ArticleRepostNoImageConfig = ArticleRepostNoImageConfig()
    ) {
        val repostedArticle = article.repostArticle
        // With no reposted article, bind changes nothing, so whatever visibility the previous bind
        // or release left stays in place.
        if (repostedArticle != null) {
            if (ArticleUtils.isRepostDeleted(article)) {
                // The reposted article is gone: show the deleted placeholder instead
                findViewById<LongArticleNoImageView>(R.id.no_article)!!.setVisibility(View.GONE)
                findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.VISIBLE)
            } else {
                findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.GONE)
                findViewById<LongArticleNoImageView>(R.id.no_article)!!.setVisibility(View.VISIBLE)
                // Only the enableClick flag of the passed config reaches the inner view. The
                // deleted branch never binds, so the hidden inner view keeps whatever article it
                // last held.
                findViewById<LongArticleNoImageView>(R.id.no_article)!!
                    .bindArticle(repostedArticle, eventParamHelper, ArticleNoImageConfig(config.enableClick))
                // Runs after bindArticle on every non-deleted bind.
                findViewById<LongArticleNoImageView>(R.id.no_article)!!.hideMoreIcon()
            }
        }
    }

    /**
     * Shows neither the article nor the deleted placeholder until the next bind.
     */
    fun release() {
        findViewById<LongArticleNoImageView>(R.id.no_article)!!.setVisibility(View.GONE)
        findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.GONE)
    }
}
