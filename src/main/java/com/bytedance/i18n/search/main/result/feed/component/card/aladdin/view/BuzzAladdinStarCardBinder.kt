/*
 * Binds AladdinStarModel items to AladdinStarCardBinder holders in a feed. createViewHolder
 * delegates to createHolder, which inflates the card layout and passes the event helper to the
 * holder. bindHolder goes through bindItem, which hands the whole model to holder.bind.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinStarModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.CardComponent
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

@ServiceBinding(value = CardComponent::class)
public final class BuzzAladdinStarCardBinder(
    private val eventParamHelper: EventParamHelper
) : FeedItemViewBinder<AladdinStarModel, AladdinStarCardBinder>() {

    /**
     * The call is routed through bindItem, so an override of bindItem also changes what bindHolder
     * does.
     */
    override fun bindHolder(holder: AladdinStarCardBinder, item: AladdinStarModel) {
        bindItem(holder as AladdinStarCardBinder, item as AladdinStarModel)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): AladdinStarCardBinder {
        return createHolder(inflater, group)
    }

    override fun bindItem(holder: AladdinStarCardBinder, item: AladdinStarModel) {
        holder.bind(item)
    }

    /**
     * The view is inflated with attachToRoot false; parent only supplies layout params, and the
     * list attaches the view itself.
     */
    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): AladdinStarCardBinder {
        val binder = inflater.inflate(R.layout.d3, parent, false)
        return AladdinStarCardBinder(binder, this.eventParamHelper)
    }
}
