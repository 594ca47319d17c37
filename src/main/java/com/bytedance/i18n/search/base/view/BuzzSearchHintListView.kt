/*
 * Builds the search page's hint block inside the FlexboxLayout rv_flex, showing either
 * search-history chips wrapped into rows or a column of trend rows followed by a view-more row.
 * setHistoryItems resets the shared visibleCount and remainingWidth. buildHistoryViews then
 * measures each chip and calls layoutItem in order to simulate row wrapping, keeping chips up to a
 * row limit and, when collapsed, appending a view-all chip. Clicks go through small
 * DebouncedClickListener subclasses that read this view's public action fields when the click
 * happens, so actions may be set before or after items are built.
 */
package com.bytedance.i18n.search.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.main.home.view.BuzzSearchHintView
import com.bytedance.i18n.search.main.home.view.BuzzViewAllHistoryView
import com.bytedance.i18n.search.view.SearchTrendsView
import com.bytedance.i18n.search.view.TrendsViewMoreView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class BuzzSearchHintListView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Width of one row: screen width minus 6dp on each side; every wrap decision below compares
     * against it.
     */
    private val contentWidth: Int

    init {
        inflate(context, R.layout.kk, this)
        contentWidth = (DimenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(6, context) * 2).toInt()
    }

    @JvmField
    var historyItemClickAction: ((View, String) -> Unit)? = null

    @JvmField
    var viewMoreAction: (() -> Unit)? = null

    @JvmField
    var trendsShowAction: ((BuzzHotWordsData) -> Unit)? = null

    @JvmField
    var trendsItemClickAction: ((View, BuzzHotWordsData) -> Unit)? = null

    @JvmField
    var trendsViewMoreClickListener: ((View) -> Unit)? = null

    /**
     * Spec with the largest size a MeasureSpec can hold, under AT_MOST, so a chip measures to its
     * natural width instead of being squeezed.
     */
    private val unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec((1 shl 30) - 1, MeasureSpec.AT_MOST)

    /**
     * Index of the last row kept when history is collapsed; rows count from 0, so the default 3
     * allows four rows.
     */
    private val historyLimit: Int =
        BuzzSettings.buzzSearchHistoryConfig.value.collapseLineCount ?: 3

    /**
     * Index of the last row kept when history is shown uncollapsed (default 9, so up to ten rows);
     * only buildHistoryViews reads it.
     */
    private val trendsLimit: Int =
        BuzzSettings.buzzSearchHistoryConfig.value.expandLineCount ?: 9

    /**
     * These setters assign the same public fields that the listener classes read at click time.
     */
    fun setHistoryItemClickAction(action: (View, String) -> Unit) {
        historyItemClickAction = action
    }

    fun setTrendsItemClickAction(action: (View, BuzzHotWordsData) -> Unit) {
        trendsItemClickAction = action
    }

    fun setTrendsShowAction(action: (BuzzHotWordsData) -> Unit) {
        trendsShowAction = action
    }

    fun setTrendsViewMoreClickListener(listener: (View) -> Unit) {
        trendsViewMoreClickListener = listener
    }

    fun setViewMoreAction(action: () -> Unit) {
        viewMoreAction = action
    }

    private fun setupRowLayout() {
        requireViewById<FlexboxLayout>(R.id.rv_flex).run {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.FLEX_START
        }
    }

    private fun setupColumnLayout() {
        requireViewById<FlexboxLayout>(R.id.rv_flex).run {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.COLUMN
            alignItems = AlignItems.FLEX_START
        }
    }

    /**
     * Row state shared by buildHistoryViews and layoutItem: visibleCount is the 0-based row of the
     * last placed chip, and remainingWidth is the width left in that row; both must be reset
     * before each build.
     */
    private var visibleCount = 0
    /**
     * Reading contentWidth here works because the init block above runs before this initializer.
     */
    private var remainingWidth = contentWidth

    private fun styleTitle() {
        requireViewById<TextView>(R.id.tv_flex_title).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.tv_flex_title).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        requireViewById<TextView>(R.id.tv_flex_title).setTextColor(Color.BLACK)
        requireViewById<TextView>(R.id.tv_flex_title).textSize = 14f
        requireViewById<SSImageView>(R.id.iv_flex_title).visibility = View.GONE
    }

    /**
     * Order matters: the layout direction and cleared children come first, then the state reset,
     * because buildHistoryViews reads and mutates that state. This also hides tv_flex_more, so
     * setTrendsMoreClickListener must come afterwards if that link should show.
     */
    fun setHistoryItems(item : List<SearchHistoryRecord>, isLimited: Boolean) {
        setupRowLayout()
        requireViewById<FlexboxLayout>(R.id.rv_flex).removeAllViews()
        remainingWidth = contentWidth
        visibleCount = 0
        buildHistoryViews(item, isLimited).forEach { requireViewById<FlexboxLayout>(R.id.rv_flex).addView(it) }
        styleTitle()
        requireViewById<SSImageView>(R.id.iv_direct).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_flex_more).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_flex_title).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.tv_flex_title).text = resources.getText(R.string.m0)
    }

    /**
     * Showing tv_flex_more is a side effect here; a later setHistoryItems hides it again.
     */
    fun setTrendsMoreClickListener(listener: (View) -> Unit) {
        requireViewById<TextView>(R.id.tv_flex_more).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.tv_flex_more).setOnClickListener(TrendsMoreClickListener(DebouncedClickListener.DEFAULT_INTERVAL, listener))
    }

    /**
     * A later buildTrendsListView hides this button again, so call this after building.
     */
    fun setHistoryAllDeleteListener(listener: (View) -> Unit) {
        requireViewById<FrameLayout>(R.id.iv_flex_delete).visibility = View.VISIBLE
        requireViewById<FrameLayout>(R.id.iv_flex_delete).setOnClickListener(HistoryAllDeleteListener(DebouncedClickListener.DEFAULT_INTERVAL, listener))
    }

    private fun buildTrendsItem(data: BuzzHotWordsData) = SearchTrendsView(context).also {
        // Every trend fills the column width as a 48dp row with an 8dp gap
        // below.
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(48).toInt()).also { it.setMargins(0, 0, 0, DimenUtils.dpToPx(8).toInt()) }
        it.setBackgroundResource(R.drawable.l9)
        it.bindHotWords(data)
        it.setOnClickListener(TrendsItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this, data))
        // Only a change to visible calls trendsShowAction; becoming hidden is ignored.
        it.setOnVisibleChangedListener { visible -> if(visible) trendsShowAction?.invoke(data) }
    }

    /**
     * Switches rv_flex to a wrapping column and swaps the text title for the image title. It then
     * adds trend rows, then realtime rows, then one view-more row.
     */
    fun buildTrendsListView(item : BuzzHotWordsDataV2) {
        requireViewById<View>(R.id.view_div).visibility = View.GONE
        requireViewById<FrameLayout>(R.id.iv_flex_delete).visibility = View.GONE
        setupColumnLayout()
        requireViewById<FlexboxLayout>(R.id.rv_flex).removeAllViews()
        requireViewById<SSImageView>(R.id.iv_flex_title).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.tv_flex_title).visibility = View.GONE
        // Entries with empty text are skipped, and a null list adds nothing.
        item.trends?.let { it
            .filter { data -> data.text.isNotEmpty() }
            .forEach { data -> requireViewById<FlexboxLayout>(R.id.rv_flex).addView(buildTrendsItem(data)) }
        }
        // isRise is set on the passed object itself before binding, so the caller's data changes
        // too.
        item.realTimes?.let { it
            .filter { data -> data.text.isNotEmpty() }
            .forEach { data -> requireViewById<FlexboxLayout>(R.id.rv_flex).addView(buildTrendsItem(data.apply { isRise=true })) }
        }
        // The view-more row matches the 48dp trend rows, with 6dp above it; its clicks reach
        // trendsViewMoreClickListener through TrendsViewMoreClickListener.
        requireViewById<FlexboxLayout>(R.id.rv_flex).addView( TrendsViewMoreView(context).also {
            it.requireViewById<TextView>(R.id.tv_view_more).text = it.resources.getString(R.string.akv)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(48).toInt()).also { it.setMargins(0, DimenUtils.dpToPx(6).toInt(), 0, DimenUtils.dpToPx(8).toInt()) }
            it.orientation = LinearLayout.HORIZONTAL
            it.setOnClickListener(TrendsViewMoreClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
            it.setBackgroundResource(R.drawable.l9)
        } )
        requireViewById<TextView>(R.id.tv_flex_title).visibility = View.GONE
        requireViewById<FrameLayout>(R.id.iv_flex_delete).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_flex_desc).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.tv_flex_desc).text = resources.getText(R.string.mc)
    }

    fun setTrendsTitleClickListener(listener: (View) -> Unit) {
        requireViewById<ConstraintLayout>(R.id.title_layout).setOnClickListener(TrendsTitleClickListener(DebouncedClickListener.DEFAULT_INTERVAL, listener))
    }

    /**
     * All records become chips first. countRows decides whether collapsing applies, then
     * layoutItem replays the wrapping to choose which chips are kept.
     */
    private fun buildHistoryViews(data: List<SearchHistoryRecord>, isLimited: Boolean): List<View> {
        val viewList = data.map { BuzzSearchHintView(context).apply {
                bindSearchHint(it)
                setOnClickListener( HistoryItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this@BuzzSearchHintListView, it) )
            }}
        val maxRow = countRows(viewList)

        val result = mutableListOf<View>()

        // Collapse only when more than historyLimit line breaks occur; with the default 3 that
        // means five or more rows.
        if (isLimited && maxRow > historyLimit) {
            var isStart = true
            viewList.forEach {
                layoutItem(it, historyLimit, true, isStart)
                isStart = false
                // Rows before the limit are kept whole. On the limit row, a chip is kept only if
                // width is left after also reserving room for the view-all chip. For example, with
                // contentWidth 1000 and a view-all width of 200, a 500 chip starting row 3 leaves
                // 300 and stays, and a following 300 chip leaves 0 and is dropped.
                if (visibleCount < historyLimit || visibleCount == historyLimit && remainingWidth != 0) {
                    result.add(it)
                }
            }
            // Added last, so Flexbox puts it into the width reserved on the limit row.
            result.add(BuzzViewAllHistoryView(context).apply {
                adjustHintLayout()
                setOnClickListener(ViewAllClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this@BuzzSearchHintListView))
            })
        } else {
            var isStart = true
            viewList.forEach {
                layoutItem(it, trendsLimit, false, isStart)
                isStart = false
                // Keeps chips on rows 0 through trendsLimit; later chips are still measured but
                // not added.
                if (visibleCount <= trendsLimit) {
                    result.add(it)
                }
            }
        }
        return result
    }

    // Counts how many line breaks the views need when wrapped into rows of contentWidth.
    private fun countRows(viewList: List<View>): Int {
        var maxRow = 0
        // This local shadows the field, so counting leaves the layout state untouched.
        var remainingWidth = contentWidth
        viewList.forEach {
            it.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
            val childWidth = it.measuredWidth
            // With contentWidth 1000 and widths 600, 500, 300: 600 leaves 400, 500 wraps (count 1)
            // and leaves 500, and 300 leaves 200. The result is 1, meaning two rows.
            if (remainingWidth < childWidth) {
                maxRow += 1
                remainingWidth = contentWidth
                remainingWidth = when {
                    childWidth < remainingWidth -> remainingWidth - childWidth
                    else -> 0
                }
            } else {
                remainingWidth -= childWidth
            }
        }

        return maxRow
    }

    // Places one view in the current row; on the limit row, room is kept for the "view all" button.
    private fun layoutItem(view: View, limit: Int, isShowViewAll: Boolean, isStart: Boolean) {
        view.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
        val childWidth = view.measuredWidth
        // A wrap happens when the chip does not fit what is left; the new row starts with this
        // chip already on it.
        remainingWidth = if (remainingWidth < childWidth) {
            // The first chip opens row 0 even when it is wider than the starting width, so
            // visibleCount does not move.
            if (!isStart) {
                visibleCount += 1
            }

            // On the limit row of a collapsed list, the view-all width is also subtracted, so
            // later chips on that row leave space for it. A chip that cannot fit beside it leaves
            // 0.
            if (visibleCount == limit && isShowViewAll) {
                val viewAll = BuzzViewAllHistoryView(context)
                viewAll.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
                val viewAllWidth = viewAll.measuredWidth
                if (childWidth < contentWidth - viewAllWidth) {
                    contentWidth - childWidth - viewAllWidth
                } else {
                    0
                }
            } else {
                // A chip as wide as a row or wider fills it and leaves 0, so the next chip wraps.
                if (childWidth < contentWidth)
                    contentWidth - childWidth
                else
                    0
            }
        } else {
            // Never below 0, since this branch requires remainingWidth to be at least childWidth.
            remainingWidth - childWidth
        }
    }
}
