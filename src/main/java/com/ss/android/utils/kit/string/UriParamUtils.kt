package com.ss.android.utils.kit.string

import android.net.Uri

/**
 * Reads a uri's query parameter as a number. A missing uri or parameter, a uri that is not
 * hierarchical and a value that is no number all give the default (0 when none is named).
 */
object UriParamUtils {
    @JvmStatic
    @JvmOverloads
    fun getIntParam(uri: Uri?, key: String, defaultValue: Int = 0): Int =
        StringUtils.getParameterString(uri, key)?.trim()?.toIntOrNull() ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getLongParam(uri: Uri?, key: String, defaultValue: Long = 0L): Long =
        StringUtils.getParameterString(uri, key)?.trim()?.toLongOrNull() ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getInt(uri: Uri?, key: String, defaultValue: Int = 0): Int = getIntParam(uri, key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getLong(uri: Uri?, key: String, defaultValue: Long = 0L): Long = getLongParam(uri, key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getIntParameter(uri: Uri?, key: String, defaultValue: Int = 0): Int = getIntParam(uri, key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getLongParameter(uri: Uri?, key: String, defaultValue: Long = 0L): Long = getLongParam(uri, key, defaultValue)

    @JvmStatic
    fun parseInt(uri: Uri?, key: String): Int = getIntParam(uri, key, 0)

    @JvmStatic
    fun parseLong(uri: Uri?, key: String): Long = getLongParam(uri, key, 0L)

    @JvmStatic
    fun parseLongParam(uri: Uri?, key: String): Long = getLongParam(uri, key, 0L)
}
