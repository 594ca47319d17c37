/*
 * Renders a search result item of type AladdinItem as a film card made of several sections, and
 * reports a show event each time an item is bound. The constructor registers one renderer per
 * section type. setCardListener adds a matching section instance to each new card, and each
 * renderer fills its section from the item. The group section comes from the media repost service,
 * and both its renderer and its section are added only when that service returns a model. Every
 * bind writes the item's type and id into the shared statisticHelper, so later events sent through
 * that helper carry the values of the most recently bound item.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardRenderer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawViewHolder
import com.bytedance.i18n.business.service.mediarepost.MediaRepostServiceFactory
import com.bytedance.i18n.business.service.mediarepost.model.CardViewModel
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.film.AladdinFilmCard
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinItem
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.section.TopicSection
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.section.UserSection
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.card.component.CardComponent
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = CardComponent::class)
public final class BuzzAladdinFilmCardBinder(
    private val statisticHelper: EventParamHelper,
    private val viewModel: SearchViewModel
) : JigsawItemViewBinder<AladdinItem>() {

    // Group section supplied by the media repost service; may be absent
    private val groupSection = ServiceFactory.getService(MediaRepostServiceFactory::class.java).createCardModel(statisticHelper)

    /**
     * The group renderer is registered under the same null check as the group section in
     * setCardListener, so a renderer is never registered without its section or the reverse.
     */
    init {
        addRenderer(BuzzAladdinFilmCardBinder.HeaderSectionBinder())
        addRenderer(BuzzAladdinFilmCardBinder.TopicSectionBinder())
        addRenderer(BuzzAladdinFilmCardBinder.UserSectionBinder(viewModel))
        groupSection?.let {
            addRenderer(BuzzAladdinFilmCardBinder.GroupSectionBinder(it))
        }
    }

    /**
     * Writes into the shared statisticHelper rather than into a copy, so each bind overwrites the
     * previous item's values; an item without data reports aladdin_id as 0L.
     */
    private fun addParser(item: AladdinItem) {
        statisticHelper.putParam("aladdin_type", "film")
        statisticHelper.putParam("aladdin_id", (item.data?.aladdinId ?: 0L))
    }

    /**
     * The element tag goes on a new helper built from statisticHelper and this class name, not on
     * statisticHelper itself.
     */
    private fun reportElementEvent(item: AladdinItem) {
        val element = buildElementTag(item)
        val helper = EventParamHelper(statisticHelper, BuzzAladdinFilmCardBinder::class.java.name)
        helper.putParam("element", element)
        BuzzEvents.SearchAladdinShow(helper).send()
    }

    /**
     * Example: a topic with a forumRank, users present and no articles gives "topic,rank,user".
     * Without a topic the result is "" even when users or articles exist, and null data also gives
     * "".
     */
    private fun buildElementTag(item: AladdinItem): String {
        val builder = StringBuilder()
        val data = item.data ?: return ""
        if (data.topic != null) {
            builder.append("topic")

            if (data.topic!!.forumRank != null) {
                builder.append(",rank")
            }

            if (data.userInfo?.hasUsers == true) {
                builder.append(",user")
            }

            if (data.videoInfo?.hasArticles == true) {
                builder.append(",group")
            }
        }

        return builder.toString()
    }

    /**
     * Sections are added in the order topic, user, group, and only the user and group sections are
     * explicitly made visible.
     */
    override fun setCardListener(card: JigsawCard) {
        super.setCardListener(card)
        card.addSection(TopicSection(statisticHelper))
        UserSection(statisticHelper)
            .apply {
                setVisible(true)
                card.addSection(this)
            }
        groupSection?.let {
            card.addSection(it.apply {
                setVisible(true)
            })
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return AladdinFilmCard().apply {
            this.inflater = inflater
            this.parent = parent
        }
    }

    /**
     * The base class binds first, then the statistics params are set and the show event is sent,
     * so a re-bind of the same item sends the event again.
     */
    override fun bindHolder(holder: JigsawViewHolder<AladdinItem>, item: AladdinItem) {
        super.bindHolder(holder, item)
        addParser(item)
        reportElementEvent(item)
    }

    class HeaderSectionBinder : CardRenderer<AladdinItem, AladdinFilmCard> {
        override fun getSectionClass() = AladdinFilmCard::class.java

        /**
         * When the item has no data, onBind is not called and the section keeps whatever it showed
         * before.
         */
        override fun bind(source: AladdinItem, section: AladdinFilmCard) {
            source.data?.let {
                section.onBind(it)
            }
        }
    }

    class TopicSectionBinder : CardRenderer<AladdinItem, TopicSection> {
        override fun getSectionClass() = TopicSection::class.java

        override fun bind(source: AladdinItem, section: TopicSection) {
            source.data?.topic?.let {
                section.getView().bindTopic(it)
            }
        }
    }

    class UserSectionBinder(private val viewModel: SearchViewModel) : CardRenderer<AladdinItem, UserSection> {
        override fun getSectionClass() = UserSection::class.java

        override fun bind(source: AladdinItem, section: UserSection) {
            source.data?.userInfo?.let {
                section.getView().bindUsers(it)
            }

            // The title comes from the current search keyword, not from the item, so it is set
            // even when the item has no user info.
            val title = viewModel.queryState.value.keyword
            section.getTitleView().setValue(title)

            source.data?.aladdinId?.let {
                section.getTimeView().setValue(it)
            }
        }
    }

    class GroupSectionBinder(private val section: CardViewModel) : CardRenderer<AladdinItem, CardViewModel> {
        /**
         * The section class is taken from the instance at runtime, because its concrete type
         * depends on what the repost service returned.
         */
        override fun getSectionClass() = section.javaClass

        override fun bind(source: AladdinItem, section: CardViewModel) {
            source.data?.videoInfo?.let {
                it.articleList?.let { list ->
                    section.getItems().setValue(list)
                }

                it.title?.let { title ->
                    section.getTitle().setValue(title)
                }

                it.link?.let { action ->
                    section.getSubtitle().setValue(action)
                }
            }

            // onAttached receives the item id even when the item has no video info.
            section.onAttached().setValue(source.id)
        }
    }
}
