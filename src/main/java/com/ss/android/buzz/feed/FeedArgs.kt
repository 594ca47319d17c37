package com.ss.android.buzz.feed

import android.os.Bundle

/**
 * Reads and writes a feed fragment's request params in its arguments bundle.
 */
object FeedArgs {
    private const val KEY_REQUEST_PARAMS = "feed_request_params"

    /**
     * The feed's category as the page's components read it from the arguments.
     */
    private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"

    fun putParams(bundle: Bundle, params: FeedRequestParams) {
        bundle.putSerializable(KEY_REQUEST_PARAMS, params)
        bundle.putString(KEY_CATEGORY_NAME, params.categoryName.ifEmpty { params.engineParam?.category })
    }

    /**
     * The feed page's type (its engine's feed type), which its components read back as "page_type".
     */
    fun setPageType(bundle: Bundle, pageType: Int) {
        bundle.putInt("page_type", pageType)
    }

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
