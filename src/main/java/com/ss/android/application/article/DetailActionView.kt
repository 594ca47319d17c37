/*
 * Shows rows of action items inside the share dialog it extends, one horizontal list per row, and
 * sends item clicks to the given action listener. The base dialog calls bindItems for each row.
 * After the base onCreate finishes, the adapters are refreshed. An optional share callback is
 * bound to the dialog once the base class attaches its own listeners.
 */
package com.ss.android.application.article

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.share.ShareDialog
import com.ss.android.application.article.share.callback.ShareDialogCallback
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionAdapter
import com.ss.android.detailaction.DetailActionEvents
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.detailaction.WrapHeightLinearLayoutManager
import com.ss.android.uilib.util.DimenUtils

open class DetailActionView(
    context: Activity,
    pagePosition: DetailActionParams,
    val actionListener: DetailActionEvents.ActionListener<*, *>,
    mData: List<List<ActionItem>>
) : ShareDialog(context, pagePosition, mData) {
    /**
     * Set this before the base dialog calls attachListener, or the callback is never bound.
     */
    var shareListener: ShareDialogCallback? = null
    override fun attachListener() {
        super.attachListener()
        shareListener?.bindDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notifyAdapterChanged()
    }

    override fun bindItems(rv: RecyclerView, data: List<ActionItem>) {
        // Each row gets its own layout manager, which sizes its height to its items.
        rv.layoutManager = WrapHeightLinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        rv.setHasFixedSize(true)
        if (data.isEmpty()) {
            // As GONE, an empty row takes no space and never gets an adapter.
            DimenUtils.setVisibility(rv, View.GONE)
        } else {
            // startIndex and endIndex come from the base dialog and pass through unchanged.
            rv.adapter = DetailActionAdapter(
                context, if (actionListener is DetailActionEvents.ActionListener<*, *>) actionListener else null,
                data, this, startIndex, endIndex
            )
        }
    }
}
