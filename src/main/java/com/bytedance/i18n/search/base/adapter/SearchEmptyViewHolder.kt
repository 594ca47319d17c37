/*
 * Fills the empty-state row from a SearchState.Content2.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.SearchState
import id.co.quavinia.R

class SearchEmptyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bindEmptyState(state: SearchState.Content2) {
        // An empty text falls back to R.string.nj; the icon is GONE rather than INVISIBLE when not
        // visible, so it takes no space.
        view.findViewById<TextView>(R.id.empty_text)?.text = if (state.text.isNotEmpty()) state.text else view.resources.getString(R.string.nj)
        view.findViewById<ImageView>(R.id.empty_icon)?.visibility = if (state.visible) View.VISIBLE else View.GONE
    }
}
