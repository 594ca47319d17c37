package com.ss.android.common.result

import org.json.JSONObject

/** The data of a successful result, else null. */
val <T> Result2<T>.data: T?
    get() = (this as? Result2.Success<T>)?.data

/** The JSON of a successful result, else null. */
fun Result2<JSONObject>.jsonOf(): JSONObject? = data
