/*
 * Binds a PageItem to a row that shows its title. Tapping the row opens the item's url through the
 * router's openUrl, using the row's context.
 */
package com.ss.android.buzz.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.privacy.model.PageItem
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class PageItemBinder : ItemViewBinder<PageItem, PageItemBinder.PageItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        PageItemViewHolder(inflater.inflate(R.layout.a0f, parent, false))

    override fun onBindViewHolder(holder: PageItemViewHolder, pageItem: PageItem) {
        holder.titleView.text = pageItem.title
        // The listener is replaced on every bind, so a recycled row opens the url of the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            openUrl(pageItem.url, holder.itemView.context)
        }
    }

    class PageItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: SSTextView = view.findViewById(R.id.title)!!
    }
}
