/*
 * Turns a fetched stream response into the CardDataStore handed to the feed.
 * assembleStreamEngineResult chooses between the fresh cards and the cached cards (selectItems,
 * mergeItems and the de-duplication helpers). buildEngineResult then works out success and
 * hasMore, and createEngineResult packs these into a JigsawState. The pre-transformers run in turn
 * and cards flagged as deleted are removed. handleEngineResult then sends the analytics on a
 * background task and delivers the result, or a status code, to the listener. The lists passed in
 * are changed in place.
 */
package com.bytedance.i18n.android.jigsaw.engine.assembly

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawCallback
import com.bytedance.i18n.android.jigsaw.engine.JigsawState
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.google.gson.JsonObject
import com.ss.android.application.article.ad.handler.AdMarker
import com.ss.android.dataprovider.DataResult
import com.ss.android.network.threadpool.NamedThreadTask

/**
 * Removes from streamItems each entry whose uniqueKey matches a non-AdMarker in cacheItems.
 * mergeItems passes its arguments in the order (cacheItems, streamItems), so old copies are
 * dropped from the cache and the fresh ones take their place.
 */
fun removeDuplicateItems(streamItems: MutableList<JigsawCellModel>, cacheItems: List<JigsawCellModel>) {
    val newItemKeyMap = mutableMapOf<Any, JigsawCellModel>()
    streamItems.forEachIndexed { _, newItem -> newItemKeyMap[newItem.uniqueKey()] = newItem }
    cacheItems.forEach { oldItem ->
        if (oldItem is AdMarker) {
            return@forEach
        }
        newItemKeyMap[oldItem.uniqueKey()]?.let { newItem ->
            streamItems.remove(newItem)
        }
    }
}

fun removeSameModuleItems(
    streamItems: MutableList<JigsawCellModel>,
    cacheItems: List<JigsawCellModel>,
    category: String
) {
    // Module de-duplication only applies to this category
    if ("392" == category) {
        // Uses an explicit iterator so items can be removed while looping. An item with a null
        // moduleId is always kept.
        val it = streamItems.iterator()
        while (it.hasNext()) {
            val streamItem = it.next()
            streamItem.moduleId?.let { streamModuleId ->
                if (cacheItems.any { cacheItem -> cacheItem.moduleId == streamModuleId }) {
                    it.remove()
                }
            }
        }
    }
}

fun mergeItems(
    streamItems: MutableList<JigsawCellModel>,
    cacheItems: MutableList<JigsawCellModel>,
    forceRefresh: Boolean,
    category: String
): MutableList<JigsawCellModel> {
    if (streamItems.isNotEmpty()) {
        removeSameModuleItems(streamItems, cacheItems, category)
        removeDuplicateItems(cacheItems, streamItems)
        // On a forced refresh the fresh cards go in front of the cached ones; otherwise, as in
        // load-more, they go after them.
        if (forceRefresh) cacheItems.addAll(0, streamItems) else cacheItems.addAll(streamItems)
        return cacheItems
    }
    return cacheItems
}

fun selectItems(
    streamItems: MutableList<JigsawCellModel>,
    cacheItems: MutableList<JigsawCellModel>,
    forceRefresh: Boolean,
    hasMore: Boolean,
    coreParam: JigsawCoreEngineParam,
    isFromCache: Boolean
): MutableList<JigsawCellModel> {
    // A refresh replaces the cached list instead of merging into it
    return if (streamItems.size > 0) {
        // For example, take a non-empty stream with forceRefresh true and hasMore,
        // forcePullCleanHistory and isFromCache all false. This falls through to mergeItems, and
        // the fresh cards are put in front of the cache.
        if (forceRefresh && (hasMore || coreParam.forcePullCleanHistory || isFromCache)) {
            streamItems
        } else {
            mergeItems(streamItems, cacheItems, forceRefresh, coreParam.category)
        }
    } else if (forceRefresh && coreParam.forcePullCleanHistory) {
        // An empty stream with a forced clean-history refresh returns the empty list, which clears
        // the feed.
        streamItems
    } else {
        cacheItems
    }
}

fun buildEngineResult(
    result: DataResult<JigsawStreamModel<JigsawCellModel>>,
    coreParam: JigsawCoreEngineParam,
    cards: MutableList<JigsawCellModel>,
    queryContext: JigsawRequestConfig,
    streamCardsSize: Int
): CardDataStore {
    val model = result.response?.data
    val sessionImprId: Long? = model?.sessionImprId
    // For vishnuLoad, a SUCCESS status with fewer than 5 cards still counts as a failure; for
    // example, 4 cards gives false.
    val success = if (coreParam.vishnuLoad) {
        (DataResult.Status.SUCCESS == result.status && cards.size >= 5)
    } else {
        DataResult.Status.SUCCESS == result.status
    }

    var hasMore = model?.hasMore ?: false
    // A forced refresh fetched from the network, or a vishnuLoad, always reports hasMore as true.
    // selectItems is given only the model's own hasMore.
    hasMore = hasMore ||
            (queryContext.forceRefresh && !result.isFromCache) ||
            coreParam.vishnuLoad

    return createEngineResult(
        cards = cards,
        streamCardsSize = streamCardsSize,
        forceRefresh = queryContext.forceRefresh,
        hasMore = hasMore,
        success = success,
        fromCache = result.isFromCache,
        vishnuLoad = coreParam.vishnuLoad,
        exception = result.exception,
        fallbackOnStrategy = queryContext.collectData["fallback_on_strategy"] != null,
        latencyInfo = model?.latencyInfo,
        permissionStatus = result.response?.permissionStatus ?: 0,
        sessionImprId = sessionImprId,
        moduleOffset = model?.moduleOffset ?: 0L,
    )
}

