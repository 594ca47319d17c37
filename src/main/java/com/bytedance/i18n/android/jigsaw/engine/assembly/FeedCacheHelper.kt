/*
 * Helpers for the feed cache and refresh reporting: checks on the cache settings, hot-time bounds
 * of a card list, labels for the refresh type and query strategy, and the refresh-result analytics
 * event. sendRefreshResultEvent is the main path. It builds the event from the engine status and
 * the request's collectData, and then passes the failure to handleContentTypeError.
 * categoryFallbackFlags is process-wide state shared by these helpers. A failed protobuf decode
 * marks the category, and later requests for that category that use another content type are
 * tagged with fallback_from.
 */
package com.bytedance.i18n.android.jigsaw.engine.assembly

import android.widget.Toast
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.FeedCacheKeyBuilder
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.dataprovider.fetcher.FetcherDecodeException
import com.ss.android.dataprovider.transform.DataTransformException
import com.ss.android.utils.ErrorReporter as ExceptionReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.toast.ToastUtils

/**
 * Category to "protobuf decode failed" flag. Only markCategoryFlag sets a category to true, and
 * getCategoryFlag stores false for any category it has not seen before.
 */
@JvmField
val categoryFallbackFlags: MutableMap<String, Boolean> = mutableMapOf()

/**
 * Needs all three conditions: category "0", feedType 14, and the enabled flag in the cache
 * settings.
 */
fun isCacheEligible(category: String, feedType: Int) = "0" == category && feedType == 14 && (FeedPreferenceStore.feedCacheSettings.value as FeedPreferenceStore.Settings).enabled

fun getCategoryFlag(category: String): Boolean {
    return categoryFallbackFlags.getOrPut(category) { false }
}

fun isFeatureEnabled() = GlobalState.isLocalTest && (FeedPreferenceStore.feedCacheSettings.value as FeedPreferenceStore.Settings).enabled

fun isDecodeError(e: Throwable?) = e is FetcherDecodeException || e is DataTransformException

fun markCategoryFlag(category: String) {
    categoryFallbackFlags[category] = true
}

/**
 * Returns the hotTime of the first non-null item whose hotTime is positive, or 0 if there is none.
 * Each null passed over is reported. For example, [null, a(0), b(50), c(30)] reports once and
 * returns 50.
 */
fun getTopHotTime(list: List<JigsawCellModel?>): Long = list.firstOrNull {
    if (it == null) {
        ExceptionReporter.report(IllegalArgumentException("getTopHotTime() hit unexpected null item!"))
    }
    it != null && it.hotTime > 0L
}?.hotTime ?: 0L

/**
 * The mirror of getTopHotTime, searching from the end. For the list [null, a(0), b(50), c(30)] it
 * returns 30.
 */
fun getBottomHotTime(list: List<JigsawCellModel?>): Long = list.lastOrNull {
    if (it == null) {
        ExceptionReporter.report(IllegalArgumentException("getBottomHotTime() hit unexpected null item!"))
    }
    it != null && it.hotTime > 0L
}?.hotTime ?: 0L

/**
 * A forced refresh with no cards, or with no positive hot time, counts as "open", so a null list
 * gives "open". A forced refresh over cards that have hot times gives "refresh", and a non-forced
 * request always gives "load_more".
 */
fun getRefreshType(list: List<JigsawCellModel>?, isForceRefresh: Boolean): String {
    val topHotTime = if (list != null) getTopHotTime(list) else 0L
    return if (isForceRefresh) {
        if (topHotTime <= 0L) "open" else "refresh"
    } else {
        "load_more"
    }
}

/**
 * For example, with openFirstQueryCache and isCache both true and firstQueryJustFromLocal false,
 * the result is "strategy_default_0". If isCache is false, only vishnuLoad picks between _3 and
 * _1.
 */
fun getQueryStrategy(coreParam: JigsawCoreEngineParam, isCache: Boolean): String {
    return if (coreParam.openFirstQueryCache && isCache) {
        if (coreParam.firstQueryJustFromLocal) "strategy_default_3" else "strategy_default_0"
    } else {
        if (coreParam.vishnuLoad) "strategy_default_3" else "strategy_default_1"
    }
}

