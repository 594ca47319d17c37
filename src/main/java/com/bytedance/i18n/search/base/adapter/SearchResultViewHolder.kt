/*
 * Plain holder for search result rows; it keeps only the view.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
