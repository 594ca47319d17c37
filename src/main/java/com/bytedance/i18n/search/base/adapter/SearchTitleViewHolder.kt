/*
 * Holds a title row and writes the given text into its TextView with the id title on each bind.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class SearchTitleViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bindTitle(title: String) {
        // The view lookup runs on every bind, and the !! throws if the layout has no view with
        // that id.
        rootView.findViewById<TextView>(R.id.title)!!.text = title
    }
}
