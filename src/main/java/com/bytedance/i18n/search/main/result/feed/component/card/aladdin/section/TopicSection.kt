/*
 * Builds the Aladdin card's topic row once and binds topics through the TopicPickViewHolder that
 * the topic results use. createSectionView must run before TopicView.bindTopic; until then row is
 * null and binding does nothing.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.section

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.search.main.result.topic.adapter.TopicPickViewHolder
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The Aladdin card's topic row (name, counts), as the topic results show it; a tap opens the
 * topic's page.
 */
class TopicSection(private val eventParamHelper: EventParamHelper) : JigsawSection() {
    private var row: TopicPickViewHolder? = null

    override fun createSectionView(container: ViewGroup?, attachToRoot: Boolean): View {
        // Later calls return the cached view, so the section builds only one view and one holder.
        rootView?.let { return it }
        // container must not be null on the first call, or requireNotNull throws
        // IllegalArgumentException.
        val view = BuzzTopicPickListDataItemView(requireNotNull(container).context)
        if (attachToRoot) {
            container.addView(view)
        }
        row = TopicPickViewHolder(view)
        rootView = view
        return view
    }

    fun getView(): TopicView = TopicView()

    inner class TopicView {
        fun bindTopic(topic: BuzzTopic) {
            // The bare topic is wrapped in a SearchTopicResponse because the holder binds
            // responses.
            row?.bindTopic(SearchTopicResponse().apply { data = topic }, eventParamHelper)
        }
    }
}
