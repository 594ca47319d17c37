/*
 * Keeps headers, cells and footers in three separate lists and rebuilds the adapter's flat item
 * list from them in that order through collectAllItems. Each mutator rebuilds that list only when
 * dispatchSaveState is true, so after changes made with false, collectAllItems must run before the
 * adapter sees them. setRefreshing then either diffs the item list and dispatches fine-grained
 * updates, or rebinds everything. Registering a binder hands it the feed context, the current item
 * listener and the analytics manager and group. Because the listener is copied at registration,
 * addStateListener has to be called before any binder is registered.
 */
package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.android.feed.card.base.AnalyseAware
import com.bytedance.i18n.android.feed.card.base.CardListenerAware
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.diff.JigsawDiffCallback
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel as JigsawItemModel
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding as ClaymoreImpl
import com.ss.android.buzz.card.component.BabeCardComponent as IJigsawViewBinderService
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.framework.FeedListView.ItemBinder
import com.ss.android.buzz.feed.framework.headerfooter.BaseHeaderFooterModel
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import me.drakeet.multitype.ItemViewBinder

/**
 * handler item action callbacks and their combination
 */
open class FeedExtendAdapter(feedContext: FeedContext) : SafeMultiTypeAdapter(), FeedListView {

    companion object {
        private val TAG = FeedExtendAdapter::class.java.toString()
    }

    /**
     * Returned by getFeedLayout and assigned to every binder when it is registered.
     */
    private val feedContext: FeedContext = feedContext

    /**
     * Read only inside attachBinderCallbacks, so binders registered earlier keep whatever value
     * this held at their registration.
     */
    private var callback: ItemBinder? = null

    open var tag: String = TAG

    /**
     * Starts at -1 until scrollToItem stores a position; this class only records the value and
     * never scrolls a view.
     */
    private var scrollPosition: Int = -1

    private val diffHelper: JigsawDiffCallback = JigsawDiffCallback()


    override fun toString(): String {
        return "${tag}_${super.toString()}"
    }

    override fun getScrollPosition(): Int {
        return scrollPosition
    }

    override fun scrollToItem(position: Int) {
        scrollPosition = position
    }

    override fun addStateListener(callback: ItemBinder) {
        this.callback = callback
    }

    override fun <D : JigsawItemModel> containsItem(item: D): Boolean {
        if (item is BaseHeaderFooterModel) {
            headers.remove(item)
            footers.remove(item)
        }
        cellItems.remove(item)
        return getItems().remove(item)
    }

    override fun getVisibleItems(): MutableList<JigsawItemModel> {
        return cellItems
    }

