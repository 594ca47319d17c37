/*
 * Shows an article's info row using the inherited info layout. A null article leaves the view
 * unchanged; otherwise the article is stored, the extra info view is hidden, the inherited info
 * views and layout are refreshed, and the inherited pre-draw listener is registered.
 */
package com.ss.android.application.article.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.feed.view.ArticleInfoLayoutView
import com.ss.android.uilib.utils.ViewUtils

class RelateInfoViewHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, styleinfo: Int =
        0) : ArticleInfoLayoutView(context, attrs, styleinfo) {
    fun bindArticle(article: Article?) {
        if (article == null) {
            return
        }
        this.article = article
        ViewUtils.setVisibility(extraInfoView, View.GONE)
        updateInfoViews()
        updateInfoLayout()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }
}
