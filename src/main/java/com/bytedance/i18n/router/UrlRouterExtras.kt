package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

// The callers' other names for opening a route with extras filled by the block (openUrl).
fun openUrlWithExtras(openUrl: String, context: Context?, block: (Bundle.() -> Unit)? = null): Boolean =
    dispatch(openUrl, context, block)

fun openUrlWithArgs(openUrl: String, context: Context?, block: (Bundle.() -> Unit)? = null): Boolean =
    dispatch(openUrl, context, block)
