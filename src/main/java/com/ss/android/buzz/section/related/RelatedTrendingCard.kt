/*
 * A jigsaw section card that lists related trending topics. initView caches the container. Each
 * onBind clears the container and rebuilds it from cardModelHolder's topics, adding a topic view
 * and a divider per topic and sending one show event per topic. A single EventParamHelper is
 * shared by all topic views and events and is written to during binding.
 */
package com.ss.android.buzz.section.related

import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.model.BuzzFeedModuleItem
import com.ss.android.buzz.view.RelatedDividerView
import com.ss.android.buzz.view.RelatedTrendingView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class RelatedTrendingCard(private val eventParamHelper: EventParamHelper) :
    JigsawSection() {

    val cardModelHolder = RelatedTrendingCardModelType()
    private lateinit var linearLayout: LinearLayout

    init {
        layoutId = R.layout.un
    }

    override fun initView() {
        super.initView()
        linearLayout = findViewById(R.id.ll_trends) as LinearLayout
    }

    override fun onBind(any: Any?) {
        super.onBind(any)
        // Clearing first keeps rebinds from stacking duplicate rows.
        linearLayout.removeAllViews()

        for (data in cardModelHolder.value.topics) {
            val v = RelatedTrendingView(linearLayout.context)
            val isInternal = BuzzSPModel.topicLabelConfig.value
            // Writes into the shared helper on every pass; it falls back to 0 when there is no
            // module info.
            eventParamHelper.put("module", cardModelHolder.value.moduleInfo?.moduleType ?: 0)
            v.bind(data, isInternal, eventParamHelper)

            val topicId = data.id
            send(TopicRelatedShowEvent(topicId, eventParamHelper))
            linearLayout.addView(v)
            linearLayout.addView(RelatedDividerView(linearLayout.context))
        }

        // drop the divider after the last topic
        if (linearLayout.childCount > 0) {
            // With no topics the container is empty and nothing is removed.
            linearLayout.removeViewAt(linearLayout.childCount - 1)
        }
    }

    companion object {}

    inner class RelatedTrendingCardModelType : JigsawSection.JigsawCardModelType<BuzzFeedModuleItem>() {
        override fun getModelClass(): Class<BuzzFeedModuleItem> = BuzzFeedModuleItem::class.java

        /**
         * This key, together with BuzzFeedModuleItem, identifies the model the section reads from
         * its card model holder.
         */
        override fun getModelKey(): String = "buzz_related_trending_card_model"
    }
}
