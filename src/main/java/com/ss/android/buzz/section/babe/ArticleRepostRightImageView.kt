/*
 * Displays the article that another article reposts in a right-image layout, or a deleted
 * placeholder when ArticleUtils reports the repost as deleted. Layout c2 is inflated once in init.
 * bind and release then find the inner ArticleRightImageView and the placeholder by id and toggle
 * their visibility. When the large-text setting is on, bind enlarges the title before it binds the
 * article info. release hides both views until the next bind.
 */
package com.ss.android.buzz.section.babe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.section.mediacover.view.CoverMarker
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class ArticleRepostRightImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), CoverMarker {
    init {
        inflate(context, R.layout.c2, this)
    }

    /**
     * Does nothing when the article has no reposted article, which leaves the previous visibility
     * state in place. Otherwise exactly one of the two child views ends up visible.
     */
    fun bind(
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        config: ArticleRepostRightImageConfig = ArticleRepostRightImageConfig()
    ) {
        val repostedArticle = article.repostArticle
        if (repostedArticle != null) {
            if (ArticleUtils.isRepostDeleted(article)) {
                // The reposted article is gone: show the deleted placeholder instead
                findViewById<ArticleRightImageView>(R.id.right_article)!!.setVisibility(View.GONE)
                findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.VISIBLE)
            } else {
                findViewById<ArticleRightImageView>(R.id.right_article)!!.setVisibility(View.VISIBLE)
                // The title is enlarged before bindArticleInfo runs. This class never reverses it,
                // even if the setting is off on a later bind.
                if (TextViewSettingsHelper.isBigTextSizeEnabled()) {
                    findViewById<ArticleRightImageView>(R.id.right_article)!!.enlargeTitle()
                }
                // Only config.enableClick is passed down, wrapped in a fresh
                // ArticleRightImageConfig.
                findViewById<ArticleRightImageView>(R.id.right_article)!!
                    .bindArticleInfo(repostedArticle, eventParamHelper, ArticleRightImageConfig(config.enableClick))
                findViewById<ArticleRightImageView>(R.id.right_article)!!.hideMoreIcon()
                // Here the placeholder is hidden after the article is bound, not before as in the
                // deleted branch. The end state is the same.
                findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Shows neither the article nor the deleted placeholder until the next bind.
     */
    fun release() {
        findViewById<ArticleRightImageView>(R.id.right_article)!!.setVisibility(View.GONE)
        findViewById<SSTextView>(R.id.image_delete_view)!!.setVisibility(View.GONE)
    }
}
