/*
 * Binds the feed's load footer: createViewHolder wraps the footer view built by the injected
 * HeaderFooterViewFactory in a LoadFooterViewHolder, bindItem hands each LoadFooterModel to that
 * holder to pick what the footer shows, and setFullSpan widens the footer across a staggered grid.
 */
package com.ss.android.buzz.feed.framework.headerfooter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.binder.CardViewBinderService

@ServiceBinding(value = CardViewBinderService::class)
class LoadFooterViewBinder(private val item: HeaderFooterViewFactory) :
    FeedItemViewBinder<LoadFooterModel, LoadFooterViewHolder>() {

    override fun setFullSpan(holder: LoadFooterViewHolder) {
        super.setFullSpan(holder)
        val view = holder.itemView
        val layoutParams = view.layoutParams
        // The load footer always spans every column of a staggered grid
        val layoutParams2 = layoutParams as? StaggeredGridLayoutManager.LayoutParams
        // The as? cast yields null for layout params from any other layout manager, so those lists
        // skip the full-span call.
        layoutParams2?.setFullSpan(true)
    }

    override fun bindItem(holder: LoadFooterViewHolder, item: LoadFooterModel) {
        holder.bindData(item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadFooterViewHolder {
        return LoadFooterViewHolder(item.createListFooter(inflater, parent))
    }
}
