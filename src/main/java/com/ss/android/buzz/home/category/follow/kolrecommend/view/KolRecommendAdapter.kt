/*
 * Binds recommended KOL cards and records which items have been shown. A bind may register the
 * holder for follow-state updates, then binds the card and appends the item to pendingItems unless
 * it is already there. getPendingItems drains that list. Recycling releases the holder's follow
 * presenter and unregisters its listener, balancing the registration made in bind.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class KolRecommendAdapter(
    private val presenter: KolRecommendContract.Presenter<FollowItem>,
    private val eventParamHelper: EventParamHelper,
    private val scene: KOLScene,
    private val callback: KolRecommendViewCallback
) :
    ItemViewBinder<KolItem, KolRecommendViewHolder>() {
    //缓存已绑定的数据
    private var pendingItems: MutableList<KolItem> = mutableListOf()

    private val experimentConfig =
        (BuzzSettings.followRecommendViewConfig.value as BuzzSettings.FollowRecommendConfig)

    /**
     * Returns a copy and clears the cache, so each bound item is handed out once until it is bound
     * again; a second call with no binds in between returns an empty list.
     */
    fun getPendingItems(): List<KolItem> {
        val nonNullItems = mutableListOf<KolItem>()
        nonNullItems.addAll(pendingItems)
        pendingItems.clear()
        return nonNullItems
    }

    override fun onViewRecycled(holder: KolRecommendViewHolder) {
        super.onViewRecycled(holder)
        holder.kolItemView.releaseFollowPresenter()
        holder.unregisterFollowListener()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KolRecommendViewHolder =
        KolRecommendViewHolder(KOLItemView(inflater.context), eventParamHelper, presenter, callback)

    override fun onBindViewHolder(holder: KolRecommendViewHolder, item: KolItem) {
        // Registration happens only when the config enables showRecmd and its showCategories
        // contain the string "512".
        if (experimentConfig.showRecmd && experimentConfig.showCategories.contains(512.toString())) {
            holder.registerFollowListener()
        }
        holder.bind(item, eventParamHelper, scene)
        if (!pendingItems.contains(item)) {
            pendingItems.add(item)
        }
    }
}