fun assembleStreamEngineResult(
    result: DataResult<JigsawStreamModel<JigsawCellModel>>,
    queryContext: JigsawRequestConfig,
    streamKey: CoreParamBundle,
    cachedResult: CardDataStore?,
    coreParam: JigsawCoreEngineParam,
    preTransfomers: List<JigsawTransformer>?
): CardDataStore {
    val startTime = System.currentTimeMillis()
    val model = result.response?.data
    val hasMore = model?.hasMore ?: false
    // A missing response or data gives an empty, mutable list.
    val streamCards = model?.streamItems?.toMutableList() ?: mutableListOf()

    if (coreParam.vishnuLoad) {
        streamCards.forEach {
            it.isVishnuCacheCard = true
        }
    }

    if (streamCards.size > 0) {
        // Only a forced refresh with at least one card saves the top hot time.
        if (queryContext.forceRefresh) {
            recordFeedItems(coreParam, streamCards)
        }
    }
    // This list is handed to selectItems and may be extended or trimmed in place by mergeItems.
    val cacheCards = cachedResult?.cardModels ?: mutableListOf()

    var engineData = buildEngineResult(
        result,
        coreParam,
        selectItems(
            streamCards,
            cacheCards,
            queryContext.forceRefresh,
            hasMore,
            coreParam,
            result.isFromCache
        ),
        queryContext,
        streamCards.size,
    )

    if (preTransfomers != null) {
        // Each transformer gets the previous output; a null final output keeps the assembled result
        var transformed: CardDataStore? = engineData
        for (transformer in preTransfomers) {
            transformed = transformer.transform(
                queryContext,
                streamKey,
                transformed
            )
        }
        if (transformed != null) {
            engineData = transformed
        }
    }

    // Removing cards after the transformers lets a transformer mark cards with delete.
    engineData.cardModels.listIterator().apply {
        while (hasNext()) {
            if (next().delete) {
                this.remove()
            }
        }
    }
    val endTime = System.currentTimeMillis()
    // The measured time covers the selection, the build and the transformers, but not the delete
    // pass.
    queryContext.collectData["assemble_data_duration"] = endTime - startTime
    queryContext.collectData["data_result_count"] = result.response?.data?.totalNumber ?: 0
    return engineData
}

fun createEngineResult(
    cards: MutableList<JigsawCellModel>,
    streamCardsSize: Int,
    forceRefresh: Boolean,
    hasMore: Boolean,
    success: Boolean,
    fromCache: Boolean,
    vishnuLoad: Boolean,
    exception: Exception?,
    fallbackOnStrategy: Boolean,
    latencyInfo: JsonObject?,
    permissionStatus: Int,
    sessionImprId: Long?,
    moduleOffset: Long
): CardDataStore {
    // statusCode holds the fresh card count, endTime and startTime hold the bottom and top hot
    // times, and retryCount holds permissionStatus. handleEngineResult reads permissionStatus back
    // from retryCount.
    return CardDataStore(
        cards,
        JigsawState().apply {
            this.statusCode = streamCardsSize
            this.finished = hasMore
            this.enabled = forceRefresh
            this.endTime = getBottomHotTime(cards)
            this.startTime = getTopHotTime(cards)
            this.loading = fromCache
            this.elapsed = moduleOffset
            this.duration = sessionImprId
            this.json = latencyInfo
            this.exception = exception
            this.fromCache = fallbackOnStrategy
            this.success = success
            this.stale = vishnuLoad
            this.retryCount = permissionStatus
        }
    )
}

fun handleEngineResult(
    engineResult: CardDataStore,
    queryContext: JigsawRequestConfig,
    cachedResult: CardDataStore?,
    listener: JigsawCallback,
    coreParam: JigsawCoreEngineParam,
    streamCardsSize: Int,
    startTime: Long,
    endTime: Long,
    hitPreloadResult: Int
) {
    queryContext.collectData["duration"] = endTime - startTime
    val category: String = coreParam.category
    val feedType: Int = coreParam.feedType
    // The refresh type is worked out from the cached cards, not from the assembled result.
    val reqType = getRefreshType(cachedResult?.cardModels, queryContext.forceRefresh)
    // Despite the name, this is the size of the assembled result, which is the value sent as
    // clientResultCount.
    val cachedCardsCount = engineResult.cardModels.size
    val vishnu = coreParam.vishnuLoad
    val isPreloaded = coreParam.isPreLoad
    // All values are captured before the task is submitted, so the event is sent off the calling
    // thread and does not hold back delivery to the listener.
    NamedThreadTask.submit {
        sendRefreshResultEvent(
            engineResult,
            queryContext,
            category,
            vishnu,
            reqType,
            streamCardsSize,
            cachedCardsCount,
            hitPreloadResult,
            isPreloaded,
            feedType
        )
    }
    // A 403 status is reported as a code instead of delivering the result
    if (engineResult.extendStatus.retryCount != 403) {
        listener.onResult(engineResult)
    } else {
        // The listener gets the code 403 through onProgress and never receives the cards.
        listener.onProgress(engineResult.extendStatus.retryCount)
    }
}
