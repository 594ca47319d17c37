/*
 * Runs a four-column grid of profile entrance icons. bind and setWidgetModel take the position-0
 * icons from a widget model, filter them and pass them to setIcons. setIcons stores the list,
 * checks icon 9247 for a red point with reason 2, and loads red-point data in a coroutine. It then
 * fills the lazily built adapter and dispatches a diff. refreshIcons later swaps icon 9247 for a
 * copy with a new RedPoint, once per raised flag. The stored widget model is what the "more" cell
 * passes to the entrance page.
 */
package com.ss.android.buzz.profile.helper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.Router
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.buzz.profile.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.RedPoint
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.adapter.EntranceIconAdapter
import com.ss.android.buzz.profile.toStr
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 这里负责了RV的封装
 */
class ProfileIconController(
    val context: Context,
    private val recyclerView: RecyclerView,
    private val eventParamHelper: EventParamHelper?
) {
    private var widgetModel: BuzzProfileIconWidgetModel? = null
    /**
     * Raised by updateRedPointFlag. It is cleared by setIcons before each re-check, and by
     * refreshIcons after it runs once.
     */
    private var redPointVisible = false

    companion object {
        private const val SPAN_COUNT = 4
        private const val MORE_URL = "more"
        /**
         * Above 8 icons, bind shows the first 7 plus a more item, so the grid stays at two rows of
         * SPAN_COUNT.
         */
        private const val MAX_SHOW_ICONS = 8
    }

    private val diffCallback = IconDiffCallback()

    private val scheme = "sslocal://"

    /**
     * Holds the latest list given to setIcons. It also acts as an identity token, so red-point
     * results for an older list are thrown away.
     */
    private var icons: List<BuzzProfileIconModel>? = null
    private val adapterLazy = lazy { SafeMultiTypeAdapter() }
    private val adapter: MultiTypeAdapter
        get() = adapterLazy.value

    init {
        setupRecyclerView()
    }

    /**
     * tips可见时打开入口页
     */
    private fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // The more click does nothing until a widget model has been stored by bind or
        // setWidgetModel.
        adapter.register(
            BuzzProfileIconModel::class.java,
            EntranceIconAdapter(
                EventParamHelper(eventParamHelper, EntranceIconAdapter::class.java.name),
                moreClickAction = {
                    widgetModel?.let {
                        Router.build(context, "//buzz/profile/entrance")
                            .withParam("menus", it)
                            .open()
                    }
                }
            )
        )
        recyclerView.adapter = adapter
    }

    /**
     * This is a synthetic last cell with iconId -1. It is added after filterIcon has run, so it
     * stays in the grid even though it has no iconImage.
     */
    private fun createMoreItem() =
        BuzzProfileIconModel(
            iconId = -1,
            iconType = "more",
            iconText = context.resources.getString(R.string.jr),
            url = MORE_URL,
            iconResId = R.drawable.a85
        )

    /**
     * Does nothing unless the flag is set. Icons other than 9247 are passed through as the same
     * objects, and this.icons is left as it was.
     */
    fun refreshIcons() {
        if (redPointVisible) {
            val icons = ArrayList<BuzzProfileIconModel>().apply {
                icons?.forEach {
                    if (it.iconId == 9247) {
                        add(
                            BuzzProfileIconModel(
                                iconId = it.iconId,
                                iconType = it.iconType,
                                iconName = it.iconName,
                                iconText = it.iconText,
                                iconImage = it.iconImage,
                                url = it.url,
                                canShowTip = it.canShowTip,
                                redPoint = RedPoint(false, 0, 1),
                                tipInfo = it.tipInfo,
                                subtitle = it.subtitle,
                                jumpText = it.jumpText,
                                position = it.position
                            )
                        )
                    } else {
                        add(it)
                    }
                }
            }
            // An empty stored list skips the adapter update, but the flag is still cleared below.
            if (icons.isNotEmpty()) {
                adapter.setItems(icons)
                diffCallback.update(icons)
                    .calculateDiff()
                    .dispatchUpdatesTo(adapter)
            }
            redPointVisible = false
        }
    }

    /**
     * Falls back to emptyIconList when the input is null or the filter removes everything.
     * emptyIconList ignores user and returns a new empty list.
     */
    private fun mergeIcons(user: BuzzProfile, iconList: List<BuzzProfileIconModel>?): List<BuzzProfileIconModel> =
        iconList?.filterIcon()?.takeIf { it.isNotEmpty() } ?: emptyIconList(user)

    private fun emptyIconList(user: BuzzProfile): List<BuzzProfileIconModel> = mutableListOf()

    private fun setIcons(icons: List<BuzzProfileIconModel>) {
        // Cleared first so a red point from the old list cannot carry over. It is then worked out
        // again from the new list.
        redPointVisible = false
        this.icons = icons
        updateRedPointFlag(icons)
        // Every call starts a new coroutine in a new scope, and nothing here ever cancels it.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            val items = ProfileIconHelper.refreshRedPointsAsync(icons)
            // Any list passed in while refreshRedPointsAsync was running replaces this.icons. That
            // causes this stale result to be dropped.
            if (this@ProfileIconController.icons !== icons) return@launch
            adapter.setItems(items)
            // The adapter gets the refreshed items, while the diff callback is given the icons
            // list passed to setIcons.
            diffCallback.update(icons)
                .calculateDiff()
                .dispatchUpdatesTo(adapter)
        }
    }

    private fun updateRedPointFlag(list: List<BuzzProfileIconModel>) {
        // Only the first icon with id 9247 is checked. If it is missing or its red point is null,
        // the flag stays false.
        list.firstOrNull {
            it.iconId == 9247
        }?.also {
            if (it.redPoint?.redPointReason == 2) {
                redPointVisible = true
            }
        }
    }

    /**
     * Unlike bind, this path skips the 8-icon cap and the more item. A null widget or a null icon
     * list leaves the grid unchanged.
     */
    fun setWidgetModel(widget: BuzzProfileIconWidgetModel?) {
        widgetModel = widget
        widgetModel?.iconList?.filter {
            it.position == 0
        }?.run {
            setIcons(this.filterIcon())
        }
    }

    fun bind(data: BuzzProfile, widget: BuzzProfileIconWidgetModel?) {
        widgetModel = widget
        // A null widget leads to an empty list, so setIcons then clears the grid.
        val iconList = widget?.iconList?.filter { it.position == 0 } ?: emptyIconList(data)
        ALog2.i("BuzzProfileIconListLog", "before filter: iconList = ${iconList.toStr()}")
        var newIconList = mergeIcons(data, iconList)
        if (newIconList.size > MAX_SHOW_ICONS) {
            // For example, 10 icons become the first 7 plus the more item, which makes 8 cells.
            newIconList = newIconList.take(MAX_SHOW_ICONS - 1) + createMoreItem()
        }
        ALog2.i("BuzzProfileIconListLog", "after filter: iconList = ${newIconList.toStr()}")
        setIcons(newIconList)
    }
}
