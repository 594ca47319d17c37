package com.ss.android.buzz.recommenduser.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.recommenduser.RecommendUserItem

/**
 * The feed's recommended-users card under the name its binder uses: RecommendUserCard, whose
 * binding reads the card's model from its data.
 */
typealias BuzzUserRecommendCard = RecommendUserCard

fun RecommendUserCard.setInflater(inflater: LayoutInflater) {
    this.inflater = inflater
}

fun RecommendUserCard.setParent(parent: ViewGroup) {
    this.parent = parent
}

/**
 * The card's model (its data under the model key), as the cards' binders name it.
 */
fun RecommendUserCard.checkNotAttached(): JigsawSection.DataProvider<RecommendUserItem> = modelKey

/**
 * Keeps the item as the card's model, which onBind binds.
 */
fun <D> JigsawSection.DataProvider<D>.bindData(data: D) = update(data)

/** The section's layout, set as a card is made. */
fun JigsawSection.setLayoutId(id: Int) {
    layoutId = id
}
