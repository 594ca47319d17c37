/*
 * Refreshes the top-card hot words when the card comes back after being hidden for more than 5
 * seconds. Visibility and resume state are tracked separately. A check runs when the card becomes
 * visible while resumed, or when it is resumed while visible. Leaving either state stamps
 * lastHiddenTime. pendingRefresh, set by onItemClick, skips the check on the next resume only.
 * Results reach hotWordsLiveData from a job that is cancelled on pause or by cancelRefresh.
 */
package com.bytedance.i18n.business.trends.feed.card.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.buzz.BuzzSettings
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrendFeedTopCardViewModel(
    private val dataSource: HotWordsRepository
) : ViewModel() {

    /**
     * 0 means no hide was recorded, and refreshIfStale then never refreshes; cancelRefresh resets
     * it to 0.
     */
    private var lastHiddenTime: Long = 0

    private var resumed = false
    private var visible = false

    /**
     * When true, the next resume skips the staleness check; every resume clears it.
     */
    private var pendingRefresh = false

    fun markPendingRefresh() {
        pendingRefresh = true
    }

    /**
     * A tap on the card leaves the page: its return must not count as a stale resume.
     */
    fun onItemClick() {
        markPendingRefresh()
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Both flags are required, so becoming visible while paused does not fetch.
        if (visible && resumed) {
            refreshIfStale()
        }
        if (!visible) {
            // Every hide stamps the time, even while paused.
            lastHiddenTime = System.currentTimeMillis()
        }
    }

    fun cancelRefresh() {
        lastHiddenTime = 0
        // Cancelling leaves the job inactive; refresh replaces it on the next call.
        refreshJob.cancel()
    }

    val hotWordsLiveData: MutableLiveData<List<BuzzHotWordsData>> = MutableLiveData()

    private var refreshJob: CompletableJob = Job()

    private fun refreshIfStale() {
        if (!BuzzSettings.trendsTopCardRefreshEnable.get()) {
            return
        }
        // 5s
        if (lastHiddenTime != 0L && System.currentTimeMillis() - lastHiddenTime > 5000L) {
            refresh()
        }
    }

    private fun refresh() {
        // A bare Job stays active until cancelled, so it is replaced only after a cancel. Launched
        // coroutines become its children, which lets cancel stop an in-flight fetch.
        if (!refreshJob.isActive) {
            refreshJob = Job()
        }
        // The network dispatcher replaces viewModelScope's default dispatcher, which is why
        // postValue is used instead of setValue.
        viewModelScope.launch(refreshJob + ThreadPools.networkDispatcher()) {
            hotWordsLiveData.postValue(dataSource.fetchHotWords())
        }
    }


    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
        if (resumed) {
            if (visible && !pendingRefresh) {
                refreshIfStale()
            }
            pendingRefresh = false
        } else {
            if (visible) {
                // Pausing while visible counts as hiding for the 5-second check.
                lastHiddenTime = System.currentTimeMillis()
            }
            // Stops any fetch in flight so a paused screen receives no update.
            refreshJob.cancel()
        }
    }
}
