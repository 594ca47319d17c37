/*
 * Binds one ordinary suggestion row. bind builds the analytics parameters once, registers an
 * impression callback, highlights the text and installs two debounced listeners. The fill icon
 * hands the word to wordFillingListener. A row tap sets the activity's SearchViewModel keyword to
 * "sug", sends a click event and calls wordSelectListener with a SearchEnterParams tagged "sugg".
 * Unlike the history row, the item view itself must be the impression layout, and the icon tint is
 * read through ContextCompat. The listeners capture the item and parameters of the latest bind and
 * are not installed when item.data is null.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchStringItem
import com.bytedance.i18n.search.page.SearchResultRenderer
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.context.ContextDrawableUtils
import id.co.quavinia.R

class BuzzSearchNormalSugVH(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * One renderer per holder, reused across binds of recycled rows.
     */
    val highlighter = SearchResultRenderer()

    fun bind(
        eventParamHelper: EventParamHelper,
        item: SearchStringItem,
        wordSelectListener: (SearchEnterParams) -> Unit,
        wordFillingListener: (String) -> Unit
    ) {
        // Shared by the impression and the row click, so both events carry identical parameters.
        val eventParams = buildEventParams(eventParamHelper, item)
        itemView.context?.findActivity()?.let {
            ContextDrawableUtils.getLifecycleOwner(it)?.let { lifecycleOwner ->
                (itemView as? SimpleImpressionConstraintLayout)?.let {
                    it.setOnShowListener {
                        // Only the shown state sends SugShow; the key joins id, text and source,
                        // e.g. id 3, data "rain", source "ra" gives "3_rain_ra".
                        if (it) {
                            BuzzEvents.SugShow(eventParams).sendEventIfChanged(
                                lifecycleOwner,
                                item.id.toString() + "_" + item.data + "_" + item.source
                            )
                        }
                    }
                }
            }
        }
        // Everything below needs the text, because it is the word passed to both click handlers;
        // with null data no listeners are set.
        item.data?.let {
            // The hint, icon and fill views are found with !!, so a layout missing any of them
            // makes bind throw.
            highlighter.highlightKeyword(
                it, item,
                itemView.findViewById<SSTextView>(R.id.search_normal_sug_hint)!!
            )
            itemView.findViewById<SSImageView>(R.id.search_normal_sug_icon)!!
                .setImageResource(R.drawable.awg)
            // The tint is only applied when a context is present, and the color is resolved
            // through that context.
            itemView.context?.let { context ->
                itemView.findViewById<SSImageView>(R.id.search_normal_sug_icon)!!.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.g4
                    )
                )
            }
            // The fill icon puts the word into the search box through wordFillingListener instead
            // of starting a search.
            itemView.findViewById<SSImageView>(R.id.search_normal_sug_filling)!!
                .setOnClickListener(
                    NormalFillingClickListener(
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        it,
                        this,
                        item,
                        wordFillingListener,
                        eventParams,
                        wordSelectListener
                    )
                )
            // A tap anywhere on the row selects the suggestion as a search.
            itemView.setOnClickListener(
                NormalSugClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    DebouncedClickListener.DEFAULT_INTERVAL, it,
                    this, item, wordFillingListener, eventParams,
                    wordSelectListener
                )
            )
        }
    }


    /**
     * Wraps the incoming helper under this holder's name; word_id defaults to 0 for a null id, and
     * sug_search_id and impr_id come from startTime and endTime.
     */
    private fun buildEventParams(
        eventParamHelper: EventParamHelper, item: SearchStringItem
    ) = EventParamHelper(eventParamHelper, BuzzSearchNormalSugVH::class.java.name).apply {
        addParam("enter_profile_click_by", BuzzEvents.EnterHomepage.defaultTab)
        addParam("topic_click_position", "sug")
        addParam("word_id", item.id ?: 0L)
        addParam("raw_query", item.source)
        addParam("sug_search_id", item.startTime)
        addParam("impr_id", item.endTime)
        // The page-level values come from the activity-scoped SearchViewModel and are skipped when
        // no activity is found; the cast throws if the activity is not a ViewModelStoreOwner.
        itemView.context?.findActivity()?.let {
            ViewModelProvider(it as ViewModelStoreOwner).get(SearchViewModel::class.java).run {
                addParam("associate_cnt", this.pageNumber)
                addParam("helo_sug_position", this.getSearchTypeTag())
            }
        }
    }

    /**
     * Fill-icon handler: it forwards only the word and sends no event.
     */
    private class NormalFillingClickListener(
        val debounceInterval: Long,
        debounceInterval1: Long,
        val word: String,
        val holder: BuzzSearchNormalSugVH,
        val item: SearchStringItem,
        val wordFillingListener: (String) -> Unit,
        val helper: EventParamHelper,
        val wordSelectListener: (SearchEnterParams) -> Unit
    ) : DebouncedClickListener(debounceInterval1) {
        override fun doClick(view: View?) {
            view?.let {
                wordFillingListener(word)
            }
        }
    }


    /**
     * Row-tap handler that marks the source, logs the click and starts the search.
     */
    private class NormalSugClickListener(
        val debounceInterval: Long,
        debounceInterval1: Long,
        val word: String,
        val holder: BuzzSearchNormalSugVH,
        val item: SearchStringItem,
        val wordFillingListener: (String) -> Unit,
        val helper: EventParamHelper,
        val wordSelectListener: (SearchEnterParams) -> Unit
    ) : DebouncedClickListener(debounceInterval1) {
        override fun doClick(view: View?) {
            view?.let {
                // The keyword is set on the activity's SearchViewModel before the event and the
                // callback, so it is already updated when wordSelectListener runs.
                holder.view.context?.findActivity()?.let { activity ->
                    ViewModelProvider(
                        activity as ViewModelStoreOwner
                    ).get(SearchViewModel::class.java).keyword = "sug"
                }
                // Uses the parameters captured at bind time.
                EventDispatcher.sendEvent(BuzzEvents.SugClick(helper))
                // The entry is tagged "sugg" with the SEARCH_SUG source, which separates it from
                // the "history" tag on history rows.
                wordSelectListener(
                    SearchEnterParams(
                        word,
                        "sugg",
                        searchSource = SearchActionSource.SEARCH_SUG
                    )
                )

            }
        }
    }
}
