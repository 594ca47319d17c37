package com.ss.android.buzz.section.content

import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.richspan.RichSpanClickable
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * Taps on a content's rich spans: the "see more" of a folded text (type -1) goes to the callback
 * with the span's number; a span with a link opens it, with the content's event params and the
 * impression id of its article.
 */
class RichSpanEventHandler(
    private val eventParamHelper: EventParamHelper,
    private val imprId: Long,
    private val seeMoreCallback: OnSeeMoreClickCallback?
) : RichSpanClickable {

    interface OnSeeMoreClickCallback {
        fun onSeeMoreClick(offset: Int)
    }

    override fun onClick(url: String, type: Int, extra: Int) {
        if (type == -1) {
            seeMoreCallback?.onSeeMoreClick(extra)
        } else if (url.isNotEmpty()) {
            openUrl(url) {
                StatisticBundleHelper.putEventParams(this, eventParamHelper)
                putLong("impr_id", imprId)
            }
        }
    }
}
