package com.ss.android.buzz.feed.framework.headerfooter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.uilib.feed.footer.ListFooter

/**
 * The footer's states over the row that the factory creates.
 */
fun HeaderFooterViewFactory.createListFooter(inflater: LayoutInflater, parent: ViewGroup): ListFooter =
    ListFooter(createViewHolder(inflater, parent).itemView)
