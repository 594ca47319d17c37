/*
 * Tells DiffUtil how one list of panel rows maps onto the next, holding both lists itself.
 * setItems turns the current list into the old one, so each diff runs against the data from the
 * previous call; before any call, both lists are empty. Music rows match on music.id and category
 * rows on info.id, every LoadingState matches any LoadingState and every SuccessState matches any
 * SuccessState, other ListItems match by equals, and anything else matches only by reference. Only
 * MusicItem contents can differ, and the payload flags which field changed.
 */
package com.ss.android.article.ugc.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.article.ugc.ui.bean.CategoryItem
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.LoadingState
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.SuccessState

class ItemDiffCallback : DiffUtil.Callback() {
  private var oldItems = emptyList<Any>()
  /**
   * Starts as the same empty list, so a diff before setItems compares zero rows to zero rows.
   */
  private var newItems: List<Any> = oldItems

  override fun getOldListSize(): Int {
    return oldItems.size
  }

  override fun getNewListSize(): Int {
    return newItems.size
  }

  fun setItems(data: List<Any>) {
    oldItems = newItems
    newItems = data
  }

  /**
   * DiffUtil calls this only for pairs that areItemsTheSame accepted; every non-music pair reports
   * equal contents, so those rows never get a change notification.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = oldItems[oldItemPosition]
    val newItem = newItems[newItemPosition]
    return when {
      oldItem is MusicItem && newItem is MusicItem -> {
        oldItem.status == newItem.status && oldItem.starStatus == newItem.starStatus
      }

      else -> true
    }
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = oldItems[oldItemPosition]
    val newItem = newItems[newItemPosition]
    return when {
      oldItem is MusicItem && newItem is MusicItem -> {
        oldItem.music.id == newItem.music.id
      }

      oldItem is CategoryItem && newItem is CategoryItem -> {
        oldItem.info.id == newItem.info.id
      }

      oldItem is LoadingState && newItem is LoadingState -> true
      oldItem is SuccessState && newItem is SuccessState -> true
      // Uses the item's equals, which for data classes compares all properties.
      oldItem is ListItem && newItem is ListItem -> oldItem == newItem
      else -> oldItem === newItem
    }
  }

  /**
   * Called for matched pairs whose contents differ; bit 0x1 marks a status change and 0x2 a star
   * change, so a row whose status and starStatus both changed gets 3.
   */
  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val oldItem = oldItems[oldItemPosition]
    val newItem = newItems[newItemPosition]
    return when {
      oldItem is MusicItem && newItem is MusicItem -> {
        // Starts as null so that a music pair with neither field changed yields no payload rather
        // than 0.
        var flags: Int? = null

        if (oldItem.status != newItem.status) {
          flags = (flags ?: 0) or 0x1
        }
        if (oldItem.starStatus != newItem.starStatus) {
          flags = (flags ?: 0) or 0x2
        }

        flags
      }

      else -> null
    }
  }
}
