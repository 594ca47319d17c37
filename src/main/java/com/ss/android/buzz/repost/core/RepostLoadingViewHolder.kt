/*
 * Adjusts the loading spinner's layout for the repost list depending on whether the first page or
 * a later page is loading. bindData picks the numbers and updateLoadingLayout applies them to the
 * spinner's layout params.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R.id as ResourceIds
import kotlinx.android.extensions.LayoutContainer

class RepostLoadingViewHolder(itemView: View): FeedViewHolder<RepostModel.LoadMoreItem>(itemView),
    LayoutContainer {
    override val containerView: View?
        get() = itemView

    fun bindData(data: RepostModel.LoadMoreItem) {
        // First page: wrap-content height, 68 dp top margin, 24 dp spinner. Later pages: 24 dp
        // converted to pixels, no margin, 20 dp spinner.
        if (data.isFirstPage) {
            updateLoadingLayout(RecyclerView.LayoutParams.WRAP_CONTENT, 68, 24)
        } else {
            updateLoadingLayout(DimensionUtils.dpToPx(24, context).toInt(), 0, 20)
        }

        data.hasMore
    }

    override fun onDetach() {
    }

    override fun onRecycle() {
    }

    /**
     * topMargin and loadingLayoutSizeDp are in dp and are converted to pixels here. The margin is
     * applied only when the spinner's params are RecyclerView.LayoutParams, while the size is
     * applied to any params.
     */
    private fun updateLoadingLayout(height: Int, topMargin: Int, loadingLayoutSizeDp: Int) {
        (itemView.findViewById<CircularProgressView>(ResourceIds.loading)!!.layoutParams as? RecyclerView.LayoutParams)?.let {
            it.height = height
            it.topMargin = DimensionUtils.dpToPx(topMargin, context).toInt()
        }

        itemView.findViewById<CircularProgressView>(ResourceIds.loading)!!.layoutParams.apply {
            this.height = DimensionUtils.dpToPx(loadingLayoutSizeDp, context).toInt()
            this.width = DimensionUtils.dpToPx(loadingLayoutSizeDp, context).toInt()
        }
    }
}
