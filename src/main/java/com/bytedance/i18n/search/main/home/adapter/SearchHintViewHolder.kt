/*
 * Shows one group of search hint words as chips in a wrapping Flexbox, with the group title above
 * them. On bind, the preset word from the list is placed first at position 0. If firstRefresh()
 * returns true, that word is shown alone over a background view, presetWordAnimation runs from the
 * title's screen position to the chip's, and the other words are added only when the animation's
 * callback fires. Otherwise, all words are added at once. Every chip gets a debounced click
 * handler that starts a search and a show listener that sends an impression event.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.home.view.BuzzSearchHintView
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchBarWordGroup
import com.bytedance.i18n.search.model.SearchEnterParams
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.search.entity.BuzzSearchBarWord
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.context.ContextDrawableUtils
import id.co.quavinia.R

/**
 * presetWordPosition() is read again in each helper, so it should return the same index for the
 * whole bind and its animation callback; if it is outside the list, no preset chip is added.
 */
class SearchHintViewHolder(val rootView: View, val presetWordAnimation: (beforeX: Float, beforeY: Float, afterX: Float, afterY: Float, () -> Unit) -> Unit, val wordSelect: (SearchEnterParams) -> Unit, private val firstRefresh: () -> Boolean, private val presetWordPosition: () -> Int) : RecyclerView.ViewHolder(rootView) {
    /**
     * In FlexboxLayout these values mean wrapping, a row direction and flex-start cross-axis
     * alignment, so chips fill left to right and wrap onto new lines.
     */
    private fun setupFlexLayout() {
        rootView.findViewById<FlexboxLayout>(R.id.rv_flex)!!.apply {
            flexWrap = 1
            flexDirection = 0
            alignItems = 0
        }
    }

