package com.ss.android.buzz.card.webcell

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The feed's web cells: each row's holder gets the page's category, event helper, lifecycle,
 * view model store and activity, and the callback that scrolls to a cell whose page is fully shown.
 */
class BuzzWebCellCardBinder(
    private val category: String,
    private val eventParamHelper: EventParamHelper,
    private val owner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val activity: Activity,
    private val fullyShowPosition: (Int) -> Unit
) : FeedItemViewBinder<WebCellModel, WebCellViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): WebCellViewHolder =
        WebCellViewHolder(inflater.inflate(R.layout.buzz_web_cell_card, parent, false)).also {
            it.category = category
            it.eventParamHelper = eventParamHelper
            it.lifeCycleOwner = owner
            it.viewModelStoreOwner = viewModelStoreOwner
            it.activity = activity
            it.fullyShowPosition = fullyShowPosition
        }

    override fun bindItem(holder: WebCellViewHolder, item: WebCellModel) = holder.bind(item)
}
