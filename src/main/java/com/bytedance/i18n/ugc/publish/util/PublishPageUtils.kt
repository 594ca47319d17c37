/*
 * Reads publish-page state from the PublishPageHost that owns a fragment: the fragment itself,
 * else its nearest host ancestor fragment, else its activity. These lookups back the Fragment
 * extensions below and differ when no host is found: page-type lookups report to ErrorReporter and
 * fall back to TEXT, while trace params throw. Bundle.toJsonString packs up to three upload extras
 * into a JSON string that drafts keep.
 */
package com.bytedance.i18n.ugc.publish.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.ui.PublishPageHost
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.buzz.PkParams
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.utils.DimensionUtils
import org.json.JSONObject

object PublishPageUtils {
    @JvmStatic
    fun getPageType(fragment: Fragment): PublishPageType {
        // The parent chain is walked from the direct parent upward, so the nearest host wins:
        // fragment C inside fragment B inside activity A, with both B and A hosts, resolves to B.
        val host = (fragment as? PublishPageHost)
            ?: (generateSequence(fragment.parentFragment) { it.parentFragment }
                .firstOrNull { it is PublishPageHost } as? PublishPageHost)
            ?: (fragment.activity as? PublishPageHost)

        // A missing host or a null initialPageType gives TEXT after an error report instead of a
        // crash.
        return host?.initialPageType ?: run {
            ErrorReporter.report(IllegalStateException("unable get page type"))
            PublishPageType.TEXT
        }
    }

    @JvmStatic
    fun getAdjustedPageType(fragment: Fragment): PublishPageType {
        val host = (fragment as? PublishPageHost)
            ?: (generateSequence(fragment.parentFragment) { it.parentFragment }
                .firstOrNull { it is PublishPageHost } as? PublishPageHost)
            ?: (fragment.activity as? PublishPageHost)

        // Same lookup as getPageType, but reads pageType, the type adjusted after the page opened,
        // not the initial one.
        return host?.pageType ?: run {
            ErrorReporter.report(IllegalStateException("unable get adjusted page type"))
            PublishPageType.TEXT
        }
    }

    @JvmStatic
    fun getTraceParams(fragment: Fragment): UgcTraceParams {
        val host = (fragment as? PublishPageHost)
            ?: (generateSequence(fragment.parentFragment) { it.parentFragment }
                .firstOrNull { it is PublishPageHost } as? PublishPageHost)
            ?: (fragment.activity as? PublishPageHost)

        // Unlike the page-type lookups there is no fallback here: a missing host or null
        // traceParams throws IllegalStateException.
        return host?.traceParams ?: throw IllegalStateException("unable get trace params")
    }

    /**
     * The trace context of the page: its trace params (trace id, click by...).
     */
    @JvmStatic
    fun getTraceContext(fragment: Fragment): UgcTraceParams = getTraceParams(fragment)

    /**
     * The page's kind of post, as the initial page type the host was opened with.
     */
    @JvmStatic
    fun getUgcType(fragment: Fragment): PublishPageType = getPageType(fragment)

    /**
     * The trace params a draft of the page is saved with: the page's own.
     */
    @JvmStatic
    fun getDraftSource(fragment: Fragment): UgcTraceParams = getTraceParams(fragment)

    /**
     * The pass-through extras a draft keeps, as the JSON text the draft box reads back.
     */
    @JvmStatic
    fun buildDraftExtras(extras: Bundle): String = extras.toJsonString()
}

fun Fragment.getPageType(): PublishPageType = PublishPageUtils.getPageType(this)

/**
 * The current page type, adjusted to the picked media.
 */
fun Fragment.getPublishPageType(): PublishPageType = PublishPageUtils.getAdjustedPageType(this)

val Fragment.pageType: PublishPageType
    /**
     * JvmName keeps this getter from clashing on the JVM with the getPageType() extension above,
     * which compiles to the same static signature.
     */
    @JvmName("pageTypeOf") get() = PublishPageUtils.getPageType(this)

val Fragment.traceParams: UgcTraceParams
    get() = PublishPageUtils.getTraceParams(this)

fun Bundle.toJsonString(): String {
    val jsonObject = JSONObject()
    // Each extra is written only when present, keyed by its UgcParams name and serialised with
    // DimensionUtils.toJson; a value of another type makes the cast throw, and a bundle with none
    // of them gives "{}".
    val sendChannel =
        BundleExtras.getBundleValue(this, UgcParams.SEND_CHANNEL) as UploadDoneEvent.UploadDoneSendChannel?
    sendChannel?.also { jsonObject.put(UgcParams.SEND_CHANNEL.name, DimensionUtils.toJson(it)) }
    val pkParams = BundleExtras.getBundleValue(this, UgcParams.PK_PARAMS) as PkParams?
    pkParams?.also { jsonObject.put(UgcParams.PK_PARAMS.name, DimensionUtils.toJson(it)) }
    val challengeBean = BundleExtras.getBundleValue(this, UgcParams.CHALLENGE_BEAN) as String?
    challengeBean?.also { jsonObject.put(UgcParams.CHALLENGE_BEAN.name, DimensionUtils.toJson(it)) }
    return jsonObject.toString()
}
