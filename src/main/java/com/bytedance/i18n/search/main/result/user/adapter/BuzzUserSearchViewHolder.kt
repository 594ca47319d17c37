/*
 * Holds the row typed as BuzzUserSearchEntryView, so the adapter can call bind and set listeners
 * on it directly.
 */
package com.bytedance.i18n.search.main.result.user.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.user.view.BuzzUserSearchEntryView

class BuzzUserSearchViewHolder(val view: BuzzUserSearchEntryView) : RecyclerView.ViewHolder(view)