/**
 * isCacheEligible plus the separate showCacheEnabled setting.
 */
fun isCacheReady(category: String, feedType: Int) = isCacheEligible(category, feedType) && (FeedPreferenceStore.feedCacheSettings.value as FeedPreferenceStore.Settings).showCacheEnabled

/**
 * Stores the top hot time of the fetched cards under a key built from feedType, category and
 * categoryParameter. Any exception from building the key or saving is logged and not rethrown.
 */
fun recordFeedItems(coreParam: JigsawCoreEngineParam, currentItems: List<JigsawCellModel>) {
    try {
        FeedCacheKeyBuilder.buildCacheKey(coreParam.feedType.toString(), coreParam.category, coreParam.categoryParameter).apply {
            FeedPreferenceStore.saveTopHotTime(this, getTopHotTime(currentItems).toString())
        }
    } catch (e: Exception) {
        com.ss.android.framework.statistic.ErrorReporter.logException(e)
    }
}

/**
 * A failure counts only if the request recorded a content_type and the exception, or its direct
 * cause, is a decode or transform error. The category is marked only for a protobuf request that
 * failed. In local tests that exception is then rethrown.
 */
fun handleContentTypeError(category: String, queryContext: JigsawRequestConfig, isSuccess: Boolean, e: Exception?) {
    val contentType = queryContext.collectData["content_type"]
    if (contentType != null && (isDecodeError(e) || isDecodeError(e?.cause))) {
        if (contentType == "protobuf" && !isSuccess) markCategoryFlag(category)
        if (GlobalState.isLocalTest && e != null) {
            throw e
        }
    }
}

fun sendRefreshResultEvent(
    engineResult: CardDataStore,
    queryContext: JigsawRequestConfig,
    category: String,
    vishnu: Boolean,
    reqType: String,
    streamCardsSize: Int,
    cachedCardsCount: Int,
    hitPreloadResult: Int,
    isPreloaded: Boolean,
    feedType: Int
) {
    val exception = engineResult.extendStatus.exception
    val message = exception?.message
    val isSuccess = engineResult.extendStatus.isSuccess

    // A failure caused by the network being unavailable sends no event and skips
    // handleContentTypeError, so such a failure never marks the category.
    if (!isSuccess && message != null && message.contains("Network Unavailable")) {
        if (GlobalState.isLocalTest) {
            exception?.printStackTrace()
            ToastUtils.show("NoNetRefresh|CheckLog|OnlyShowInLocalTest", Toast.LENGTH_SHORT)
        }
        return
    }

    val contentType = queryContext.collectData["content_type"]
    // This must run before extractJsonStrings copies collectData into the event, so that
    // fallback_from is included in it.
    if (contentType != null && getCategoryFlag(category) && contentType != "protobuf") {
        queryContext.collectData["fallback_from"] = "protobuf"
    }

    val extraJson = engineResult.extendStatus.json
    FeedEvents.RefreshResultEvent().apply {
        failureType = (exception?.toString() ?: "")
        isFromLocal = (if (engineResult.extendStatus.isLoading) 1 else 0)
        count = (streamCardsSize)
        refreshCategory = (reqType)
        clientResultCount = (cachedCardsCount)
        result = (if (isSuccess) "success" else "fail")
        fromPreload = (if (isPreloaded) 1 else 0)
        listType = (feedType)
        this.hitPreloadResult = (hitPreloadResult)
        fromVishnu = (if (vishnu) 1 else 0)
        extractJsonStrings(queryContext.collectData)
        if (extraJson != null) {
            putJsonString(extraJson.toString())
        }
    }.let { event ->
        EventDispatcher.sendEventInContext(GlobalState.context, event)
    }

    // Runs after the event is sent, so a flag set here affects only later requests for the
    // category.
    handleContentTypeError(category, queryContext, isSuccess, exception)
}

/**
 * The helpers above under the object name that the card caches call them by.
 */
object FeedCacheHelper {
    /**
     * The last positive hot time of the list, as getBottomHotTime; 0 when none.
     */
    fun getBottomHotTime2(list: List<JigsawCellModel?>): Long = getBottomHotTime(list)
}
