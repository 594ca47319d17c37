/*
 * Routes a debounced click on a super group header to its link, reporting the click first.
 */
package com.ss.android.buzz.section.head.userhead

import android.view.View
import com.ss.android.buzz.Hat
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

/**
 * Debounced click for the super group header. The interval defaults to
 * DebouncedClickListener.DEFAULT_INTERVAL.
 */
class SuperGroupClickListener(
    private val superGroupView: HatSuperGroupView,
    private val hat: Hat,
    private val helper: EventParamHelper?,
    private val authorId: String,
    private val linkAction: ((String?) -> Unit),
    private val interval: Long = DebouncedClickListener.DEFAULT_INTERVAL
) : DebouncedClickListener(interval) {

    /**
     * Does nothing for a null view or a hat without a link. Otherwise the click event is sent
     * through the view before linkAction receives the link.
     */
    override fun doClick(v: View?) {
        v ?: return
        hat.link?.let {
            superGroupView.reportSuperGroupEvent(hat, helper, authorId)
            linkAction.invoke(it)
        }
    }
}
