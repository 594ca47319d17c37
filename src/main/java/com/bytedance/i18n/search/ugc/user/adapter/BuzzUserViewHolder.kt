/*
 * Holds a BuzzUserPickEntryView so user suggestion rows can be recycled.
 */
package com.bytedance.i18n.search.ugc.user.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.user.view.BuzzUserPickEntryView

class BuzzUserViewHolder(val view: BuzzUserPickEntryView) : RecyclerView.ViewHolder(view)
