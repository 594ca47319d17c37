/*
 * Inflates privacy_section_header for each SafetySettingsHeader in the multitype list and writes
 * its title; the holder looks the view up once at creation, so binding only sets text.
 */
package com.ss.android.buzz.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.privacy.model.SafetySettingsHeader
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/** A section title of the privacy settings page. */
class SafetySettingsHeaderBinder :
    ItemViewBinder<SafetySettingsHeader, SafetySettingsHeaderBinder.HeaderViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        HeaderViewHolder(inflater.inflate(R.layout.privacy_section_header, parent, false))

    override fun onBindViewHolder(holder: HeaderViewHolder, item: SafetySettingsHeader) {
        holder.titleView.text = item.title
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Fails at holder creation if the layout has no view with the id title.
         */
        val titleView: SSTextView = view.findViewById(R.id.title)!!
    }
}
