/*
 * A feed card that uses its first attachment under BuzzMainActivity to detect the first drawn feed
 * frame, then reports launch timing and inflate-cache statistics. Control runs from onItemAttached
 * to onMainActivityReady, which registers a one-shot pre-draw listener; that listener calls
 * onFeedShown, which stamps the first frame time and calls reportAppLaunch, which feeds
 * reportLaunchDurations. pendingMainActivity makes the listener and the delayed activity prepare
 * happen at most once per instance. firstFrameShown separately makes the visibleLiveData post and
 * the ScreenLifecycle onHide call happen only once. The Gecko start in onMainActivityReady is not
 * gated and runs on every attachment.
 */
package com.bytedance.i18n.business.service.feed.core

import android.os.Build
import android.text.TextUtils
import android.view.HeloInflaterManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData
import com.bytedance.framwork.core.monitor.MonitorService
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.business.framework.state.ScreenLifecycle
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.application.app.core.AppData
import com.ss.android.application.article.article.CommentCountFormatter
import com.ss.android.buzz.event.BuzzEvents.MainPageLaunchDuration
import com.ss.android.buzz.feed.FeedSpModel
import com.ss.android.buzz.inflate.LayoutPreloader
import com.ss.android.buzz.inflate.PreloadViewResultEvent
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.appstate.ForegroundTracker
import com.ss.android.gecko.GeckoHelper
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.activity.ActivityUtils
import org.json.JSONObject

@ServiceBinding(FeedCardBase::class)
class FeedLaunchCard : FeedCardBase {

    /**
     * Stays true until an attachment happens while BuzzMainActivity is current; attachments under
     * any other activity leave it true, so a later attachment can still trigger the setup.
     */
    private var pendingMainActivity = true
    @Volatile
    private var firstFrameShown = false

    /**
     * Gets true at most once, through postValue, so observers receive it on the main thread,
     * possibly after onFeedShown has returned.
     */
    val visibleLiveData = MutableLiveData<Boolean>()

    /**
     * Every attachment is forwarded; the once-only gating lives in onMainActivityReady.
     */
    override fun onItemAttached(itemView: View) {
        onMainActivityReady(itemView)
    }

    private fun reportAppLaunch() {
        val mainPageLaunchDuration = MainPageLaunchDuration()

        // The duration event is dispatched only while the app is in the foreground, but the
        // monitor report below runs either way, subject to its own reporting switch.
        if (ForegroundTracker.isForeground()) {
            EventDispatcher.sendEventInContext(
                AppInit.appContext, mainPageLaunchDuration
            )
        }

        reportLaunchDurations(mainPageLaunchDuration)
    }

    private fun onMainActivityReady(view: View) {
        if (pendingMainActivity) {
            // Compares the simple class name of the current activity; a null activity yields null,
            // the comparison fails, and nothing is set up this time.
            if (TextUtils.equals("BuzzMainActivity", AppData.inst().currentActivity?.javaClass?.simpleName)) {
                pendingMainActivity = false

                // Fires before the next draw of this item view, which is taken as the moment the
                // feed first appears on screen.
                view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself on its first call, so onFeedShown runs once
                        // per registration; returning true lets the frame draw.
                        view.viewTreeObserver.removeOnPreDrawListener(this)

                        onFeedShown(view)
                        return true
                    }
                })

                // On Android P and later, one second after setup, prepares the activity hosting
                // the view, falling back to the current activity when the view gives none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    view.postDelayed({
                        val activity = CommentCountFormatter.getActivity(view)
                            ?: AppData.inst().currentActivity

