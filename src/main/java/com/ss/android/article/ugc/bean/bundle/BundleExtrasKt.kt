package com.ss.android.article.ugc.bean.bundle

import android.os.Bundle
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.article.ugc.bean.key.ParamKey

/**
 * The value stored under key, or null when there is none (the same read as getParam).
 */
fun <T> Bundle.getExtra(key: ParamKey<T>): T? = getParam(key)

/**
 * Whether the bundle holds a value under key.
 */
fun <T> Bundle.hasKey(key: ParamKey<T>): Boolean = containsKey(key.name)

/**
 * The value stored under key, or null when there is none.
 */
fun <T> Bundle.getValue(key: ParamKey<T>): T? = getParam(key)

/**
 * Stores value under key (bundle[key] = value); null removes it.
 */
operator fun <T> Bundle.set(key: ParamKey<T>, value: T?) = putParam(key, value)
