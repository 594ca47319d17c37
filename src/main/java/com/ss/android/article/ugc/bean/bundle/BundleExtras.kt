package com.ss.android.article.ugc.bean.bundle

import android.os.Bundle
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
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

    @JvmStatic
    fun <T> get(bundle: Bundle, key: ParamKey<T>): T? = bundle.getParam(key)

    @JvmStatic
    fun contains(bundle: Bundle, key: ParamKey<*>): Boolean = bundle.containsKey(key.name)

    /**
     * Stores value under key; null removes it.
     */
    @JvmStatic
    fun <T> put(bundle: Bundle, key: ParamKey<T>, value: T?) = bundle.putParam(key, value)
}