                        ActivityUtils.prepare(activity)
                    }, 1000L)
                }
            }
        }
        // Runs on every attachment, not only the first: a new GeckoHelper is created each time and
        // started once it reports ready.
        GeckoHelper().let {
            it.runWhenReady {
                it.start()
            }
        }
    }

    private fun onFeedShown(view: View) {
        // Recorded before reportAppLaunch builds its MainPageLaunchDuration.
        ForegroundTracker.firstFrameTime = System.currentTimeMillis()
        reportAppLaunch()

        HeloInflaterManager.onFirstFrameShow()

        // Both records share this flag and the inflate type; for example, X2C enabled with
        // multi-thread inflate gives type "x2c_inflate" and flag 1. They differ only in stats
        // source and key name.
        val multiThreadFlag = if (HeloInflaterManager.enableMultiThreadInflate()) 1 else 0
        val type = if (HeloInflaterManager.isEnableX2C()) "x2c_inflate" else "default_inflate"
        val async1 = createInflateRecord(LayoutPreloader.stats, "layout_id", type, multiThreadFlag)
        val async2 = createInflateRecord(ViewCacheStats.stats, "view_class", type, multiThreadFlag)

        // The counters are read now, at the first frame, but the two events are sent 500 ms later
        // on the view's handler.
        view.postDelayed({
            EventDispatcher.sendEvent(async1)
            EventDispatcher.sendEvent(async2)
        }, 500L)

        if (!firstFrameShown) {
            firstFrameShown = true

            visibleLiveData.postValue(true)
            // Skipped without error when no ScreenLifecycle service is registered, because
            // getService returned null.
            ServiceManager.getService(ScreenLifecycle::class.java)?.onHide()
        }
    }

    private fun reportLaunchDurations(duration: MainPageLaunchDuration) {
        // When global reporting is off, none of the durations below are sent to the monitor.
        if (!GlobalState.reportEnabled) {
            return
        }

        val json = JSONObject()
        json.put(DATA_APP_CREATE_DURATION, duration.appCreateDuration)
        json.put(
            DATA_APP_CREATE_TO_FEED_NOTIFY_DURATION,
            duration.appCreateToFeedNotifyDuration
        )
        json.put(
            DATA_APP_CREATE_TO_FEED_PULL_DURATION,
            duration.appCreateToFeedPullDuration
        )
        json.put(
            DATA_APP_CREATE_TO_MAIN_PAGE_CREATE_DURATION,
            duration.appCreateToMainPageCreateDuration
        )
        json.put(
            DATA_APP_CREATE_TO_MAIN_PAGE_RESUME_DURATION,
            duration.appCreateToMainPageResumeDuration
        )
        json.put(
            DATA_APP_CREATE_TO_MAIN_PAGE_START_DURATION,
            duration.appCreateToMainPageStartDuration
        )
        json.put(
            DATA_FEED_DISPLAY_DURATION,
            duration.feedDisplayDuration
        )
        json.put(DATA_FEED_PULL_DURATION, duration.feedPullDuration)
        json.put(
            DATA_MAIN_PAGE_CREATE_DURATION,
            duration.mainPageCreateDuration
        )
        json.put(
            DATA_MAIN_PAGE_RESUME_DURATION,
            duration.mainPageResumeDuration
        )
        json.put(
            DATA_MAIN_PAGE_START_DURATION,
            duration.mainPageStartDuration
        )
        json.put(DATA_TOTAL_DURATION, duration.totalDuration)
        json.put(DATA_VISIBLE_TOTAL_DURATION, duration.visibleTotalDuration)

        // The gap fields use literal keys, unlike the constant-named keys above.
        json.put("gap1", duration.gap1)
        json.put("gap2", duration.gap2)
        json.put("gap3", duration.gap3)

        // Sent under the app_launch_time name; both trailing arguments are passed as null.
        MonitorService.report(APP_LAUNCH_TIME_NEW, json, null, null)
    }

    /**
     * Reads the current request, fail, hit and miss counter values and the cold-launch strategy
     * value; Multi is passed through unchanged as the 0 or 1 flag.
     */
    private fun createInflateRecord(stats: ViewCacheStats.Stats, key: String, type: String, Multi: Int): PreloadViewResultEvent {
        return PreloadViewResultEvent(
            "launch", key,
            stats.requestCount.get(), stats.failCount.get(), FeedSpModel.streamColdLaunchStrategy.value,
            type, stats.hitCount.get(), stats.missCount.get(), Multi,
        )
    }

    /**
     * Monitor event name and the JSON keys that reportLaunchDurations writes.
     */
    companion object {

        private const val APP_LAUNCH_TIME_NEW = "app_launch_time"
        private const val DATA_APP_CREATE_DURATION = "app_create_duration"
        private const val DATA_APP_CREATE_TO_MAIN_PAGE_CREATE_DURATION =
            "app_create_to_main_page_create_duration"
        private const val DATA_APP_CREATE_TO_MAIN_PAGE_START_DURATION =
            "app_create_to_main_page_start_duration"
        private const val DATA_APP_CREATE_TO_MAIN_PAGE_RESUME_DURATION =
            "app_create_to_main_page_resume_duration"
        private const val DATA_APP_CREATE_TO_FEED_NOTIFY_DURATION =
            "app_create_to_feed_notify_duration"
        private const val DATA_APP_CREATE_TO_FEED_PULL_DURATION =
            "app_create_to_feed_pull_duration"
        private const val DATA_MAIN_PAGE_CREATE_DURATION =
            "main_page_create_duration"
        private const val DATA_MAIN_PAGE_START_DURATION =
            "main_page_start_duration"
        private const val DATA_MAIN_PAGE_RESUME_DURATION =
            "main_page_resume_duration"
        private const val DATA_FEED_PULL_DURATION =
            "feed_pull_duration"
        private const val DATA_FEED_DISPLAY_DURATION =
            "feed_display_duration"
        private const val DATA_TOTAL_DURATION =
            "total_duration"
        private const val DATA_VISIBLE_TOTAL_DURATION =
            "visible_total_duration"

    }
}
