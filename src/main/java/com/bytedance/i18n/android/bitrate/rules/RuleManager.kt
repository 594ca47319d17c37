/*
 * Picks a bitrate by timing keyed sessions and testing registered strategies against them.
 * startSession opens or reuses a LatencyTracker for type 0, and stopSession marks its end, both on
 * the monotonic elapsedRealtime clock. After either call the rules run in insertion order over the
 * shared session map. On the first match the sessions are cleared and a BitrateSwitch is posted on
 * the default EventBus. The current value is stored per network state (online or offline).
 */
package com.bytedance.i18n.android.bitrate.rules

import android.os.SystemClock
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.android.bitrate.model.BitrateStrategy
import com.bytedance.i18n.android.bitrate.model.BitrateSwitch
import com.bytedance.i18n.android.bitrate.model.LatencyStats
import com.bytedance.i18n.android.bitrate.model.LatencyTracker
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.utils.ApplicationProvider
import org.greenrobot.eventbus.EventBus

object RuleManager {

    /**
     * Which of these two is read or written depends on network availability at that moment, so a
     * value stored while offline is not returned once online.
     */
    private var onlineValue = 0
    private var offlineValue = 0
    /**
     * Bitrate of the last matched rule; this, not bitrateInfo.bitrate, becomes the posted
     * bitrateIndex.
     */
    private var matchedValue = 0

    private val sessions = HashMap<String, LatencyStats>()
    private val rules = ArrayList<BitrateStrategy>()

    @JvmStatic
    fun getCurrentValue() = if (NetworkUtils.isNetworkAvailable(GlobalState.appContext)) {
        onlineValue
    } else {
        offlineValue
    }

    private fun setCurrentValue(value: Int) {
        if (NetworkUtils.isNetworkAvailable(GlobalState.appContext)) {
            onlineValue = value
        } else {
            offlineValue = value
        }
    }

    @JvmStatic
    @Synchronized
    fun clearSessions() {
        sessions.clear()
    }

    @JvmStatic
    @Synchronized
    fun addRule(rule: BitrateStrategy) {
        rules.add(rule)
    }

    private fun applyBitrate(bitrateInfo: BitrateInfo?) {
        // A null bitrateInfo or bitrate leaves the stored value as it was, but the event is still
        // posted.
        bitrateInfo?.bitrate?.let(this::setCurrentValue)
        ServiceFactory.get(ApplicationProvider::class.java).value()
        BitrateSwitch(false).also {
            it.bitrateIndex = matchedValue
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Applies the bitrate of the first matching rule and resets the sessions.
     */
    private fun evaluateRules(bitrateInfo: BitrateInfo?) {
        bitrateInfo ?: return
        var matchResult = false
        // With no bitrateInfo, no rule is tried at all. Example: with rules A (bitrate 2) and B
        // (bitrate 5), if A fails and B matches, matchedValue becomes 5.
        for (rule in rules) {
            matchResult = rule.tryApply(sessions)
            if (matchResult) {
                matchedValue = rule.bitrate
                break
            }
        }

        if (matchResult) {
            clearSessions()
            applyBitrate(bitrateInfo)
        }
    }

    @JvmStatic
    @Synchronized
    fun stopSession(key: String, type: Int, bitrateInfo: BitrateInfo?) {
        val session = sessions[key]
        // An unknown key returns here, so the rules are not checked again.
        session ?: return
        session.markEnd(SystemClock.elapsedRealtime())
        evaluateRules(bitrateInfo)
    }

    @JvmStatic
    @Synchronized
    fun startSession(key: String, type: Int, bitrateInfo: BitrateInfo?) {
        if (type == 0) {
            // A second start for the same key reuses its tracker and records a new start time.
            val session = sessions.getOrPut(key, defaultValue = { LatencyTracker(key) })
            session.markStart(SystemClock.elapsedRealtime())
            ServiceFactory.get(ApplicationProvider::class.java).value()
        }
        evaluateRules(bitrateInfo)
    }
}
