/*
 * Collects timestamps and counts for one media chooser session in a process-wide singleton and
 * sends them as one MediaChooserPerformanceEvent. reset starts a session by zeroing the fields and
 * stamping sessionStartTime, so it must run before the mark and set calls. reportTelemetry then
 * turns the stored stamps into durations, measured against the current time or against
 * sessionStartTime. All state is plain vars on an object, shared by every caller without
 * synchronisation.
 */
package com.bytedance.mediachooser

import android.content.Context
import android.os.SystemClock
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.mediachooser.model.MediaChooserPerformanceEvent
import com.bytedance.mediachooser.model.MediaFolder
import com.ss.android.article.ugc.event.sendEvent

object MediaChooserTelemetry {
    const val TAG = "test_mediachooser"

    private var sessionStartTime: Long = 0
    private var loadStartTime: Long = 0
    private var firstLoadTime: Long = 0
    private var firstLoadEndTime: Long = 0
    private var previewStartTime: Long = 0
    private var secondLoadTime: Long = 0
    private var secondLoadEndTime: Long = 0
    private var previewEndTime: Long = 0
    private var pickStartTime: Long = 0
    private var pickEndTime: Long = 0
    private var clickCount = 0
    private var previewCount = 0
    private var selectedCount = 0
    private var pickedCount = 0

    fun markPickStart() {
        pickStartTime = SystemClock.elapsedRealtime()
    }

    fun markPickEnd() {
        pickEndTime = SystemClock.elapsedRealtime()
    }

    /**
     * Stamps previewEndTime, which reportTelemetry subtracts from the current time to get
     * waitingPreviewCompressedDurationMs.
     */
    fun markPreviewStart() {
        previewEndTime = SystemClock.elapsedRealtime()
    }

    fun reset() {
        previewEndTime = 0
        pickEndTime = 0
        pickStartTime = 0
        clickCount = 0
        previewCount = 0
        selectedCount = 0
        pickedCount = 0

        firstLoadEndTime = 0
        firstLoadTime = 0
        loadStartTime = 0

        previewStartTime = 0
        secondLoadTime = 0
        secondLoadEndTime = 0

        sessionStartTime = SystemClock.elapsedRealtime()
    }

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    fun setPickedCount(count: Int) {
        pickedCount = count
    }

    // Whether it's the first one.
    fun markFirstLoad(first: Boolean) {
        // Records a load start: true fills the first slot and false the second. markSecondLoad
        // records the matching end.
        if (first) {
            firstLoadTime = SystemClock.elapsedRealtime()
        } else {
            secondLoadTime = SystemClock.elapsedRealtime()
        }
    }

    // Whether it's the first one.
    fun markSecondLoad(first: Boolean) {
        // Records a load end in the slot chosen by first, pairing with the start stamped by
        // markFirstLoad.
        if (first) {
            firstLoadEndTime = SystemClock.elapsedRealtime()
        } else {
            secondLoadEndTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Each difference is clamped at 0, so an end mark left at 0 by reset gives 0 rather than a
     * negative value. For example, pickStartTime 5000 with no markPickEnd gives maxOf(0, 0 - 5000)
     * = 0.
     */
    private fun getPickDuration() = maxOf(0, pickEndTime - pickStartTime)
    private fun getLoadDuration() = maxOf(0, loadStartTime - sessionStartTime)
    private fun getPreviewWaitDuration() = maxOf(0, previewStartTime - sessionStartTime)
    private fun getFirstLoadDuration() = maxOf(0, firstLoadTime - sessionStartTime)
    private fun getSecondLoadDuration() = maxOf(0, secondLoadTime - sessionStartTime)
    private fun getFirstLoadWaitDuration() = maxOf(0, firstLoadEndTime - firstLoadTime)
    private fun getSecondLoadWaitDuration() = maxOf(0, secondLoadEndTime - secondLoadTime)

    fun reportTelemetry(
        context: Context?,
        type: String?,
        list: List<MediaFolder>,
        clickBy: String,
    ) {
        // Nothing is sent when type or context is null.
        if (type == null || context == null) {
            return
        }

        val now = SystemClock.elapsedRealtime()

        // These two values are not clamped. While previewEndTime is still 0, the first equals the
        // whole elapsedRealtime value.
        val waitingPreviewDuration = now - previewEndTime
        val e2eDuration = now - sessionStartTime

        // Example with the session starting at 1000, the first load starting at 1300 and ending at
        // 1800: firstPreviewLoadDurationMs is 300 and loadWaitingDurationMs is 500. For the second
        // slot, secondPreviewLoadDurationMs is end minus start, and
        // secondPreviewStartWaitingDurationMs is start minus session.
        val event = MediaChooserPerformanceEvent(
            name = type,
            selectedCount = selectedCount,
            pickedCount,
            clickCount = clickCount,
            loadDurationMs = getLoadDuration(),
            loadWaitingDurationMs = getFirstLoadWaitDuration(),
            firstPreviewLoadDurationMs = getFirstLoadDuration(),
            previewCount = previewCount,
            previewWaitingDurationMs = getPreviewWaitDuration(),
            secondPreviewLoadDurationMs = getSecondLoadWaitDuration(),
            secondPreviewStartWaitingDurationMs = getSecondLoadDuration(),
            errorInfo = "",
            waitingPreviewCompressedDurationMs = waitingPreviewDuration,
            e2eDurationMs = e2eDuration,
            triggerBy = clickBy,
            previewCropDurationMs = getPickDuration())

        // State is not reset afterwards, so a later report without reset reuses the same stamps.
        sendEvent(event, context)

        val debugEnabled = GlobalState.debugMode
    }
}
