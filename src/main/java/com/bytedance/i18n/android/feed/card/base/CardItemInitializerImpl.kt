package com.bytedance.i18n.android.feed.card.base

import android.view.View
import com.bytedance.i18n.service.ServiceBinding

/**
 * A card's item view starts each bind shown in full: a recycled view keeps what an earlier card's
 * animation left on it (a removal's fade or collapse, a swipe's offset), which is undone here.
 */
@ServiceBinding(CardItemInitializer::class)
class CardItemInitializerImpl : CardItemInitializer {
    override fun initView(view: View) {
        view.animate().cancel()
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.rotation = 0f
        view.visibility = View.VISIBLE
    }
}
