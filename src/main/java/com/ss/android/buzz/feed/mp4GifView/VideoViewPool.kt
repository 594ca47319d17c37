/*
 * Keeps reusable TTMediaViewUsingBuzzVideo views for one Context. obtain hands out a recycled view
 * or a newly initialised one and tracks it as active, release moves it back to the recycled list,
 * and recycleAll tears both lists down.
 */
package com.ss.android.buzz.feed.mp4GifView

import android.content.Context
import android.view.ViewGroup

class VideoViewPool(private val context: Context) {

    private val poolSize = 2
    private val activeViews = mutableListOf<TTMediaViewUsingBuzzVideo>()
    private val recycledViews = mutableListOf<TTMediaViewUsingBuzzVideo>()

    fun recycleAll() {
        recycledViews.forEach {
            it.release2()
            it.finish()
        }
        recycledViews.clear()

        // Active views are also detached from their parent before being finished.
        activeViews.forEach {
            it.release2()
            (it.parent as? ViewGroup)?.removeView(it)
            it.finish()
        }
        activeViews.clear()
    }

    fun obtain(setItem: (TTMediaViewUsingBuzzVideo) -> Unit): TTMediaViewUsingBuzzVideo {
        val view = if (recycledViews.isEmpty()) {
            TTMediaViewUsingBuzzVideo(context)
                .also { it.initWithContext(it.context) }
        } else {
            // Reuses the oldest recycled view first.
            recycledViews.removeAt(0)
        }
        setItem(view)
        activeViews.add(view)
        return view

    }

    fun release(view: TTMediaViewUsingBuzzVideo?, purifyItem: (TTMediaViewUsingBuzzVideo) -> Unit) {
        if (view == null) return
        purifyItem(view)
        activeViews.remove(view)
        recycledViews.add(view)
    }

}
