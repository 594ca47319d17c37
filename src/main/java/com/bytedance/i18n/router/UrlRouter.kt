/*
 * Top-level entry points that turn a URL plus an optional Context and Bundle extras into a
 * RouteParam and pass it to RouterManager, either to route it or to build an Intent. A null
 * context falls back to RouterManager.context, which throws if RouterManager.init has not run.
 * Each openUrl variant only forwards to the matching dispatch overload.
 */
package com.bytedance.i18n.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.router.impl.RouterManager

fun dispatch(
        openUrl: String,
        context: Context? = null,
        block: (Bundle.() -> Unit)? = null
): Boolean {
    // A null block gives an empty bundle. The block runs before RouteParam merges the query
    // parameters, so a key it sets is never replaced by the URL's value.
    val bundle = Bundle().apply(block ?: {})
    return RouterManager.route((context ?: RouterManager.context), RouteParam(openUrl, bundle))
}

fun dispatch(openUrl: String, bundle: Bundle) = dispatch(openUrl, RouterManager.context, bundle)

fun dispatch(openUrl: String): Boolean = dispatch(openUrl, RouterManager.context) {}

fun dispatch(openUrl: String, context: Context?): Boolean = dispatch(openUrl, context) {}

fun dispatch(openUrl: String, context: Context?, bundle: Bundle?): Boolean {
    return RouterManager.route(context ?: RouterManager.context, RouteParam(openUrl, bundle ?: Bundle()))
}

fun dispatch(context: Context, routeParam: RouteParam): Boolean {
    val manifest = RouterManager
    return manifest.route(context, routeParam)
}

fun buildIntent(
        openUrl: String,
        context: Context? = null,
        block: (Bundle.() -> Unit)? = null
): Intent {
    val bundle = Bundle().apply(block ?: {})
    // Unlike dispatch, a null context is passed on as null, and the RouterService picks the
    // context to use.
    return RouterManager.buildIntent(context, (RouteParam(openUrl, bundle)))
}

fun openUrlForResult(
        openUrl: String,
        activity: Activity,
        requestCode: Int,
        bundle: Bundle? = null,
        block: (Bundle.() -> Unit)? = null
) {
    val intent = buildIntent(openUrl = openUrl, activity, block)
    // This bundle goes to startActivityForResult as its options argument, not as intent extras;
    // the extras come only from block and the URL.
    activity.startActivityForResult(intent, requestCode, bundle)
}

// The callers' name for dispatch.
@JvmOverloads
fun openUrl(
        openUrl: String,
        context: Context? = null,
        block: (Bundle.() -> Unit)? = null
): Boolean = dispatch(openUrl, context, block)

fun openUrl(openUrl: String, bundle: Bundle): Boolean = dispatch(openUrl, bundle)

fun openUrl(openUrl: String, context: Context?, bundle: Bundle?): Boolean = dispatch(openUrl, context, bundle)

// The receiver form pages use: url.openUrl(context).
@JvmName("openUrlFrom")
fun String.openUrl(context: Context?, bundle: Bundle? = null): Boolean = dispatch(this, context, bundle)
