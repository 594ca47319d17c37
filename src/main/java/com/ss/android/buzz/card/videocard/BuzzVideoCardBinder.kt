/*
 * Binds video card models to holders for the feed. createHolder inflates the card view and wraps
 * it with a per-holder event helper and the shared config, and bindHolder runs the base impression
 * binder's work before the holder renders the item.
 */
package com.ss.android.buzz.card.videocard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.component.FeedCardComponent
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.card.videocard.view.BuzzVideoCardView
import com.ss.android.buzz.card.videocard.view.VideoCardHolder
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

@ServiceBinding(FeedCardComponent::class)
class BuzzVideoCardBinder(
    private val config: BuzzVideoCardConfig,
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV1<VideoCardModel, VideoCardHolder>() {
    override fun bindHolder(holder: VideoCardHolder, item: VideoCardModel) {
        super.bindHolder(holder, item)
        holder.bind(item)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): VideoCardHolder {
        // Inflates with the fragment's activity inflater, not the supplied one, so config.fragment
        // must be attached to an activity; a null anywhere in this chain fails the non-null cast.
        val cardView =
            config.fragment?.activity?.layoutInflater?.inflate(
                R.layout.mv,
                parent,
                false
            ) as BuzzVideoCardView
        // Each holder gets its own helper, chained to the binder's shared one and labelled with
        // this binder's class name.
        val paramHelper =
            EventParamHelper(mEventParamHelper, BuzzVideoCardBinder::class.java.name)
        return VideoCardHolder(cardView, paramHelper, config, analyseManager,analyseGroup)
    }
}
