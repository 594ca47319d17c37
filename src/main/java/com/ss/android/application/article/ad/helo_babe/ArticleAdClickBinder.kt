/*
 * Binds debounced click listeners on ad views that forward to AdClickHandler. The redirect and
 * button binders both send action 0, the click path. The button binder also reports a button click
 * afterwards. The more-actions binder runs an optional callback and then sends action 1 with the
 * holder, so the view can be collapsed after the dislike menu finishes. Each binder replaces any
 * click listener already set on the view.
 */
package com.ss.android.application.article.ad.helo_babe

import android.view.View
import com.ss.android.application.article.ad.handler.view.AdViewHolder
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.tracking.AdEventTracker
import com.ss.android.uilib.DebouncedClickListener

fun View.setArticleAdOnClickRedirectListener(adModel: Ad) {
    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            // The clicked v is only checked for null; the receiver view and its context are what
            // reach the handler.
            v?.let {
                val view = this@setArticleAdOnClickRedirectListener
                AdClickHandler.handleAction(0, view, view.context, adModel)
            }
        }
    })
}

fun View.setArticleAdOnClickButtonListener(adModel: Ad) {
    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                val view = this@setArticleAdOnClickButtonListener
                AdClickHandler.handleAction(0, view, view.context, adModel)
                // Sent after handleAction returns, so a button click is reported even when the
                // handler drops the click because there is no network.
                AdEventTracker.reportClickButton("detail_ad", adModel)
            }
        }
    })
}

fun View.setArticleAdOnClickMoreActionListener(
    removeAdView: AdViewHolder,
    adModel: Ad,
    onClickMore: (() -> Unit)? = null
) {
    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                // The caller's callback runs before the dislike menu is shown.
                onClickMore?.invoke()
                val view = this@setArticleAdOnClickMoreActionListener
                AdClickHandler.handleAction(1, view, view.context, adModel, removeAdView)
            }
        }
    })
}
