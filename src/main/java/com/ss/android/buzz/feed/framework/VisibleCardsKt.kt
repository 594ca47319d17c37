/*
 * Extension helpers that find which feed cards of an AbsArticleRecycleViewBase are on screen,
 * either as card views or as FeedCard items of a FeedExtendAdapter. Each reads the visible
 * position range of a LinearLayoutManager and returns null if the layout manager or adapter has
 * another type, or if either position is negative. Item lookups go through cardAtIndex, which
 * reports positions outside the adapter's items and yields null for them.
 */
package com.ss.android.buzz.feed.framework

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.ss.android.buzz.card.view.BuzzCard
import com.ss.android.buzz.util.ViewContentPercentProvider
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import com.ss.android.utils.ErrorReporter

/**
 * Returns the visible fraction of the measured height; for example, 300 visible pixels of a
 * 400-pixel view gives 0.75. It returns 0 when no part of the view is on screen.
 */
fun View.getShowViewPercent(): Float {
    val visibleRect = Rect()
    return if (!getGlobalVisibleRect(visibleRect)) {
        // 不可见
        0f
    } else {
        visibleRect.height().toFloat() / measuredHeight.toFloat()
    }
}

/**
 * An empty list becomes null, so callers only need one check.
 */
fun AbsArticleRecycleViewBase.findNotEmptyVisibleCardViews() = findVisibleCardViews()?.takeUnless { it.isNullOrEmpty() }

fun AbsArticleRecycleViewBase.findVisibleCardViews(): List<BuzzCard<*, *, *>>? {
    return (layoutManager as? LinearLayoutManager)?.let {
        val firstVisibleIndex = it.findFirstVisibleItemPosition()
        val lastVisibleIndex = it.findLastVisibleItemPosition()
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) return null

        mutableListOf<BuzzCard<*, *, *>>().apply {
            for (i in firstVisibleIndex..lastVisibleIndex) {
                it.findViewByPosition(i)?.let { view -> if (view is BuzzCard<*, *, *>) add(view) }
            }
        }
    }
}

/**
 * Views are sorted by visible height ratio before their adapter positions are turned into cards.
 * If the most visible view does not resolve to a FeedCard, the next most visible one is used
 * instead.
 */
fun AbsArticleRecycleViewBase.findMaxVisibleCard(): FeedCard? {
    return (layoutManager as? LinearLayoutManager)?.let {
        val firstVisibleIndex = it.findFirstVisibleItemPosition()
        val lastVisibleIndex = it.findLastVisibleItemPosition()
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) return null

        val adp = adapter as? FeedExtendAdapter ?: return null

        return (firstVisibleIndex..lastVisibleIndex).mapNotNull {
            layoutManager?.findViewByPosition(it)
        }.sortedByDescending {
            // visible height ratio, largest first
            val rect = Rect()
            it.getGlobalVisibleRect(rect)
            rect.height() * 1.0f / it.measuredHeight
        }.asSequence().mapNotNull {
            // Maps the view back to its adapter slot; the first view that resolves to a FeedCard
            // wins.
            cardAtIndex(adp, getChildAdapterPosition(it))
        }.toList().firstOrNull()
    }
}

fun AbsArticleRecycleViewBase.findVisibleCardList(): List<FeedCard>? {
    return (layoutManager as? LinearLayoutManager)?.let {
        val firstVisibleIndex = it.findFirstVisibleItemPosition()
        val lastVisibleIndex = it.findLastVisibleItemPosition()
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) return null

        val adp = adapter as? FeedExtendAdapter ?: return null

        return mutableListOf<FeedCard>().apply {
            for (i in firstVisibleIndex..lastVisibleIndex) {
                cardAtIndex(adp, i)?.let { card -> add(card) }
            }
        }
    }
}

fun AbsArticleRecycleViewBase.findCardListWhichShowNinetyPercent(): List<FeedCard>? {
    return (layoutManager as? LinearLayoutManager)?.let {
        val firstVisibleIndex = it.findFirstVisibleItemPosition()
        val lastVisibleIndex = it.findLastVisibleItemPosition()
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) return null

        val adp = adapter as? FeedExtendAdapter ?: return null

        return mutableListOf<FeedCard>().apply {
            for (i in firstVisibleIndex..lastVisibleIndex) {
                // Only positions inside the items list must reach 90 percent, using the view's own
                // content percentage when it provides one. Any other position goes to cardAtIndex,
                // which reports it and adds nothing.
                val card = if (i >= 0 && i < adp.items.size) {
                    val v = layoutManager?.findViewByPosition(i)
                    val percent = if (v is ViewContentPercentProvider) v.getViewContentPercent() else v?.getShowViewPercent()
                    if (percent != null && percent >= 0.9) adp.items[i] as? FeedCard else null
                } else {
                    cardAtIndex(adp, i)
                }
                card?.let { visibleCard -> add(visibleCard) }
            }
        }
    }
}

fun AbsArticleRecycleViewBase.findFirstKeyViewWhichShowXPercentOrNull(key: String, percent0To1: Float): BuzzCard<*, *, *>? {
    return findNotEmptyVisibleCardViews()?.firstOrNull {
        it.getShowPercentFor(key) >= percent0To1
    }
}

/**
 * The extension receiver compiles to a first parameter, so both functions would have the same JVM
 * signature; this one therefore gets a separate JVM name.
 */
@JvmName("findFirstKeyViewOf")
fun findFirstKeyViewWhichShowXPercentOrNull(list: AbsArticleRecycleViewBase, key: String, percent0To1: Float): BuzzCard<*, *, *>? =
    list.findFirstKeyViewWhichShowXPercentOrNull(key, percent0To1)

/**
 * A position at or past the end (for example, index 5 with size 5) or a negative one, such as
 * RecyclerView's -1 for no position, is passed to ErrorReporter.report with the index and size,
 * then yields null.
 */
private fun cardAtIndex(adp: FeedExtendAdapter, index: Int): FeedCard? {
    val size = adp.items.size
    return when {
        index >= size -> IndexOutOfBoundsException("maxVisibleCard: Index: $index, Size: $size").also {
            ErrorReporter.report(it)
        }.let { null }
        // Items that are not FeedCard give null without a report.
        index >= 0 -> adp.items[index] as? FeedCard
        else -> {
            IllegalArgumentException("maxVisibleCard: can not find child view, Index: $index, Size: $size").also {
                ErrorReporter.report(it)
            }.let { null }
        }
    }
}
