package com.ss.android.buzz.feed

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import java.io.Serializable

/**
 * What a feed list asks the stream for, handed to its fragment through FeedArgs: the category,
 * the engine parameters (feed type and extra query values), whether the list loads by itself
 * when shown, and the names of the feed components the page wants.
 */
class FeedRequestParams(
    val categoryName: String = "",
    val engineParam: JigsawCoreEngineParam? = null,
    val enableDefaultFetchLogic: Boolean = true,
    val enableLotteryPopup: Boolean = false,
    val componentList: ArrayList<String> = arrayListOf()
) : Serializable
