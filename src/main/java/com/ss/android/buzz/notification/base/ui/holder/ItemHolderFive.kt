package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Inflates without attaching to parent, because RecyclerView attaches item views itself.
 */
class ItemHolderFive(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ys, parent, false)), LayoutContainer {

    override val containerView: View?
        get() = itemView

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each view is found once and kept in viewCache. A null containerView returns null, and ids
     * not found are searched again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cacheView = viewCache?.get(id)
        if (cacheView == null) {
            val container = containerView ?: return null
            cacheView = container.findViewById(id)
            viewCache?.put(id, cacheView)
        }
        return cacheView
    }
}
