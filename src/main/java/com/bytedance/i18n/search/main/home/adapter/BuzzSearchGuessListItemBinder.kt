/*
 * Binds a SearchTrendsItem into a BuzzGuessSearchListView row of a multitype list. Each bind
 * installs two callbacks on the view, then hands the trends info to it. The click callback sends a
 * click event, sets the activity-scoped SearchViewModel keyword, adds the recommendation
 * impression id to a per-bind EventParamHelper and passes a SearchEnterParams to the wordSelect
 * lambda. The show callback reports impressions, deduplicated per word id, through the activity's
 * lifecycle owner.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.adapter.ItemViewHolder
import com.bytedance.i18n.search.main.home.view.BuzzGuessSearchListView
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchTrendsItem
import com.ss.android.buzz.event.BuzzEvents.TrendingWordsClick
import com.ss.android.buzz.event.BuzzEvents.TrendingWordsShow
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.context.ContextDrawableUtils

import me.drakeet.multitype.ItemViewBinder

class BuzzSearchGuessListItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val wordSelect: (SearchEnterParams) -> Unit
) : ItemViewBinder<SearchTrendsItem, ItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        val context = inflater.context
        val view = BuzzGuessSearchListView(context)
        // The row fills the parent's width and takes its height from its content.
        view.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        return ItemViewHolder(view)
    }

    /**
     * The safe cast means a holder wrapping any other view type is skipped without binding.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder, item: SearchTrendsItem) {
        (viewHolder.view as? BuzzGuessSearchListView)?.let { view ->
            val helper = EventParamHelper(eventParamHelper, this.javaClass.name)
            // Missing impression or word ids are reported as 0, and missing text as an empty
            // string.
            view.setGuessItemClickAction { bean, position ->
                EventDispatcher.sendEvent(
                    TrendingWordsClick(
                        item.trendsInfo?.imprId ?: 0,
                        bean.id ?: 0,
                        "recom_search",
                        position,
                        bean.text ?: "",
                        "top_bar"
                    )
                )
                // Scoping the ViewModel to the activity shares the keyword with other screens of
                // that activity, and the step is skipped when the view has no activity.
                view.context?.findActivity()?.let { ac ->
                    ViewModelProvider(ac)[SearchViewModel::class.java].keyword = "pre_search_page_guess"
                }
                helper.apply {
                    // A missing impression id is recorded as 0L.
                    addParam("rec_impr_id", bean.imprId ?: 0L)
                    // A word without text still sends the click event but starts no search.
                    bean.text?.let {
                        wordSelect.invoke(
                            SearchEnterParams(
                                keyword = it,
                                enterType = "rec_search",
                                searchSource = SearchActionSource.MODEL_WORD
                            )
                        )
                    }
                }
            }
            // The show callback is installed only when an activity and its lifecycle owner are
            // found, so otherwise no impressions are reported. A null id yields the key "null", so
            // all id-less words share one key.
            view.context?.findActivity()?.let { ac ->
                ContextDrawableUtils.getLifecycleOwner(ac)?.let { lifecycleOwner ->
                    view.setGuessItemShowAction { data, pos ->
                            // Reported once per word id for the given lifecycle owner
                            TrendingWordsShow(
                                item.trendsInfo?.imprId ?: 0,
                                data.id ?: 0,
                                "recom_search",
                                pos,
                                data.text ?: "",
                                "top_bar"
                            ).sendEventIfChanged(lifecycleOwner, "${data.id}")
                        }
                }
            }
            // Binding comes last, so both callbacks are in place before the view renders its
            // words.
            view.bindGuessListItem(item.trendsInfo)
        }
    }
}
