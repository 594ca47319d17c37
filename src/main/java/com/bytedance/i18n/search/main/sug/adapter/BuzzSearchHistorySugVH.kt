/*
 * Binds one history suggestion row. bind builds a per-row set of analytics parameters once. It
 * registers an impression callback on the row's root layout, highlights the suggestion text and
 * installs two debounced click listeners. Tapping the fill icon passes the word to
 * wordFillingListener. Tapping the whole row sets the activity's SearchViewModel keyword, sends a
 * click event with the same parameters and hands a SearchEnterParams to wordSelectListener. The
 * listeners capture the item and parameters of the latest bind, and none of them is installed when
 * item.data is null.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchTextItem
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

class BuzzSearchHistorySugVH(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * One renderer per holder, so re-binding a recycled row reuses it rather than creating one on
     * every bind.
     */
    val highlighter = SearchResultRenderer()

    fun bind(
        item: SearchTextItem,
        eventParamHelper: EventParamHelper,
        wordSelectListener: (SearchEnterParams) -> Unit,
        wordFillingListener: (String) -> Unit
    ) {
        // Built once per bind and shared by the impression event and the row click, so both report
        // the same word_id, raw_query and page values.
        val eventParams = buildEventParams(eventParamHelper, item)
        // The impression callback is only registered when the context resolves to an activity that
        // has a lifecycle owner; otherwise this row sends no SugShow event.
        itemView.context?.findActivity()?.let {
            ContextDrawableUtils.getLifecycleOwner(it)?.let { lifecycleOwner ->
                itemView.findViewById<SimpleImpressionConstraintLayout>(R.id.sug_history_root)?.setOnShowListener {
                    // Only the shown state (true) sends an event; a hidden callback does nothing.
                    if (it) {
                        // The key joins id, text and source, e.g. id 7, data "cats", source "ca"
                        // gives "7_cats_ca"; a null id becomes the text "null" through toString,
                        // so items that differ in any of the three fields get different keys.
                        BuzzEvents.SugShow(eventParams).sendEventIfChanged(
                            lifecycleOwner, item.id.toString() + "_" + item.data + "_" + item.source
                        )
                    }
                }
            }
        }
        // The icon, the highlight and both click handlers are only set when the item has text,
        // because the word passed on click is this non-null data.
        item.data?.let {
            // The hint, icon and fill views are looked up with !!, so bind throws if the inflated
            // layout lacks any of them.
            highlighter.highlightKeyword(
                it, item,
                itemView.findViewById<SSTextView>(R.id.search_history_sug_hint)!!
            )
            itemView.findViewById<SSImageView>(R.id.search_history_sug_icon)!!
                .setImageResource(R.drawable.au8)
            itemView.findViewById<SSImageView>(R.id.search_history_sug_icon)!!
                .setColorFilter(itemView.context.resources.getColor(R.color.g6))

            // The same default is passed for both interval arguments; only the second one reaches
            // the DebouncedClickListener constructor.
            val interval: Long = DebouncedClickListener.DEFAULT_INTERVAL

            itemView.findViewById<SSImageView>(R.id.search_history_sug_filling)!!
                .setOnClickListener(
                    HistoryFillingClickListener(
                        interval,
                        interval,
                        it,
                        this,
                        item,
                        wordFillingListener,
                        eventParams,
                        wordSelectListener
                    )
                )

            // A tap anywhere on the row selects the word as a history search, separate from the
            // fill icon's handler.
            itemView.setOnClickListener(
                HistorySugClickListener(
                    interval,
                    interval,
                    it,
                    this,
                    item,
                    wordFillingListener,
                    eventParams,
                    wordSelectListener
                )
            )
        }
    }


    /**
     * Wraps the incoming helper under this class's name and adds the row's fields; word_id falls
     * back to 0 when the id is null, and sug_search_id and impr_id come from the item's startTime
     * and endTime.
     */
    private fun buildEventParams(
        eventParamHelper: EventParamHelper, item: SearchTextItem
    ) = EventParamHelper(eventParamHelper, BuzzSearchHistorySugVH::class.java.name).apply {
        addParam("enter_profile_click_by", BuzzEvents.EnterHomepage.defaultTab)
        addParam("topic_click_position", "sug")
        addParam("word_id", item.id ?: 0L)
        addParam("raw_query", item.source)
        addParam("sug_search_id", item.startTime)
        addParam("impr_id", item.endTime)
        // The two page-level values come from the activity-scoped SearchViewModel, so they are
        // only added when the context resolves to an activity, and the cast throws if that
        // activity is not a ViewModelStoreOwner.
        itemView.context?.findActivity()?.let {
            ViewModelProvider(it as ViewModelStoreOwner).get(SearchViewModel::class.java).run {
                addParam("associate_cnt", this.pageNumber)
                addParam("helo_sug_position", this.getSearchTypeTag())
            }
        }
    }

    /**
     * Fill-icon handler: it only forwards the word to wordFillingListener and sends no event.
     */
    private class HistoryFillingClickListener(
        val debounceInterval: Long,
        debounceInterval1: Long,
        val word: String,
        val holder: BuzzSearchHistorySugVH,
        val item: SearchTextItem,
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
     * Row-tap handler that turns the suggestion into a search.
     */
    private class HistorySugClickListener(
        val debounceInterval: Long,
        debounceInterval1: Long,
        val word: String,
        val holder: BuzzSearchHistorySugVH,
        val item: SearchTextItem,
        val wordFillingListener: (String) -> Unit,
        val helper: EventParamHelper,
        val wordSelectListener: (SearchEnterParams) -> Unit
    ) : DebouncedClickListener(debounceInterval1) {
        override fun doClick(view: View?) {
            view?.let {
                // The keyword is set to "sug" before the event is sent and wordSelectListener
                // runs, so the value is already in place when the listener is called.
                holder.view.context?.findActivity()?.let { activity ->
                    ViewModelProviders.of(activity)
                        .get(SearchViewModel::class.java).keyword = "sug"
                }
                // The click event reuses the parameters built at bind time rather than building
                // new ones.
                EventDispatcher.sendEvent(BuzzEvents.SugClick(helper))
                // The entry is tagged "history" with the SEARCH_SUG source, which separates it
                // from the "sugg" tag used for normal suggestion rows.
                wordSelectListener(
                    SearchEnterParams(
                        word,
                        "history",
                        searchSource = SearchActionSource.SEARCH_SUG
                    )
                )
            }
        }
    }
}
