package com.ss.android.common.util

import android.text.SpannableStringBuilder
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.textview.RichSpanTruncator
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/**
 * Shows a content's text with its rich spans, folded at the config's max lines. The plain text
 * shows at once; the spans and the fold are worked out off the main thread
 * (RichSpanTruncator.render) and replace it. A later call on the same view cancels the one before.
 */
object RichTextUtils {
    private val jobs = WeakHashMap<RichSpanTextView, Job>()

    fun setRichText(
        view: RichSpanTextView,
        text: String?,
        richSpanConfig: RichSpanTruncator.RichSpanConfig,
        textViewConfig: RichSpanTruncator.TextViewConfig
    ) {
        jobs.remove(view)?.cancel()
        jobs[view] = GlobalScope.launch(ThreadPools.main(), CoroutineStart.UNDISPATCHED) {
            RichSpanTruncator.render(view, SpannableStringBuilder(text ?: ""), richSpanConfig, textViewConfig)
        }
    }
}
