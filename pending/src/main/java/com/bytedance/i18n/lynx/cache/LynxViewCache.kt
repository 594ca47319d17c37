/*
 * Keeps detached BDLynxView instances in lists keyed by group and card id, so that acquireView can
 * hand a stored view back with new data instead of building one. recycleView detaches a view from
 * its parent and appends it to the list for its key, up to a per-key limit. acquireView takes the
 * first stored view for the key and pushes merged init and extra data into it, or else creates and
 * binds a new view. Either way the view is passed to the caller's block.
 */
package com.bytedance.i18n.lynx.cache

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.b.e
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.lynx.LynxDataBinder
import com.bytedance.i18n.lynx.LynxViewCreator
import com.bytedance.i18n.lynx.model.LynxData
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.tasm.l
import com.ss.android.utils.JsonUtils

/**
 * Keeps recycled lynx views per group and card id, so that they can be reused
 * with new data instead of creating new views.
 */
class LynxViewCache(val context: Context) {

    private val cacheSize: Int = 10
    /**
     * Once a key already holds this many views, further recycled views for that key are not stored
     * and are simply dropped.
     */
    private val maxViewsPerKey: Int = 10

    private val cache: e<String, MutableList<BDLynxView>> = e(cacheSize)

    /**
     * Joins the two ids with an underscore, so group "g1" and card "c2" give the key "g1_c2".
     */
    private fun makeKey(groupId: String, cardId: String) = "${groupId}_$cardId"

    fun recycleView(groupId: String, cardId: String, view: View) {
        // Only BDLynxView instances are kept; any other view is ignored.
        if (view !is BDLynxView) {
            return
        }
        val key = makeKey(groupId, cardId)
        // Detaching here lets a later acquireView caller place the view in a different container.
        if (view.parent != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        val listViews = cache.a(key) ?: ArrayList()
        if (listViews.size < maxViewsPerKey) {
            listViews.add(view)
        }

        // Writing the list back also stores a list that was newly created on the first recycle for
        // this key.
        cache.a(key, listViews)
    }

    fun acquireView(
        lynxData: LynxData,
        container: ViewGroup?,
        lifecycle: Lifecycle,
        extraLoadData: kotlin.collections.Map<String, Any?>?,
        updateObserver: l?,
        block: (lynxView: BDLynxView) -> kotlin.Unit
    ) {
        // Without both ids there is no key, so the block is never called.
        val groupId = lynxData.groupId ?: return
        val cardId = lynxData.cardId ?: return
        val key = makeKey(groupId, cardId)
        // hit view cache
        val listViews = cache.a(key) ?: ArrayList()
        if (listViews.isNotEmpty()) {
            // Removing the view from the list ensures the same view is not handed out twice.
            val view = listViews.removeAt(0)

            val initData = lynxData.initData
            val jsonData = if (initData != null) JsonUtils.parseJsonObject(initData) else null

            // Extra entries are merged only when initData parsed to an object; with no initData,
            // updateData gets null and extraLoadData is dropped.
            extraLoadData?.forEach { (key, value) ->
                jsonData?.put(key, value)
            }

            view.updateData(jsonData?.toString())

            block(view)
        } else {
            // A view created on a miss is not stored here; it enters the cache only through a
            // later recycleView call.
            val view = LynxViewCreator.createView(
                context = context,
                container = container,
                lifecycleOwner = lifecycle,
                groupId = groupId,
                cardId = cardId,
                updateObserver = updateObserver
            )

            LynxDataBinder.bind(lynxData, view, extraLoadData)

            block(view)
        }
    }
}
