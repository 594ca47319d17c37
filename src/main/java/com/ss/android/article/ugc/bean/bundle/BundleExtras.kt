package com.ss.android.article.ugc.bean.bundle

import android.os.Bundle
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.key.ParamKey

/**
 * Reads of a UGC bundle for callers that name the bundle and the key.
 */
object BundleExtras {
    /**
     * The value stored under key's name as it was stored, or null when there is none.
     */
    @JvmStatic
    fun getBundleValue(bundle: Bundle, key: ParamKey<*>): Any? = bundle.getParam(key)
}
