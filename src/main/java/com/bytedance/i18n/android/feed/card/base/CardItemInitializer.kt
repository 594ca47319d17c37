package com.bytedance.i18n.android.feed.card.base

import android.view.View

/**
 * Prepares a card's item view each time the card is bound.
 */
interface CardItemInitializer {
    fun initView(view: View)
}
