package com.ss.android.article.ugc.bean.extension

import android.os.Bundle
import android.os.Parcelable
import com.google.gson.Gson
import com.ss.android.article.ugc.bean.key.ParamKey
import java.io.Serializable

private val gson = Gson()

/**
 * Stores value under key's name: parcelables and serializables as they are, other objects as JSON
 * read back by getParam with the key's class. A null value removes the entry.
 */
fun <T> Bundle.putParam(key: ParamKey<T>, value: T?) {
    when (value) {
        null -> remove(key.name)
        is Parcelable -> putParcelable(key.name, value)
        is Serializable -> putSerializable(key.name, value)
        else -> putString(key.name, gson.toJson(value))
    }
}

/**
 * The value stored under key's name, or null when there is none.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle.getParam(key: ParamKey<T>): T? {
    val value = get(key.name) ?: return null
    return if (value is String && key.clazz != String::class.java) {
        gson.fromJson(value, key.clazz)
    } else {
        value as T
    }
}
