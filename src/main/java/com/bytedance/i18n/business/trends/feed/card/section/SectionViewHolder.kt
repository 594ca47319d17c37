/*
 * View holder exposing the plain spacer View that SectionBinder resizes on bind.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
