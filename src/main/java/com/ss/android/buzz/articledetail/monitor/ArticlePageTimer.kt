/*
 * Times an article page's load steps for each Context, keyed by its hashCode, and sends one
 * ArticleLoadRecord per step. markStart must run first: it stamps a step timer and a whole-page
 * timer. Each report measures the time since the previous step and restarts the step timer.
 * reportAllPageReady also sends the total and drops both entries, so later reports for that
 * context send nothing until markStart runs again. The maps live in a singleton, so all pages
 * share them.
 */
package com.ss.android.buzz.articledetail.monitor

import android.content.Context
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.status.ArticleWebViewClient
import com.ss.android.buzz.articledetail.webview.ArticleTypes
import com.ss.android.buzz.event.send

object ArticlePageTimer {

    /**
     * Start of the current step per context hash; it is moved forward only when a positive time
     * was measured.
     */
    private val startTimes = mutableMapOf<Int, Long>()
    /**
     * Start of the whole page per context hash; only reportAllPageReady reads it.
     */
    private val pageStartTimes = mutableMapOf<Int, Long>()

    /**
     * Calling this again for the same context restarts both timers.
     */
    fun markStart(context: Context) {
        startTimes[context.hashCode()] = System.currentTimeMillis()
        pageStartTimes[context.hashCode()] = System.currentTimeMillis()
    }

    // Time since the previous step of this page, restarting the step timer; null when none has passed.
    private fun takeElapsed(context: Context): Long? {
        // Example: a step started at 1000 and this runs at 1250, so it returns 250 and the step
        // restarts now. Within the same millisecond the result is 0, so it returns null, nothing
        // is sent and the old start is kept. With no markStart entry it also returns null.
        val now = System.currentTimeMillis()
        return startTimes[context.hashCode()]?.let {
            now - it
        }?.also {
            if (it > 0) {
                startTimes[context.hashCode()] = System.currentTimeMillis()
            } else {
                return null
            }
        }
    }

    fun reportViewCreateReady(context: Context?, articleModel: ArticleModel?) {
        context ?: return
        val fromFeedCard = articleModel != null
        // The first matching check wins, in the order wap, silence, trans. A null model falls
        // through to the step name.
        val loadFileType = when {
            articleModel != null && ArticleTypes.isSimpleWapArticle(articleModel) -> "wap"
            articleModel != null && ArticleTypes.isSilenceUrl(articleModel) -> "silence"
            articleModel != null && ArticleTypes.isTranscodePage(articleModel) -> "trans"
            else -> "view_create_ready"
        }
        takeElapsed(context)?.also {
            send(
                ArticleLoadRecord(
                    loadStep = "view_create_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = loadFileType
                )
            )
        }
    }

    fun reportAllPageReady(context: Context?, fromFeedCard: Boolean) {
        context ?: return
        val hashCode = context.hashCode()
        takeElapsed(context)?.also {
            // The step timer was already restarted above, so a missing page start ends here
            // without sending, yet the step time is consumed.
            val start = pageStartTimes[hashCode] ?: return

            // Example: page start at 1000, previous step at 1800, this call at 2100 gives
            // stepDuration 300 and allDuration 1100. A non-positive total keeps both entries and
            // sends nothing.
            val allDuration = System.currentTimeMillis() - start
            if (allDuration > 0) {
                pageStartTimes.remove(hashCode)
                startTimes.remove(hashCode)
            } else {
                return
            }

            send(
                ArticleLoadRecord(
                    loadStep = "all_page_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = "all_page_ready",
                    allDuration = allDuration
                )
            )
        }
    }

    fun reportWapPageReady(context: Context?, fromFeedCard: Boolean) {
        context ?: return
        takeElapsed(context)?.also {
            send(
                ArticleLoadRecord(
                    loadStep = "wap_page_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = "http"
                )
            )
        }
    }

    fun reportWebViewHeightReady(
        context: Context?,
        webViewClient: ArticleWebViewClient?,
        fromFeedCard: Boolean
    ) {
        context ?: return
        takeElapsed(context)?.also {
            // A missing client or loadSource sends nothing, but the step timer has already
            // restarted, so the next step counts from here.
            val loadSource = webViewClient?.loadSource ?: return
            send(
                ArticleLoadRecord(
                    loadStep = "web_view_height_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = loadSource
                )
            )
        }
    }

    fun reportDomReady(context: Context?, webViewClient: ArticleWebViewClient?, fromFeedCard: Boolean) {
        context ?: return
        takeElapsed(context)?.also {
            val loadSource = webViewClient?.loadSource ?: return
            send(
                ArticleLoadRecord(
                    loadStep = "dom_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = loadSource
                )
            )
        }
    }

    fun reportArticleContentReady(
        context: Context?,
        webViewClient: ArticleWebViewClient?,
        fromFeedCard: Boolean,
        result: Boolean,
        e: Exception?
    ) {
        context ?: return
        takeElapsed(context)?.also {
            val loadSource = webViewClient?.loadSource ?: return
            // errorException is empty both when e is null and when its message is null.
            val resultString = if (result) "success" else "fail"
            send(
                ArticleLoadRecord(
                    loadStep = "article_content_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = loadSource,
                    result = resultString,
                    errorException = e?.message ?: ""
                )
            )
        }
    }

    fun reportArticleInfoReady(
        context: Context?,
        webViewClient: ArticleWebViewClient?,
        fromFeedCard: Boolean,
        result: Boolean,
        e: Exception? = null
    ) {
        context ?: return
        takeElapsed(context)?.also {
            // Unlike the other web-view steps, a missing loadSource does not stop the send; the
            // step name is used as the file type instead.
            val loadSource = webViewClient?.loadSource ?: "article_info_ready"
            val resultString = if (result) "success" else "fail"
            send(
                ArticleLoadRecord(
                    loadStep = "article_info_ready",
                    stepDuration = it,
                    fromFeedCard = fromFeedCard,
                    loadFileType = loadSource,
                    result = resultString,
                    errorException = e?.message ?: ""
                )
            )
        }
    }
}
