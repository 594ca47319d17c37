package com.bytedance.i18n.lynx.page

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * What a Lynx page's list under a coordinator layout is watched with while it scrolls.
 */
interface Checks {
    fun createScrollListener(context: Context): RecyclerView.OnScrollListener
}
