/*
 * Displays a mixed list of editor panel rows by registering a delegate for each item class and
 * diffing every new list against the previous one. The constructor callbacks are passed into the
 * delegates, so taps on category, music and apply rows and the state rows' onDone events reach the
 * caller. The diffCallback keeps the list from the previous updateItems call, and each new list is
 * compared against it.
 */
package com.ss.android.article.ugc.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.article.ugc.base.BaseAdapter
import com.ss.android.article.ugc.ui.adapter.delegate.ClickableItemDelegate
import com.ss.android.article.ugc.ui.adapter.delegate.EmptyItemDelegate
import com.ss.android.article.ugc.ui.adapter.delegate.ListenedItemDelegate
import com.ss.android.article.ugc.ui.adapter.delegate.PlainItemDelegate
import com.ss.android.article.ugc.ui.adapter.listener.ActionCallback
import com.ss.android.article.ugc.ui.adapter.listener.CategoryDelegate
import com.ss.android.article.ugc.ui.adapter.listener.HeaderDelegate
import com.ss.android.article.ugc.ui.adapter.listener.ImageItemDelegate
import com.ss.android.article.ugc.ui.adapter.listener.PlaceholderDelegate
import com.ss.android.article.ugc.ui.adapter.listener.SongListDelegate
import com.ss.android.article.ugc.ui.adapter.listener.ValueCallback2
import com.ss.android.article.ugc.ui.bean.ApplyItem
import com.ss.android.article.ugc.ui.bean.CancelledState
import com.ss.android.article.ugc.ui.bean.CategoryItem
import com.ss.android.article.ugc.ui.bean.FailureState
import com.ss.android.article.ugc.ui.bean.HeaderItem
import com.ss.android.article.ugc.ui.bean.IdleState
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.LoadingState
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.SuccessState

class EditorPanelAdapter(
  categoryListener: ValueCallback2<CategoryItem>,
  clickListener: ValueCallback2<MusicItem>?,
  applyListener: ValueCallback2<ApplyItem>,
  listener: ActionCallback? = null,
  starListener: ValueCallback2<MusicItem>? = null,
) : BaseAdapter() {
  private val headerDelegate = HeaderDelegate()
  /**
   * ApplyItem rows are drawn by a CategoryDelegate wired to applyListener, and CategoryItem rows
   * by an ImageItemDelegate wired to categoryListener.
   */
  private val applyDelegate = CategoryDelegate(applyListener)
  private val categoryDelegate = ImageItemDelegate(categoryListener)
  private val musicDelegate = SongListDelegate(clickListener, starListener)
  /**
   * A single instance lives as long as the adapter because it carries the previous list from one
   * updateItems call to the next.
   */
  private val diffCallback = ItemDiffCallback()

  /**
   * The nine item classes each get their own delegate, and the LoadingState and SuccessState
   * delegates share the same optional listener, so either can trigger onDone.
   */
  init {
    register(HeaderItem::class.java, headerDelegate)
    register(CategoryItem::class.java, categoryDelegate)
    register(MusicItem::class.java, musicDelegate)
    register(ApplyItem::class.java, applyDelegate)
    register(IdleState::class.java, EmptyItemDelegate())
    register(LoadingState::class.java, ListenedItemDelegate(listener))
    register(SuccessState::class.java, ClickableItemDelegate(listener))
    register(FailureState::class.java, PlainItemDelegate())
    register(CancelledState::class.java, PlaceholderDelegate())
  }

  /**
   * The pool is updated before the diff is dispatched, so the adapter already holds the new items
   * when the insert, remove and change notifications arrive; on the first call the old list is
   * empty, so three items give three inserts.
   */
  fun updateItems(items: List<ListItem>) {
    updatePool(items)
    diffCallback.setItems(items)
    // Passing false turns off move detection, so a reordered row is reported as a removal plus an
    // insertion.
    val diffResult = DiffUtil.calculateDiff(diffCallback, false)
    diffResult.dispatchUpdatesTo(this)
  }
}
