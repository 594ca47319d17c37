package com.ss.android.application.article.share

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionParams

/**
 * A share panel whose subclass binds each row itself, with its own item paddings (half: between
 * items, full: at the row's ends).
 */
abstract class BaseShareDialog(activity: Activity, pagePosition: DetailActionParams, data: List<List<ActionItem>>) :
    ShareDialog(activity, pagePosition, data) {

    abstract fun getHalfPadding(): Int

    abstract fun getFullPadding(): Int

    abstract fun bindRecyclerView(recyclerView: RecyclerView, list: List<ActionItem>)

    override fun bindItems(recyclerView: RecyclerView, list: List<ActionItem>) {
        bindRecyclerView(recyclerView, list)
    }

    /**
     * The panel's inflated layout, null before onCreate.
     */
    fun getDialogView(): View? = dialogLayout

    /**
     * The list that holds the rows.
     */
    fun getContentContainer(): View = dialogRecyclerView
}
