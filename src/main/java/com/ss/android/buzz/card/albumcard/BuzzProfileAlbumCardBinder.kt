/*
 * Plugs the profile album card into the feed card system. Each new card is a
 * BuzzProfileAlbumCardModel built with this binder's option, event helper and article cache. The
 * ModelBinding renderer, added at construction, copies each AlbumCardModel into that card's
 * section, and the card's onBind later reads it from there.
 */
package com.ss.android.buzz.card.albumcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.card.component.FeedCardComponent
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = FeedCardComponent::class)
class BuzzProfileAlbumCardBinder(
    private val eventParamHelper: EventParamHelper,
    private val option: ProfileAlbumOption,
    private val batchCache: androidx.collection.LongSparseArray<ArticleModel>
) : FeedImpressionItemViewBinderV2<AlbumCardModel>() {

    init {
        addRenderer(ModelBinding())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        val card: JigsawCard
        // Every card made by one binder receives the same option, helper and batchCache
        // references.
        val model = BuzzProfileAlbumCardModel(option, eventParamHelper, batchCache)
        model.inflater = inflater
        model.parent = parent
        card = model
        return card
    }

    class ModelBinding : CardRenderer<AlbumCardModel, BuzzProfileAlbumCardModel> {

        override fun getSectionClass(): Class<BuzzProfileAlbumCardModel> {
            return BuzzProfileAlbumCardModel::class.java
        }

        override fun bind(source: AlbumCardModel, section: BuzzProfileAlbumCardModel) {
            // This only writes the section value; the view is updated when the card's onBind
            // passes that value on.
            section.section.value = source
        }
    }
}
