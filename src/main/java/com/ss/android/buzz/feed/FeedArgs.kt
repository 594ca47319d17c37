package com.ss.android.buzz.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam

/**
 * Reads and writes a feed fragment's request params in its arguments bundle.
 */
object FeedArgs {
    private const val KEY_REQUEST_PARAMS = "feed_request_params"

    /**
     * The feed's category as the page's components read it from the arguments.
     */
    private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"

    private const val KEY_LIST_TYPE = "list_type"

    fun putParams(bundle: Bundle, params: FeedRequestParams) {
        bundle.putSerializable(KEY_REQUEST_PARAMS, params)
        bundle.putString(KEY_CATEGORY_NAME, params.categoryName.ifEmpty { params.engineParam?.category })
    }

    fun putFeedRequestParams(bundle: Bundle, params: FeedRequestParams) = putParams(bundle, params)

    fun putRequestParams(bundle: Bundle, params: FeedRequestParams) = putParams(bundle, params)

    /**
     * The feed page's type (its engine's feed type), which its components read back as "page_type".
     */
    fun setPageType(bundle: Bundle, pageType: Int) {
        bundle.putInt("page_type", pageType)
    }

    /**
     * The feed's list type: the engine's feed type (JigsawCoreEngineParam.FEED_TYPE_*), which
     * getEngineKey reads back.
     */
    fun setListType(bundle: Bundle, listType: Int) {
        bundle.putInt(KEY_LIST_TYPE, listType)
    }

    fun getEngineKey(bundle: Bundle): Int =
        bundle.getInt(KEY_LIST_TYPE, JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED)

    /** [bundle] with the feed's category put in. */
    fun create(bundle: Bundle, category: String): Bundle = bundle.also { setCategory(it, category) }

    fun setCategory(bundle: Bundle, category: String) {
        bundle.putString(KEY_CATEGORY_NAME, category)
    }

    /**
     * The category that setCategory (or putParams) put; "" when none.
     */
    fun getCategory(bundle: Bundle): String = bundle.getString(KEY_CATEGORY_NAME) ?: ""

    fun getParams(bundle: Bundle?): FeedRequestParams? {
        return bundle?.getSerializable(KEY_REQUEST_PARAMS) as? FeedRequestParams
    }

    /**
     * The params' category, else the engine's; null when the bundle holds no params.
     */
    fun getCategoryName(bundle: Bundle?): String? {
        val params = getParams(bundle) ?: return null
        return params.categoryName.ifEmpty { params.engineParam?.category }
    }
}
