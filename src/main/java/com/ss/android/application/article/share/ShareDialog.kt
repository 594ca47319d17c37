/*
 * Share dialog that shows a vertical list of rows, each row holding its own RecyclerView for one
 * inner list of action items. The outer adapter creates one row per inner list and hands the row's
 * RecyclerView to bindItems, which subclasses override to fill it. initViews sets up the outer
 * list and then hands the dialog to the callback, so setOnDialogCallback has to be called before
 * the views are built. onCreate refreshes the rows afterwards.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.share.callback.ShareDialogCallback
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionEvents
import com.ss.android.detailaction.DetailActionParams
import id.co.quavinia.R

open class ShareDialog(activity: Activity, val pagePosition: DetailActionParams, val data: List<List<ActionItem>>) : DetailActionEvents(activity) {

    companion object

    /**
     * The row count follows the size of data, and each inflated row must contain a view with the
     * id recyclerView.
     */
    private val adapter = object : RecyclerView.Adapter<ShareViewHolder>() {
        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
            bindItems(holder.recyclerView, data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.a2, parent, false)
            return ShareViewHolder(view)
        }
    }

    /**
     * Set in initViews; calling notifyAdapterChanged before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogRecyclerView: RecyclerView
    private var listener: ShareDialogCallback? = null


    fun setOnDialogCallback(listener: ShareDialogCallback?) {
        this.listener = listener
    }

    fun notifyAdapterChanged() {
        if (this.dialogRecyclerView.adapter == null) {
            return
        }
        this.dialogRecyclerView.adapter!!.notifyDataSetChanged()
    }

    /**
     * Hook for filling one row's inner list; the default leaves every row empty.
     */
    open fun bindItems(recyclerView: RecyclerView, list: List<ActionItem>) {
        // no-op by default
    }

    override fun initViews() {
        super.initViews()

        // dialogLayout must already exist here, which is why super.initViews runs first.
        dialogRecyclerView = dialogLayout!!.findViewById(R.id.recyclerView)!!
        dialogRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dialogRecyclerView.setHasFixedSize(true)
        dialogRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        dialogRecyclerView.adapter = adapter
        dialogRecyclerView.addItemDecoration(createItemDecoration())
        // The callback receives the dialog only after the list is fully set up.
        listener?.bindDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Refreshes the rows after the superclass has finished creating the dialog.
        notifyAdapterChanged()
    }

    inner class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion fails at once if the row layout has no view with the id
         * recyclerView.
         */
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)!!
    }
}
