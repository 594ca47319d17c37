/*
 * Renders a video-list model as a card with a related-video section. The binder creates a
 * VideoListCard for each view and adds one RelatedVideoCard section to it. The nested renderer
 * then copies the model's items, more-button URL, more-button title and id into that section. The
 * binder's event param helper is passed to both the card and the section.
 */
package com.ss.android.buzz.feed.videolist.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.CardComponent
import com.ss.android.buzz.feed.videolist.card.VideoListCard
import com.ss.android.buzz.feed.videolist.model.VideoListModel
import com.ss.android.buzz.feed.videolist.section.RelatedVideoCard
import com.ss.android.framework.statistic.StatisticHelpers.EventParamHelper

@ServiceBinding(value = CardComponent::class)
class BuzzVideoListCardBinder(val helper: EventParamHelper) :
    JigsawItemViewBinder<VideoListModel>() {

    /**
     * The renderer is registered once for each binder instance, and it matches sections through
     * its sectionClass, RelatedVideoCard.
     */
    init {
        addParser(VideoListSectionBinder())
    }

    /**
     * The superclass setup runs first, and then the section that VideoListSectionBinder fills is
     * added to the card with the binder's helper.
     */
    override fun setCardListener(jigsawCard: JigsawCard) {
        super.setCardListener(jigsawCard)
        jigsawCard.addSection(RelatedVideoCard(helper))
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return VideoListCard(helper).apply {
            setInflater(inflater)
            setParent(parent)
        }
    }

    class VideoListSectionBinder : CardRenderer<VideoListModel, RelatedVideoCard> {

        override val sectionClass = RelatedVideoCard::class.java

        override fun bind(source: VideoListModel, section: RelatedVideoCard) {
            // A null items list, URL or title skips its setter, so the section keeps whatever
            // value it already held.
            source.items?.let {
                section.listPresenter.setItems(it)
            }
            source.moduleInfo?.tail?.moreButton?.openUrl?.let {
                section.urlView.setUrl(it)
            }
            source.moduleInfo?.tail?.moreButton?.title?.let {
                section.titleView.setTitle(it)
            }
            // The id is set on every bind, even when the other fields are missing.
            section.idView.setId(source.id)
        }
    }
}
