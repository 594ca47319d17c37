/*
 * Gives every RecyclerView item the same halfSpacing inset on all four sides, so neighbouring
 * items sit twice halfSpacing apart and edge items sit halfSpacing from the list's bounds.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView item间的间距
 */
internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = UgcEditMediaSectionFragment.halfSpacing
        outRect.left = UgcEditMediaSectionFragment.halfSpacing
        outRect.bottom = UgcEditMediaSectionFragment.halfSpacing
        outRect.top = UgcEditMediaSectionFragment.halfSpacing
    }
}
