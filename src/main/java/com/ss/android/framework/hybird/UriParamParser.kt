/*
 * Reads number params from a route uri through UriParamUtils, bound as the UriParamParser service.
 */
package com.ss.android.framework.hybird

import android.net.Uri
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.utils.kit.string.UriParamUtils

/**
 * A route uri's number params, as a service (UriParamUtils reads them).
 */
interface UriParamParser {
    fun getLong(uri: Uri?, key: String, defaultValue: Long): Long

    /**
     * Callers may leave out the default, which is then 0; the override inherits that default.
     */
    fun getInt(uri: Uri?, key: String, defaultValue: Int = 0): Int
}

@ServiceBinding(UriParamParser::class)
class UriParamParserImpl : UriParamParser {
    override fun getLong(uri: Uri?, key: String, defaultValue: Long): Long = UriParamUtils.getLong(uri, key, defaultValue)

    override fun getInt(uri: Uri?, key: String, defaultValue: Int): Int = UriParamUtils.getInt(uri, key, defaultValue)
}
