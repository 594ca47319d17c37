/*
 * Creates and binds immersive video card holders for a feed list. createHolder inflates the card
 * layout, hides the barrier_setting child if the layout has one, and wraps the root in a
 * BuzzVideoFeedCardViewHolder whose helper is scoped to this binder. bind and bindWithPayloads run
 * the base implementation first and then pass the model to the holder.
 */
package com.ss.android.buzz.immersive.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.CardComponent
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * Registered as a CardComponent service; the constructor's config, helper and snap helper are
 * shared by every holder this binder creates.
 */
@ServiceBinding(value = CardComponent::class)
class BuzzVideoFeedVerticalCardBinder(val config: BuzzVideoCardConfig, val mEventParamHelper: EventParamHelper, val snapHelper: VideoFeedSnapHelper) : FeedImpressionItemViewBinderV1<BuzzVideoFeedCardViewHolder, VideoCardModel>(){

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoFeedCardViewHolder {
        // The inflated root must itself be a BuzzVideoFeedCardView or the cast below throws.
        // attachToRoot is false, so the RecyclerView adds the view itself.
        return inflater.inflate(R.layout.n2, parent, false).apply { findViewById<View>(R.id.barrier_setting)?.visibility = View.GONE }
            .run {
                val eventParamHelper = EventParamHelper(mEventParamHelper, BuzzVideoFeedVerticalCardBinder::class.java.name)
                BuzzVideoFeedCardViewHolder(this as BuzzVideoFeedCardView,eventParamHelper, config, snapHelper, feedAnalyser, analyseEventInfo)
            }
    }

    override fun bind(holder: BuzzVideoFeedCardViewHolder, item: VideoCardModel) {
        super.bind(holder, item)
        holder.bindData(item)

    }

    override fun bindWithPayloads(holder: BuzzVideoFeedCardViewHolder, item: VideoCardModel, payloads: List<Any>) {
        super.bindWithPayloads(holder, item, payloads)
        // Payloads are handed to the holder unchanged.
        holder.bindDataWithPayload(item, payloads)
    }
}
