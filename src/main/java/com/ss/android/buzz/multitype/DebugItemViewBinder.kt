/*
 * Shows rows for items of any type as placeholders. onCreateViewHolder chooses one of two layouts
 * based on the debug view flag. onBindViewHolder, when that flag is on, writes the item's simple
 * class name into the row's holder_view text. The flag is queried again on every create and bind
 * call, so it is read independently at creation and at binding.
 */
package com.ss.android.buzz.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Fallback binder for items of any type; in debug view mode it shows the item's class name.
 */
class DebugItemViewBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // The layout is fixed when the holder is created, so a later flag change affects only what
        // binding writes, not which layout the row has.
        return if (ServiceFactory.getService(ApplicationProvider::class.java).isDebugViewEnabled()) {
            ItemViewHolder(inflater.inflate(R.layout.a01, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.a00, parent, false))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any
    ) {
        // A holder of another type is either rethrown, when throw-on-error is on, or only
        // reported; in the reported case binding carries on to the debug-text step below.
        if (holder !is ItemViewHolder) {
            val e =
                IllegalArgumentException("wrong view holder type: $holder\nfor item: $item")
            if (ServiceFactory.getService(ApplicationProvider::class.java).isThrowOnErrorEnabled()) {
                throw e
            } else {
                ErrorReporter.reportThrowable(e)
            }
        }

        if (ServiceFactory.getService(ApplicationProvider::class.java).isDebugViewEnabled()) {
            // This is the simple name of the runtime class; for example, a String item yields
            // String.
            val className = item::class.java.simpleName
            // The safe call skips setting text when the inflated layout has no holder_view.
            holder.itemView.findViewById<TextView>(R.id.holder_view)?.let {
                it.text =
                    holder.itemView.resources.getString(R.string.oe,
                        0,
                        className
                    )
            }
        }
    }
}
