/*
 * Builds the view holder for a single video-list entry. It inflates the item layout and hands the
 * holder the shared listener, impression group, impression manager and batch cache. Binding is
 * left to the holder's own bind method. The overrides only forward to the public bind and
 * createViewHolder methods, so callers that use those directly get the same holder and binding.
 */
package com.ss.android.buzz.feed.videolist.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.LongSparseArray as d
import com.bytedance.article.common.impression.ImpressionGroup
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.videolist.model.VideoListItemModel
import com.ss.android.buzz.feed.videolist.section.VideoListSectionCallback
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class BuzzVideoItemCardBinder(
    val helper: EventParamHelper,
    val listener: VideoListSectionCallback,
    val impressionGroup: ImpressionGroup,
    val impressionManager: ImpressionBase,
    val batchCache: d<ArticleModel>
) : ItemViewBinder<VideoListItemModel, BuzzVideoItemViewHolder>() {

    override fun onBindViewHolder(holder: BuzzVideoItemViewHolder, item: VideoListItemModel) {
        bind(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoItemViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun bind(vh: BuzzVideoItemViewHolder, model: VideoListItemModel) {
        vh.bind(model)
    }

    fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BuzzVideoItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = layoutInflater.inflate(R.layout.n6, parent, false)
        // Each new holder gets a fresh helper built from the binder's helper and this class name.
        // The local val shadows the property of the same name.
        val helper = EventParamHelper(helper, this.javaClass.name)
        return BuzzVideoItemViewHolder(
            view,
            helper,
            listener,
            impressionGroup,
            impressionManager,
            batchCache
        )
    }
}