    override fun setRefreshing(dispatchRefresh: Boolean) {
        val diffCallBack = diffHelper.createDiffCallback(getItems())
        // True runs DiffUtil on the calling thread and sends insert, move and change
        // notifications; false rebinds every visible row.
        if (dispatchRefresh) {
            val diffResult = DiffUtil.calculateDiff(diffCallBack)
            diffResult.dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
    }


    override fun getHeaderCount(): Int {
        return headers.size
    }

    override fun getCellCount(): Int {
        return cellItems.size
    }

    override fun getTotalItemCount(): Int {
        return getItems().size
    }

    /**
     * The list's item count (headers, cells, footers), the bound of its adapter positions.
     */
    fun countItems(): Int = getTotalItemCount()

    override fun getFeedLayout(): FeedContext {
        return feedContext
    }

    override fun indexOfItem(item: JigsawItemModel): Int {
        return getItems().indexOf(item)
    }

    /**
     * Util to inject member for the customized binder
     */
    private fun <D : JigsawItemModel, V : FeedViewHolder<D>> attachBinderCallbacks(binder: AbsItemViewBinder<D, out V>) {
        if (binder is CardListenerAware) {
            binder.cardListener = callback
        }

        // Fetched from the feed context on each registration, so binders see the manager and group
        // current at that moment.
        val analyseManager = getFeedLayout().getFeedAnalyseManager()
        val analyseUiModelGroupConstant = getFeedLayout().getFeedAnalyseGroup()

        if (binder is AnalyseAware) {
            binder.setAnalyseManagerAndGroup(analyseManager, analyseUiModelGroupConstant)
        }

        // extend assert, throw exception for some error
        assertBinderAnnotation(binder)
    }

    private fun <D : JigsawItemModel, V : FeedViewHolder<D>> assertBinderAnnotation(binder: AbsItemViewBinder<D, out V>) {
        // The check runs only while assertions are globally enabled; otherwise any binder is
        // accepted.
        if (GlobalState.isAssertEnabled) {
            // A binder class without the annotation yields null here, which fails the comparison
            // below.
            val org = binder.javaClass.getAnnotation(ClaymoreImpl::class.java)?.value
            if (org != IJigsawViewBinderService::class.java) {
                Logger.throwException(IllegalArgumentException("your binder: $binder is not pass the assert! make sure it is declared with @ClaymoreImpl, and the interface must be IJigsawViewBinderService!"))
            }
        }
    }


    /**
     * Example: 1 header, 3 cells and 1 footer give 5 items, at adapter positions 0, 1 to 3, and 4.
     */
    open fun collectAllItems(): List<JigsawItemModel> {
        val allList = mutableListOf<JigsawItemModel>()
        allList.addAll(headers)
        allList.addAll(cellItems)
        allList.addAll(footers)
        // Replaces the adapter's item list with the new concatenation.
        setItems(allList)
        return allList
    }

    private var headers: MutableList<BaseHeaderFooterModel> = ArrayList()

    private var footers: MutableList<BaseHeaderFooterModel> = ArrayList()

    private var cellItems: MutableList<JigsawItemModel> = ArrayList()

    override fun <D : BaseHeaderFooterModel> insertItemsAt(
        headers: List<D>,
        position: Int,
        dispatchSaveState: Boolean
    ) {
        // The position is an index into the header list, and addAll throws
        // IndexOutOfBoundsException when it exceeds headers.size.
        this.headers.addAll(position, headers)
        if (dispatchSaveState) collectAllItems()
    }

    override fun <D : JigsawItemModel> replaceItemsAt(
        items: List<D>,
        position: Int,
        dispatchSaveState: Boolean
    ) {
        // The position is relative to the cell list, so with 2 headers, cell position 0 ends up at
        // adapter position 2 after collectAllItems.
        cellItems.addAll(position, items)
        if (dispatchSaveState) collectAllItems()
    }


    override fun <D : BaseHeaderFooterModel> storeFooter(footer: D, dispatchSaveState: Boolean) {
        footers.add(footer)
        if (dispatchSaveState) collectAllItems()
    }

    override fun <D : JigsawItemModel> storeItems(
        items: MutableList<D>,
        dispatchSaveState: Boolean
    ) {
        // Copying the list keeps the caller's later edits from reaching the adapter.
        cellItems = items.toMutableList()
        if (dispatchSaveState) collectAllItems()
    }

    override fun getItems(): MutableList<JigsawItemModel> {
        // The cast is unchecked; every list built by this class holds JigsawItemModel entries.
        return super.getItems() as MutableList<JigsawItemModel>
    }


    override fun <D : JigsawItemModel, V : FeedViewHolder<D>> registerBinder(
        clazz: Class<out D>,
        binder: AbsItemViewBinder<D, out V>
    ) {
        // Maps the model class directly to this one binder.
        super.register(clazz, binder)
        binder.feedContext = getFeedLayout()
        attachBinderCallbacks(binder)
    }

    override fun <D : JigsawItemModel, V : FeedViewHolder<D>> registerBinder(
        clazz: Class<out D>,
        vararg binders: AbsItemViewBinder<D, out V>
    ) {
        // Gives a one-to-many registration, so several binders can serve a single model class.
        val flow = super.register(clazz)
        for (binder in binders) {
            // Each binder gets the same wiring as in the single-binder path before it is linked.
            binder.feedContext = getFeedLayout()
            attachBinderCallbacks(binder)
        }

        // each model chooses its own binder class
        flow.to(*binders).withClassLinker { index, data ->
            data.getBinderClass(index, getFeedLayout() as JigsawBase) as Class<ItemViewBinder<D, out V>>
        }
    }


}
