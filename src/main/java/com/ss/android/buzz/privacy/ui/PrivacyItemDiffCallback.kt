/*
 * Tells a list diff which rows of the privacy list match and which are unchanged, across the four
 * row types the list holds.
 */
package com.ss.android.buzz.privacy.ui

import com.ss.android.buzz.privacy.model.DividerItem
import com.ss.android.buzz.privacy.model.PageItem
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.model.SectionItem
import com.ss.android.utils.ui.ListDiffCallback

class PrivacyItemDiffCallback : ListDiffCallback<Any>() {
    /**
     * Rows match by type alone, so any two PrivacyItems match. For example, old [Section,
     * PrivacyItem A] against new [Section, PrivacyItem B] pairs A with B as a changed row, and
     * rows of any other type never match.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        with(oldItems[oldItemPosition] to newItems[newItemPosition]) {
            return first is PrivacyItem && second is PrivacyItem ||
                first is PageItem && second is PageItem ||
                first is SectionItem && second is SectionItem ||
                first is DividerItem && second is DividerItem
        }
    }

    /**
     * PrivacyItems use the base comparison and PageItems compare by title only; matched dividers
     * and sections always count as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        with(oldItems[oldItemPosition] to newItems[newItemPosition]) {
            return if (first is PrivacyItem && second is PrivacyItem) {
                super.areContentsTheSame(oldItemPosition, newItemPosition)
            } else if (first is PageItem && second is PageItem) {
                (first as PageItem).title == (second as PageItem).title
            } else {
                (first is DividerItem && second is DividerItem) ||
                    (first is SectionItem && second is SectionItem)
            }
        }
    }
}