    fun bind(item: SearchBarWordGroup) {
        // Views are reused by the RecyclerView, so the chips from an earlier bind must be cleared
        // before new ones are added.
        rootView.findViewById<FlexboxLayout>(R.id.rv_flex)!!.removeAllViews()
        setupFlexLayout()
        addHints(item)
        rootView.findViewById<TextView>(R.id.tv_flex_title)!!.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_flex_title)!!.text = item.title
    }

    private fun addHints(item: SearchBarWordGroup) {
        if (firstRefresh()) {
            addHintsWithBackground(item)
        } else {
            addHintsPlain(item)
        }
    }

    private fun addHintsWithBackground(item: SearchBarWordGroup) {
        item.list?.getOrNull(presetWordPosition())?.let { wordBean ->
            rootView.findViewById<View>(R.id.background_view)!!.visibility = View.VISIBLE
            val searchWordView = BuzzSearchHintView(rootView.context).apply {
                bindSearchBarWord(wordBean, 0)
                setWordClickListener(this, wordBean, 0)
                setWordLifecycleListener(this, wordBean, 0)
                // Screen positions are only valid after layout, so they are read in the first
                // global layout pass, when the chip has been measured and placed.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        rootView.findViewById<TextView>(R.id.tv_flex_title)!!.run {
                            val locationRoot = IntArray(2)
                            this.getLocationOnScreen(locationRoot)
                            val startX = locationRoot[0]
                            val startY = locationRoot[1]

                            val locationSearchWord = IntArray(2)
                            this@apply.getLocationOnScreen(locationSearchWord)
                            // The animation runs from the title's top-left corner to the chip's
                            // top-left corner; the remaining words are added only in its
                            // completion callback.
                            presetWordAnimation(startX.toFloat(), startY.toFloat(), locationSearchWord[0].toFloat(), locationSearchWord[1].toFloat()) {
                                rootView.findViewById<View>(R.id.background_view)!!.visibility = View.GONE
                                refreshHints(item)
                            }
                        }
                        // The listener removes itself so that later layout passes, including the
                        // ones caused by adding chips, don't start the animation again.
                        this@apply.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            }
            rootView.findViewById<FlexboxLayout>(R.id.rv_flex)!!.addView(searchWordView)
        }
    }

    private fun addHintsPlain(item: SearchBarWordGroup) {
        item.list?.getOrNull(presetWordPosition())?.let { wordBean ->
            val searchWordView = BuzzSearchHintView(rootView.context).apply {
                bindSearchBarWord(wordBean, 0)
                setWordClickListener(this, wordBean, 0)
                setWordLifecycleListener(this, wordBean, 0)
            }
            rootView.findViewById<FlexboxLayout>(R.id.rv_flex)!!.addView(searchWordView)
        }
        refreshHints(item)
    }

    /**
     * Adds wordCount chips in total, counting the preset chip, starting just after the preset word
     * and wrapping to the front of the list. With size 10, preset 2 and wordCount 4, shift is 8,
     * so words 3 to 5 are added. With preset 8 and wordCount 5, shift is 2, so word 9 and then
     * words 0 to 2 are added. If wordCount is larger than size, every other word is added.
     */
    private fun refreshHints(item: SearchBarWordGroup) {
        var sizeLimit = item.list?.size ?: 0
        var preIndex = presetWordPosition()

        val wordCount = BuzzSettings.searchPresetWordConfig.value?.wordCount ?: 0
        val startIndex = preIndex + 1
        val shift = sizeLimit - preIndex
        // Take the words after the preset word and wrap around to the start of the list when needed
        if (wordCount <= shift) {
            sizeLimit = preIndex + wordCount
            // This branch needs no wrap-around, so a zero preIndex skips the second loop.
            preIndex = 0
        } else if (wordCount <= sizeLimit) {
            preIndex = wordCount - shift
        }
        // Numbering starts at 1 because the preset chip is position 0; the position is passed on
        // to the click and show events.
        var positionCounter = 0

        for (i in startIndex until sizeLimit) {
            item.list?.getOrNull(i)?.let { wordBean ->
                positionCounter++
                val searchWordView = BuzzSearchHintView(rootView.context).apply {
                    bindSearchBarWord(wordBean, positionCounter)
                    setWordClickListener(this, wordBean, positionCounter)
                    setWordLifecycleListener(this, wordBean, positionCounter)
                }
                rootView.findViewById<FlexboxLayout>(R.id.rv_flex)!!.addView(searchWordView)
            }
        }

        for (j in 0 until preIndex) {
            item.list?.getOrNull(j)?.let { wordBean ->
                positionCounter++
                val searchWordView = BuzzSearchHintView(rootView.context).apply {
                    bindSearchBarWord(wordBean, positionCounter)
                    setWordLifecycleListener(this, wordBean, positionCounter)
                    setWordClickListener(this, wordBean, positionCounter)
                }
                rootView.findViewById<FlexboxLayout>(R.id.rv_flex)!!.addView(searchWordView)
            }
        }
    }

    private fun setWordClickListener(view: View, word: BuzzSearchBarWord, index: Int) {
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    // A word with null text does nothing on click.
                    val keyword = word.text ?: return
                    rootView.context?.findActivity()?.let {
                        // The keyword on the activity-scoped SearchViewModel is set before
                        // wordSelect runs.
                        ViewModelProvider(it).get(SearchViewModel::class.java).keyword = "pre_query"
                    }
                    wordSelect(SearchEnterParams(keyword, "icon", SearchActionSource.MODEL_WORD))
                    // A null id is sent as 0 in both id fields.
                    BuzzEvents.TrendingWordsClick(word.id ?: 0, word.id ?: 0, "trending", index, keyword, "top_bar").send()
                }

            }
        })
    }

    private fun setWordLifecycleListener(view: BuzzSearchHintView, word: BuzzSearchBarWord, index: Int) {
        // If no activity or lifecycle owner is found, no show listener is set and no impression is
        // sent for this chip.
        view.context?.findActivity()?.let {
            ContextDrawableUtils.getLifecycleOwner(it)?.let { lifecycleOwner ->
                view.setOnShowListener { visible ->
                    if (visible) {
                        // Only visible transitions send an event; the word's text is passed as the
                        // key for sendEventIfChanged.
                        BuzzEvents.TrendingWordsShow(word.id ?: 0, word.id ?: 0, "trending", index, word.text ?: "", "top_bar").sendEventIfChanged(lifecycleOwner, word.text.toString())
                    }
                }
            }
        }
    }

}
