package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.framework.statistic.ErrorReporter

/**
 * wrapper to notify item changed safely, posting it while the RecyclerView is computing a layout
 * the general crash reason is
 *
 * Can not perform this action inside of onBindViewHolder/scrollToPosition.. RecyclerView is computing a layout
 */
fun FeedListView.safeNotifyDataItemChanged(mainFeedRecView : RecyclerView, position: Int) {
    // The position is captured now. If posted, it is applied on a later main-loop pass.
    val runnable = Runnable {
        try {
            notifyItemChanged(position)
        } catch (crash: IllegalStateException) {
            if (GlobalState.isRethrowEnabled) {
                throw crash
            } else {
                ErrorReporter.report(crash)
            }
        }
    }

    if (mainFeedRecView.isComputingLayout) {
        mainFeedRecView.post(runnable)
    } else {
        runnable.run()
    }
}

/**
 * wrapper to dispatch data set changed safely, posting it while the RecyclerView is computing a layout
 */
fun FeedListView.safeDispatchDataSetChanged(view: RecyclerView?,
                                            useDiffUtil: Boolean) {
    val runnable = Runnable {
        try {
            setRefreshing(useDiffUtil)
        } catch (crash: IllegalStateException) {
            if (GlobalState.isRethrowEnabled) {
                throw crash
            } else {
                ErrorReporter.report(crash)
            }
        }
    }

    // A null view never defers, so setRefreshing runs immediately.
    if (view?.isComputingLayout == true) {
        view.post(runnable)
    } else {
        runnable.run()
    }
}
