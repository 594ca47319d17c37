package com.ss.android.appstate

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether a page of the app is in the foreground, which page was created last, and the stage
 * times of the launch (app create, main page create/start/resume, feed pull, feed display) that
 * the launch duration event reads.
 */
object ForegroundTracker {
    fun interface Listener {
        fun onForeground(time: Long)
    }

    @JvmField
    val instance: ForegroundTracker = this

    private val listeners = CopyOnWriteArrayList<Listener>()

    @Volatile
    private var resumed = false

    @Volatile
    var lastActivityName: String? = null
        private set

    // Main page create: head of BuzzMainActivity.onCreate to its end.
    @Volatile
    var headTime = 0L

    @Volatile
    var launchTime = 0L

    // The first frame of the feed: the end of feed display.
    @Volatile
    var firstFrameTime = 0L

    @Volatile
    private var appCreateBegin = 0L
    @Volatile
    private var appCreateEnd = 0L
    @Volatile
    private var startBegin = 0L
    @Volatile
    private var startEnd = 0L
    @Volatile
    private var resumeBegin = 0L
    @Volatile
    private var resumeEnd = 0L
    @Volatile
    private var feedPullBegin = 0L
    @Volatile
    private var feedPullEnd = 0L
    @Volatile
    private var cacheData = false
    @Volatile
    private var splashShown = false
    @Volatile
    private var trackingEnabled = true
    @Volatile
    private var valid = true

    /**
     * Coming back to the foreground tells each listener the time.
     */
    @JvmStatic
    fun setResumed(resumed: Boolean) {
        val cameBack = resumed && !this.resumed
        this.resumed = resumed
        if (cameBack) {
            val now = System.currentTimeMillis()
            listeners.forEach { it.onForeground(now) }
        }
    }

    @JvmStatic
    fun isForeground(): Boolean = resumed

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun trackActivity(name: String) {
        lastActivityName = name
    }

    @JvmStatic
    fun recordAppCreateBegin(time: Long) {
        appCreateBegin = time
    }

    @JvmStatic
    fun recordAppCreateEnd(time: Long) {
        appCreateEnd = time
    }

    @JvmStatic
    fun recordStartBegin(time: Long) {
        startBegin = time
    }

    @JvmStatic
    fun recordStartEnd(time: Long) {
        startEnd = time
    }

    @JvmStatic
    fun recordResumeBegin(time: Long) {
        resumeBegin = time
    }

    @JvmStatic
    fun recordResumeEnd(time: Long) {
        resumeEnd = time
    }

    /**
     * A feed refresh starts; the launch measures the first one only.
     */
    @JvmStatic
    fun markTime(time: Long) {
        if (feedPullBegin == 0L) {
            feedPullBegin = time
        }
    }

    /**
     * The first feed result arrived, from the cache or from the network; its display begins.
     */
    @JvmStatic
    fun markFeedResult(time: Long, fromCache: Boolean) {
        if (feedPullEnd == 0L) {
            feedPullEnd = time
            cacheData = fromCache
        }
    }

    @JvmStatic
    fun setSplashShown(shown: Boolean) {
        splashShown = shown
    }

    /**
     * A splash ad launched over the main page: its stage times no longer measure the launch.
     */
    @JvmStatic
    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    @JvmStatic
    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    @JvmStatic
    fun isValid(): Boolean = valid && trackingEnabled

    fun isCacheData(): Boolean = cacheData

    fun hasSplashAd(): Boolean = splashShown

    /**
     * The condition the launch ran under, so launches are only compared with like ones.
     */
    fun conditionName(): String = when {
        splashShown -> "splash_ad"
        cacheData -> "cache_feed"
        else -> "net_feed"
    }

    fun appCreateBegin() = appCreateBegin
    fun appCreateEnd() = appCreateEnd
    fun mainPageCreateBegin() = headTime
    fun mainPageCreateEnd() = launchTime
    fun mainPageStartBegin() = startBegin
    fun mainPageStartEnd() = startEnd
    fun mainPageResumeBegin() = resumeBegin
    fun mainPageResumeEnd() = resumeEnd
    fun feedPullBegin() = feedPullBegin
    fun feedPullEnd() = feedPullEnd
    fun feedDisplayBegin() = feedPullEnd
    fun feedDisplayEnd() = firstFrameTime
}
