package com.ss.android.buzz.feed

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import java.io.Serializable

/**
 * What a feed list asks the stream for, handed to its fragment through FeedArgs: the category,
 * the engine parameters (feed type and extra query values), whether the list loads by itself
 * when first shown (enableDefaultFetchLogic, and autoRefresh or firstTimeAutoRefresh), and what
 * the page that built it says about itself for its components (componentList and the flags
 * below).
 */
class FeedRequestParams(
    val categoryName: String = "",
    val engineParam: JigsawCoreEngineParam? = null,
    val enableDefaultFetchLogic: Boolean = true,
    val enableLotteryPopup: Boolean = false,
    val componentList: List<String> = emptyList(),
    val autoRefresh: Boolean = true,
    val firstTimeAutoRefresh: Boolean = true,
    val isAllCard: Boolean = false,
    val isFromPush: Boolean = false,
    val reportPageExitOnDestroy: Boolean = false,
    val targetId: String? = null,
    val isCustomFeed: Boolean = false,
    val mainPage: Boolean = false,
    val isFollowFeed: Boolean = false,
    val scene: String = "",
    val shouldConsumeFirstReqParams: Boolean = false,
    val isLoadMoreOnly: Boolean = false,
    val loadMoreEnable: Boolean = true
) : Serializable {
    /**
     * The profile feeds' form: the category, its engine parameters, the components they name and
     * whether the list pages on.
     */
    constructor(
        loadMoreEnable: Boolean = true,
        categoryId: String,
        requestParams: JigsawCoreEngineParam,
        priorJigsawShop: Boolean = false,
        tabText: String? = null,
        componentExtras: List<String> = emptyList()
    ) : this(
        categoryName = categoryId, engineParam = requestParams, componentList = componentExtras,
        loadMoreEnable = loadMoreEnable
    )

    /**
     * The H5-native feed's form: the category, its engine parameters and the components it
     * names; the list always runs on the jigsaw engine.
     */
    constructor(
        categoryId: String,
        jigsawParam: JigsawCoreEngineParam,
        useJigsaw: Boolean,
        feedComponents: List<String>
    ) : this(categoryName = categoryId, engineParam = jigsawParam, componentList = feedComponents)
}
