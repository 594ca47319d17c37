/*
 * Renders a TrendsTopCardModel into a section of the given class by storing the model in the
 * section's cardModelHolder, where TrendsTopCardSection.onBind reads it back.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardModel

class TrendsTopCardBinder2<T : TrendsTopCardSection> constructor(private val classType: Class<T>) :
    CardRenderer<TrendsTopCardModel, T> {
    override fun getSectionClass(): Class<T> {
        return classType
    }

    override fun bind(source: TrendsTopCardModel, section: T) {
        section.cardModelHolder.value = source
    }
}
