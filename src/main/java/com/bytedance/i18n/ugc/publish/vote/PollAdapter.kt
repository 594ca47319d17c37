/*
 * Turns a list of poll option beans into rows for a multi-type list. updatePolls picks one of two
 * row families, depending on whether any option has a file path, and may append an add row. It
 * then submits the rows through PollDiffCallback. Row binders report clicks and edits to the inner
 * listener, which unwraps each row to its PollContentBean and forwards it to the
 * PollActionListener given at construction.
 */
package com.bytedance.i18n.ugc.publish.vote

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.alternate.AltPollPreset
import com.bytedance.i18n.ugc.publish.vote.alternate.PollEmptyOptionBinder
import com.bytedance.i18n.ugc.publish.vote.alternate.PollEmptyOptionItem
import com.bytedance.i18n.ugc.publish.vote.defaults.DefaultPollPreset
import com.bytedance.i18n.ugc.publish.vote.defaults.PollAddOptionBinder
import com.bytedance.i18n.ugc.publish.vote.defaults.PollEmptyAddBinder
import com.bytedance.i18n.ugc.publish.vote.defaults.PollOptionBinder
import com.bytedance.i18n.ugc.publish.vote.defaults.PollOptionItem
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter

class PollAdapter(private val onActionListener: PollActionListener) : SafeMultiTypeAdapter() {
    /**
     * One instance serves every submission made by submitItems.
     */
    private val diffCallback = PollDiffCallback()

    /**
     * Last list passed to updatePolls; its previous value is checked against the new one to detect
     * a change of empty state.
     */
    var pollBeans: List<PollContentBean> = emptyList()
    /**
     * Rows currently shown; updatePolls also uses its size as the previous row count when checking
     * for removals.
     */
    @get:JvmName("getPollItems")
    @set:JvmName("setPollItems")
    var items: List<PollItem> = emptyList()

    /**
     * Single listener handed to all four binders; each overload takes a different row type but
     * forwards the same bean, so option rows and empty-option rows look alike to the caller.
     */
    private val listener = object : PollEventListener {
        override fun onAddOptionClicked() {
            onActionListener.onAddClicked()
        }

        override fun onItemImageClicked(pollBean: PollOptionItem) {
            onActionListener.onImageClicked(pollBean.pollBean)
        }

        override fun onItemDeleted(pollBean: PollOptionItem) {
            onActionListener.onOptionDeleted(pollBean.pollBean)
        }

        override fun onItemTextChanged(pollBean: PollOptionItem) {
            onActionListener.onOptionTextChanged(pollBean.pollBean)
        }

        override fun onItemImageClicked(pollBean: PollEmptyOptionItem) {
            onActionListener.onImageClicked(pollBean.pollBean)
        }

        override fun onItemDeleted(pollBean: PollEmptyOptionItem) {
            onActionListener.onOptionDeleted(pollBean.pollBean)
        }

        override fun onItemTextChanged(pollBean: PollEmptyOptionItem) {
            onActionListener.onOptionTextChanged(pollBean.pollBean)
        }
    }

    /**
     * The class of each submitted item picks its binder. updatePolls pairs PollOptionItem rows
     * with DefaultPollPreset and PollEmptyOptionItem rows with AltPollPreset, so each family gets
     * its own add row.
     */
    init {
        register(
            PollOptionItem::class.java,
            PollOptionBinder(listener)
        )
        register(
            PollEmptyOptionItem::class.java,
            PollEmptyOptionBinder(listener)
        )

        register(
            DefaultPollPreset::class.java,
            PollAddOptionBinder(listener)
        )
        register(
            AltPollPreset::class.java,
            PollEmptyAddBinder(listener)
        )
    }

    /**
     * Rebuilds every row from value. Example: three beans with no file path, optionLimit 2 and
     * maxOptionCount 4 give three PollEmptyOptionItem rows with limitReached true, followed by
     * AltPollPreset, four rows in all.
     */
    fun updatePolls(value: List<PollContentBean>) {
        // The old list must be captured before pollBeans is overwritten, or the empty-state check
        // would compare the new list with itself.
        val oldBeans = pollBeans
        pollBeans = value

        // A list counts as empty when no bean has a non-null, non-empty filePath, so a list with
        // no beans is empty too.
        val isOldEmpty = oldBeans.find { !it.filePath.isNullOrEmpty() } == null
        val isNewEmpty = value.find { !it.filePath.isNullOrEmpty() } == null
        if (isOldEmpty != isNewEmpty) {
            // empty state changed
            onActionListener.onEmptyStateChanged(isNewEmpty)
        }

        // The config is fetched on each call rather than kept in a field here.
        val config = UgcDependencies.instance().pollConfig()

        // limitReached needs the size to be strictly above optionLimit, while the add row appears
        // only strictly below maxOptionCount; at exactly maxOptionCount no add row is added.
        val limitReached = value.size >
            config.optionLimit()
        val showAddButton = value.size <
            config.maxOptionCount()

        val list = mutableListOf<PollItem>()
        if (!isNewEmpty) {
            list.addAll(value.mapIndexed { index, bean -> PollOptionItem(bean, limitReached, index) })
            if (showAddButton) {
                list += DefaultPollPreset.INSTANCE
            }
        } else {
            list.addAll(value.mapIndexed { index, bean -> PollEmptyOptionItem(bean, limitReached, index) })
            if (showAddButton) {
                list += AltPollPreset.INSTANCE
            }
        }
        // Compared with the rows before this update, so losing only the add row also counts as a
        // removal.
        if (list.size < items.size) {
            onActionListener.onItemsRemoved()
        }
        submitItems(list)
    }

    /**
     * Both items and the adapter's own list are replaced before the diff is dispatched, so
     * positions reported by dispatchUpdatesTo are bound against the new rows.
     */
    private fun submitItems(list: List<PollItem>) {
        items = list
        setItems(list.toMutableList())
        diffCallback.update(list)
            .calculateDiff().dispatchUpdatesTo(this)
    }

    /**
     * Merges the four binder listener interfaces so one object can serve every binder.
     */
    interface PollEventListener :
        PollAddOptionBinder.PollAddOptionListener,
        PollEmptyAddBinder.PollEmptyAddListener,
        PollOptionBinder.PollOptionListener,
        PollEmptyOptionBinder.PollEmptyOptionListener

    /**
     * Callbacks for the host of the poll; every option callback receives the underlying bean
     * rather than the row.
     */
    interface PollActionListener {
        fun onAddClicked()
        fun onOptionDeleted(pollBean: PollContentBean)
        fun onEmptyStateChanged(isEmpty: Boolean)
        fun onOptionTextChanged(pollBean: PollContentBean)
        fun onImageClicked(pollBean: PollContentBean)

        /**
         * Callback for poll items removal.
         */
        fun onItemsRemoved()
    }
}
