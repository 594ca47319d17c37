/*
 * Supplies spacer rows for a multitype list. Each SectionPadding becomes an empty View whose
 * height fills the parent and whose width depends on the item's wide flag.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.utils.dp2px
import me.drakeet.multitype.ItemViewBinder

class SectionBinder : ItemViewBinder<SectionPadding, SectionViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SectionViewHolder {
        return SectionViewHolder(View(inflater.context))
    }

    /**
     * Layout params are replaced on every bind, so a recycled spacer takes the width of its new
     * item: 16 through dp2px when wide, otherwise 12.
     */
    override fun onBindViewHolder(vh: SectionViewHolder, data: SectionPadding) {
        if (data.wide) {
            vh.rootView.layoutParams = ViewGroup.LayoutParams(
                16.dp2px(vh.rootView.context).toInt(), ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            vh.rootView.layoutParams = ViewGroup.LayoutParams(
                12.dp2px(vh.rootView.context).toInt(), ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
