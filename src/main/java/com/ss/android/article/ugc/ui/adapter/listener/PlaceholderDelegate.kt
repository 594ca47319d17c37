/*
 * Gives CancelledState entries a bare View with no layout or content. They take up a list slot but
 * show nothing.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.CancelledState

class PlaceholderDelegate : me.drakeet.multitype.ItemViewBinder<CancelledState, PlaceholderViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlaceholderViewHolder {
        // No layout is inflated here; the plain View is built from the parent's context.
        val view = View(parent.context)
        return PlaceholderViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, data: CancelledState) {
        // Intentionally blank
    }
}
