/*
 * Inflates privacy_export_item rows for ExportItem entries, showing title and description; a click
 * passes the item's url, which ExportItem fills from its link argument, to the router.
 */
package com.ss.android.buzz.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.privacy.model.ExportItem
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/** The row that opens the page where the user asks for a copy of their data. */
class ExportItemBinder : ItemViewBinder<ExportItem, ExportItemBinder.ExportItemViewHolder>() {
    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ExportItemViewHolder(inflater.inflate(R.layout.privacy_export_item, parent, false))

    override fun onBindViewHolder(holder: ExportItemViewHolder, item: ExportItem) {
        holder.titleView.text = item.title
        holder.descriptionView.text = item.description
        // The listener is set again on each bind, so a recycled row opens the url of the item
        // bound last.
        holder.itemView.setOnClickListener {
            openUrl(item.url, holder.itemView.context)
        }
    }

    class ExportItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make a layout lacking these ids fail when the holder is created.
         */
        val titleView: SSTextView = view.findViewById(R.id.item_title)!!
        val descriptionView: SSTextView = view.findViewById(R.id.item_description)!!
    }
}
