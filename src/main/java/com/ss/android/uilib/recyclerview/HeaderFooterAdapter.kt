/*
 * Wraps a subclass's item list with an optional header, footer and empty-state row. getItemCount
 * works out that layout and records in emptyShown whether the empty row replaces the items.
 * getItemViewType and the final create and bind methods send reserved view types to the matching
 * ViewProducer and all other types to the subclass's abstract hooks. Subclasses supply getItems,
 * onCreateItemViewHolder and onBindItemViewHolder.
 */
package com.ss.android.uilib.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class HeaderFooterAdapter<VH : RecyclerView.ViewHolder, Bean> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var emptyViewProducer: ViewProducer? = null
    var headerViewProducer: ViewProducer? = null
    @JvmField
    var footerViewProducer: ViewProducer? = null
    /**
     * Updated as a side effect of getItemCount, so it reflects the most recent call; readers use
     * it without recomputing it.
     */
    var emptyShown: Boolean = false

    abstract fun getItems(): List<Bean>

    /**
     * Example: 3 items with a header and a footer give 5, with the header at 0, items at 1 to 3
     * and the footer at 4. With no items, an empty producer and a header, the count is 2 (header,
     * then empty row) and the footer is not counted.
     */
    override fun getItemCount(): Int {
        var count = getItems().size
        if (count == 0 && emptyViewProducer != null) {
            this.emptyShown = true
            return if (headerViewProducer != null) 2 else 1
        }

        if (headerViewProducer != null) {
            count++
        }
        if (footerViewProducer != null) {
            count++
        }
        this.emptyShown = false
        return count
    }

    /**
     * Maps an adapter position to an index into getItems(). The header position 0 maps to -1, so
     * the result only makes sense for item rows.
     */
    fun toDataPosition(position: Int): Int {
        return if (headerViewProducer != null) {
            position - 1
        } else {
            position
        }
    }

    fun getItem(position: Int): Bean {
        return getItems().get(toDataPosition(position))
    }

    /**
     * indexOf gives -1 for a bean that is not present, and the header shift is skipped so that -1
     * is returned unchanged.
     */
    fun getItemPosition(bean: Bean): Int {
        var pos = getItems().indexOf(bean)

        if (pos >= 0 && headerViewProducer != null) {
            return pos + 1
        }
        return pos
    }

    /**
     * Unlike assigning the property directly, this path notifies the RecyclerView. itemCount is
     * read after the assignment, so itemCount - 1 is the new footer's own position.
     */
    fun setFooterViewProducer(footerViewProducer: ViewProducer) {
        if (this.footerViewProducer !== footerViewProducer) {
            val replaced = this.footerViewProducer != null
            this.footerViewProducer = footerViewProducer
            // In the empty state the footer is not counted, so nothing is reported. A replaced
            // footer keeps its slot, so it is reported as changed rather than inserted.
            if (!emptyShown) {
                if (replaced) notifyItemChanged(itemCount - 1) else notifyItemInserted(itemCount - 1)
            }
        }
    }

    /**
     * Checks run in the order header, footer, empty. So in the empty state with a header, position
     * 0 is the header and 1 is the empty row. For item rows, any custom type that equals a
     * reserved value is rejected.
     */
    final override fun getItemViewType(position: Int): Int {
        if (this.headerViewProducer != null && position == 0) {
            return HEADER_TYPE
        }
        // Reading itemCount here also refreshes emptyShown before the !emptyShown check reads it.
        if (this.footerViewProducer != null && position == itemCount - 1 && !emptyShown) {
            return FOOTER_TYPE
        }

        if (emptyShown) {
            return EMPTY_TYPE
        }

        var viewType: Int
        if (headerViewProducer != null) {
            viewType = getCustomViewType(position - 1)
        } else {
            viewType = getCustomViewType(position)
        }

        if (viewType == EMPTY_TYPE || viewType == FOOTER_TYPE || viewType == HEADER_TYPE) {
            throw IllegalStateException("getViewType conflicts : $viewType")
        }
        return viewType
    }

    /**
     * Receives the data position, header already subtracted, despite the parameter name; the
     * default puts every item in one type.
     */
    open fun getCustomViewType(viewType: Int) : Int {
        return 0
    }

    /**
     * Item holders receive the raw adapter position, not the data position. A subclass with a
     * header must use toDataPosition or getItem to find its bean.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            HEADER_TYPE -> {
                this.headerViewProducer!!.bindViewHolder(holder)
            }

            FOOTER_TYPE -> {
                this.footerViewProducer!!.bindViewHolder(holder)
            }

            EMPTY_TYPE -> {
                this.emptyViewProducer!!.bindViewHolder(holder)
            }

            else -> onBindItemViewHolder(holder as VH, position)
        }

    }

    /**
     * Each `!!` requires that producer to still be set when the RecyclerView creates a holder of
     * its type.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_TYPE -> {
                this.headerViewProducer!!.createViewHolder(parent)
            }

            FOOTER_TYPE -> {
               this.footerViewProducer!!.createViewHolder(parent)
            }

            EMPTY_TYPE -> {
                this.emptyViewProducer!!.createViewHolder(parent)
            }

            else -> onCreateItemViewHolder(parent, viewType)
        }
    }

    abstract fun onBindItemViewHolder(holder: VH, position: Int)

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * The default ignores payloads and does a full bind.
     */
    open fun onBindItemViewHolderWithPayloads(holder: VH, position: Int, payloads: List<Any>) {
        onBindItemViewHolder(holder, position)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder.itemViewType) {
            HEADER_TYPE -> {
                this.headerViewProducer!!.bindViewHolderWithPayloads(holder, payloads)
            }

            FOOTER_TYPE -> {
                this.footerViewProducer!!.bindViewHolderWithPayloads(holder, payloads)
            }

            EMPTY_TYPE -> {
                this.emptyViewProducer!!.bindViewHolderWithPayloads(holder, payloads)
            }

            else -> onBindItemViewHolderWithPayloads(holder as VH, position, payloads)
        }
    }

    /**
     * The values are 1073741823, 536870911 and 2147483647, all distinct.
     */
    companion object {
        // Reserved view types; item view types must not use these values
        private val HEADER_TYPE = Int.MAX_VALUE shr 1
        private val FOOTER_TYPE = Int.MAX_VALUE shr 2
        private val EMPTY_TYPE = Int.MAX_VALUE
    }

}
