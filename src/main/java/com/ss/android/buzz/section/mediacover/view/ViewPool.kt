/*
 * Keeps free lists of reusable image and video cover items for one context. The obtain methods
 * take the oldest pooled item, otherwise build a new one; for images, a preloaded view from
 * ViewCacheStats is tried first and hit and miss counts are recorded. recycle resets an item with
 * reset2 and pools it once, so recycling the same item twice does not duplicate it.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.view.View
import com.ss.android.buzz.feed.mp4GifView.Mp4ReusableViewItem
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.kit.DebugUtils

class ViewPool(val context: Context) {

    private val imageItems = ArrayList<ImageMultiImageViewItem>()
    private val videoItems = ArrayList<Mp4ReusableViewItem>()

    fun clear() {
        imageItems.clear()
        videoItems.clear()
    }

    fun obtainVideoItem(): Mp4ReusableViewItem {
        return when {
            videoItems.size > 0 -> videoItems.removeAt(0)
            else -> Mp4ReusableViewItem(context)
        }
    }

    fun obtainImageItem(): ImageMultiImageViewItem {
        val imageItemView: ImageMultiImageViewItem
        if (imageItems.size > 0) {
            imageItemView = imageItems.removeAt(0)
        } else {
            // Reuse a preloaded view when the cache has one, otherwise create a new one
            val cachedView = ViewCacheStats.obtainCachedView(ImageMultiImageViewItem::class.java)
            val view: View = if (cachedView != null) {
                DebugUtils.isDebugMode()
                ViewCacheStats.counters.hitCount.incrementAndGet()
                cachedView
            } else {
                ImageMultiImageViewItem(context).also {
                    ViewCacheStats.counters.missCount.incrementAndGet()
                    DebugUtils.isDebugMode()
                }
            }
            // The cached view is cast without a check, so a view of another type would throw
            // ClassCastException here.
            imageItemView = view as ImageMultiImageViewItem
        }
        // A non-empty item is logged as a non-fatal exception but still handed out.
        if (!imageItemView.isEmpty()) {
            ErrorReporter.logException(RuntimeException("ImageItemView not recycle correct"))
        }
        return imageItemView
    }

    fun recycle(item: MediaCoverView?) {
        if (item == null) return
        // Items of any other MediaCoverView type are reset but not pooled.
        item.reset2()
        if (item is ImageMultiImageViewItem) {
            if (item !in imageItems) {
                imageItems.add(item)
            }
        } else if (item is Mp4ReusableViewItem) {
            if (item !in videoItems) {
                videoItems.add(item)
            }
        }
    }
}
