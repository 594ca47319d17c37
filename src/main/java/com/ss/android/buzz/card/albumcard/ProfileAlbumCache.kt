/*
 * Keeps per-user album state in memory: the page indexes each user has open, one card data store
 * per user, and one engine per page index. putDataEngine registers engines, and putDataModel
 * registers data stores. loadPage answers from the stored data when it reaches back far enough;
 * otherwise it restarts the engine of the user's most recently registered page and filters that
 * result the same way. Removing a user's last page drops that user's stored data.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawCallback
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler
import com.bytedance.i18n.android.jigsaw.engine.assembly.FeedCacheHelper
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.profile.album.AlbumDataCallback
import com.ss.android.buzz.profile.album.AlbumMediaItem

/** A temp cache object, caching album items of profile data sources. */
object ProfileAlbumCache {
    private val pageIndexesByUser = mutableMapOf<String, MutableList<Int>>()
    private val dataModelsByUser = mutableMapOf<String, CardDataStore>()
    /**
     * Keyed by page index alone, so an index maps to whichever engine was last registered for it,
     * across all users.
     */
    private val dataEnginesByPage = mutableMapOf<Int, JigsawEngineHandler>()

    fun putDataModel(userId: String, dataModel: CardDataStore?) {
        dataModel?.let {
            dataModelsByUser[userId] = it
        }
    }

    fun removePage(pageIndex: Int, userId: String) {
        val pageIndexList = pageIndexesByUser[userId]
        pageIndexList?.remove(pageIndex)
        dataEnginesByPage.remove(pageIndex)

        // A user with no page list keeps any stored data, because a null list fails this check; an
        // emptied list itself stays in pageIndexesByUser.
        if (pageIndexList?.isEmpty() == true) {
            dataModelsByUser.remove(userId)
        }
    }

    fun putDataEngine(pageIndex: Int, dataEngine: JigsawEngineHandler, userId: String) {
        // Registering a page index the user already has returns early and keeps the first engine.
        pageIndexesByUser[userId]?.let { pageIndexList ->
            if (pageIndexList.contains(pageIndex)) return
            pageIndexList.add(pageIndex)
            dataEnginesByPage[pageIndex] = dataEngine
        } ?: let {
            pageIndexesByUser[userId] = mutableListOf(pageIndex).apply {
                dataEnginesByPage[pageIndex] = dataEngine
            }
        }
    }

    /**
     * With a stored bottom hot time of 1000, a request at 0 or at 1100 is answered from memory. A
     * non-zero request at 1000 or less, or one with no stored data, restarts an engine.
     */
    fun loadPage(userId: String, hotTime: Long, callback: AlbumDataCallback?) {
        dataModelsByUser[userId]?.let { dataModel ->
            val bottomHotTime = FeedCacheHelper.getBottomHotTime2(dataModel.cardModels)
            // A bottom hot time of 0 or less always falls through to the engine.
            if (bottomHotTime > 0L && (hotTime == 0L || hotTime > bottomHotTime)) {
                // album cache has contained enough data, no need to fetch
                callback?.onItemsLoaded(filterAlbumItems(hotTime, dataModel), dataModel.extendStatus.hasMore())
            } else {
                // album cache has not enough data, fetch directly
                loadPageFromEngine(userId, hotTime, dataModel, callback)
            }
        } ?: run {
            loadPageFromEngine(userId, hotTime, null, callback)
        }
    }

    private fun loadPageFromEngine(
        userId: String,
        hotTime: Long,
        dataModel: CardDataStore?,
        callback: AlbumDataCallback?
    ) {
        // With no registered page, or no engine for the last one, nothing is restarted and the
        // callback is never called.
        pageIndexesByUser[userId]?.takeIf { it.isNotEmpty() }?.let { pageIndexList ->
            val lastPageIndex = pageIndexList[pageIndexList.size - 1]
            dataEnginesByPage[lastPageIndex]?.let { dataEngine ->
                val param = JigsawCoreEngineParam(
                    4,
                    "556",
                    userId
                )
                dataEngine.restart(
                    param,
                    dataModel,
                    AlbumLoadCallback(userId, dataModel, callback, hotTime)
                )
            }
        }
    }

    /**
     * Keeps album cells strictly older than the requested hot time, or all of them when it is 0.
     * With cells at 1200, 1000 and 800, a request at 1100 returns the 1000 and 800 cells, and
     * cells whose toAlbumModel is null are dropped.
     */
    @Synchronized
    private fun filterAlbumItems(hotTime: Long, dataModel: CardDataStore): List<AlbumMediaItem> {
        val data = mutableListOf<AlbumMediaItem>()
        dataModel.cardModels.filter {
            it is AlbumCardModel && (hotTime == 0L || it.hotTime < hotTime)
        }.forEach {
            (it as? AlbumCardModel)?.toAlbumModel()?.let { albumModel ->
                data.add(albumModel)
            }
        }
        return data
    }

    class AlbumLoadCallback(
        private val userId: String,
        private val dataModel: CardDataStore?,
        private val callback: AlbumDataCallback?,
        private val hotTime: Long
    ) : JigsawCallback {
        override fun onProgress(progress: Int) {
            callback?.onCountChanged(0)
        }

        /**
         * Filters the store the engine delivers, not the one passed at construction.
         */
        override fun onResult(dataModel: CardDataStore) {
            callback?.onItemsLoaded(
                filterAlbumItems(hotTime, dataModel), dataModel.extendStatus.hasMore()
            )
        }
    }
}
