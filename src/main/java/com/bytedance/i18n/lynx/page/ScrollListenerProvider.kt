package com.bytedance.i18n.lynx.page

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A watcher for a Lynx page's list while it scrolls (its frame rate); null where there is none.
 */
interface ScrollListenerProvider {
    fun createScrollListener(context: Context): RecyclerView.OnScrollListener?
}
